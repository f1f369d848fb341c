/*
 * Reads the serializable "file" extra and titles the toolbar with its name, or an empty title when
 * the extra is missing. It then hosts a PdfToImageFragment in content_layout.
 */
package com.mibenor.fileconverter.activity;

import android.os.Bundle;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.fragments.PdfToImageFragment;

import java.io.File;

public class PdfToImageActivity extends BaseActivity {

    public PdfToImageFragment imageFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = this.getIntent().getExtras();
        String title = "";
        if (bundle != null) {
            Object object = bundle.getSerializable("file");
            if (object != null) {
                title = ((File)object).getName();
            }
        }
        setupToolbar(title);
        imageFragment = new PdfToImageFragment();
        // The whole extras bundle, which may be null, is passed through so the fragment sees the
        // same file extra.
        imageFragment.setArguments(bundle);
        fragmentManagerUtil.addFragment(R.id.content_layout, imageFragment, PdfToImageFragment.TAG, false);
    }

}
