/*
 * Hosts ConvertedRootExtFragment for browsing converted files, either from the navigation menu or
 * for one root folder. initViews reads the "isFromNavMenu" flag, which turns off the interstitial
 * and picks the toolbar title. setupFragment then passes the whole intent extras bundle to the
 * fragment unchanged.
 */
package com.mibenor.fileconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.ConFileUtil;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.fragments.ConvertedRootExtFragment;

public class ConvertedRootExtActivity extends BaseActivity {


    public FragmentManagerUtil fragmentManagerUtil4;
    public boolean isFromNavMenu;


    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View mView) {
        ConverterApplication.getAppComponent().injectConvertedRootExtActivity(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // When the flag is absent it counts as false, and the title is built from rootFolderPath
        // instead.
        isFromNavMenu = extras.getBoolean("isFromNavMenu", false);
        if (isFromNavMenu) {
            showInterstitialAd = false;
        }
        if (isFromNavMenu) {
            setupToolbar(getString(R.string.conFiles));
        } else {
            String rootFolderPath = extras.getString("rootFolderPath", "");
            String folderName = ConFileUtil.getFileName(rootFolderPath);
            // The file name taken from the root path fills the conExtFile title string.
            setupToolbar(getString(R.string.conExtFile, folderName));
        }

        setupFragment();
    }

    public final void setupFragment() {
        // This activity creates its own FragmentManagerUtil instead of using the base class's
        // fragmentManagerUtil.
        fragmentManagerUtil4 = new FragmentManagerUtil(this);
        ConvertedRootExtFragment fragment = new ConvertedRootExtFragment();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The fragment receives every extra, including isFromNavMenu and rootFolderPath, under the
        // same keys.
        fragment.setArguments(extras);
        fragmentManagerUtil4.addFragment(R.id.content_layout, fragment, ConvertedRootExtFragment.TAG, false);
    }
}
