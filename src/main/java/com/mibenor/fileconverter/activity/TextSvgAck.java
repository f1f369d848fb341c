/*
 * Reads a File from the "file" intent extra and looks up the layout's ImageView, storing both
 * without drawing anything into the view.
 */
package com.mibenor.fileconverter.activity;

import android.view.View;
import android.widget.ImageView;

import com.mibenor.fileconverter.R;

import java.io.File;

public class TextSvgAck extends BaseActivity {

    public File file;
    public ImageView imageView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test_svg;
    }

    @Override
    public void initViews(View root) {

        // The direct cast throws ClassCastException if the extra is not a File.
        file = (File) getIntent().getExtras().getSerializable("file");
        imageView = findViewById(R.id.img);
    }
}
