package com.mibenor.fileconverter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.fragments.PdfFolderFragment;

import java.io.File;

/**
 *  This is a subclass of the Base Activity. This activity will create and add PdfFolderFragment from
 *  the {@link com.mibenor.fileconverter.fragments.PdfFolderFragment} with the rootFile directory
 *  passed from the Intent
 *  Passed Intents from outside is
 *  "extraRootFolderPath" - path of the root directory
 */

public class MyPdfFolderActivity extends BaseActivity{
    /**
     * Used as the log tag; the activity reads one extra, "extraRootFolderPath", the path of the
     * root directory shown by the fragment.
     */
    public String logTag = MyPdfFolderActivity.class.getSimpleName();
    public FragmentManagerUtil fragmentManagerUtil2;
    public PdfFolderFragment pdfFolderFragment;
    public String rootFolderName;
    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View view) {
        fragmentManagerUtil2 = new FragmentManagerUtil(this);
        if (functionUtils.shouldShowInterstitial()) {
            showInterstitialAd = false;
        }
        // The fragment is always created and added, even with no extras; it then has no arguments
        // and the toolbar keeps its default title.
        pdfFolderFragment = new PdfFolderFragment();
        pdfFolderFragment.setAdEligible(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The whole extras bundle is handed to the fragment, so every key sent to this
            // activity also reaches PdfFolderFragment.
            pdfFolderFragment.setArguments(bundle);
            String rootFolderPath = bundle.getString("extraRootFolderPath", "");
            if (!TextUtils.isEmpty(rootFolderPath)) {
                File file = new File(rootFolderPath);
                // Only the last path segment is kept as the title, e.g. "/storage/Docs/Invoices"
                // gives "Invoices", shown as "INVOICES".
                rootFolderName = file.getName();
                LogUtil.info(logTag,"end");
            }
        }

        // Checked separately because rootFolderName stays null when the extra is absent or empty.
        if (!TextUtils.isEmpty(rootFolderName)) {
            setupToolbar(rootFolderName.toUpperCase());
        }
        fragmentManagerUtil2.addFragment(R.id.content_layout,pdfFolderFragment,PdfFolderFragment.TAG,false);
        LogUtil.info(logTag, "end");

    }
}
