/*
 * Lists converted files. It turns off the open interstitial and reads the "file" and "isListPdf"
 * extras to build the toolbar title. It passes the whole extras bundle on to
 * MyConvertedFilesFragment.
 */
package com.mibenor.fileconverter.activity;

import android.os.Bundle;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.fragments.MyConvertedFilesFragment;

import java.io.File;

public class ConvertedFilesActivity extends BaseActivity {

    public MyConvertedFilesFragment convertedFilesFragment;

    public boolean isListPdf;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View view) {
        showInterstitialAd = false;
        convertedFilesFragment = new MyConvertedFilesFragment();

        File file = null;
        // The intent must carry extras, and "file", if present, must be a File, or the cast below
        // throws.
        Bundle extras = getIntent().getExtras();
        Object serializable = extras.getSerializable("file");
        isListPdf = extras.getBoolean("isListPdf", false);
        String title;
        if (serializable != null) {
            file = (File) serializable;
        }

        if (file != null) {
            String filename = file.getName();
            title = filename;
            if (isListPdf) {
                // For a PDF list the title is the conExtFiles format string with "PDF" in place of
                // the file name.
                title = String.format(getString(R.string.conExtFiles), "PDF");
            }

            // Without a file the toolbar is not set up and keeps no title.
            setupToolbar(title);
        }

        convertedFilesFragment.setArguments(getIntent().getExtras());
        fragmentManagerUtil.addFragment(R.id.content_layout, convertedFilesFragment, MyConvertedFilesFragment.TAG, false);
    }

}
