/*
 * Opens the converter screen for one file type. It clears two preference flags, then reads the
 * extension, a credit-deduction flag and an optional File from the intent. All three are passed to
 * a FileConverterFragment under the same keys, and the toolbar is hidden. For the "cdr" extension
 * the back key is handed to the fragment. On destroy, deep-link files are removed through
 * DeepLinkUtils, and failures are logged rather than thrown.
 */
package com.mibenor.fileconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.fragments.FileConverterFragment;
import com.mibenor.fileconverter.utils.DeepLinkUtils;

import java.io.File;
import java.io.Serializable;

import javax.inject.Inject;

public class FileConverterActivity extends BaseActivity {

    public static final String TAG = "FileConverterActivity";

    @Inject DeepLinkUtils deepLinkUtils;

    public File fileObject;
    public Serializable extraFileObject;
    public String fileExtension;
    public FileConverterFragment converterFragment;
    /**
     * Stays false unless the intent sets extraDeductCredit, and is passed to the fragment
     * unchanged.
     */
    public boolean deductCredit = false;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View mView) {

        ConverterApplication.getAppComponent().injectFileConverterActivity(this);
        // Both flags are cleared on each launch so that a value left from an earlier run does not
        // carry over into this one.
        prefs.saveBoolean("isOpenNextAckCalled", false);
        prefs.saveBoolean("openFileChooserUsed", false);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Stays null when the extra is missing, and that null still reaches
                // checkFileExtModulePurchased and the fragment.
                fileExtension = extras.getString("FileExtension", null);
                deductCredit = extras.getBoolean("extraDeductCredit", false);

                checkFileExtModulePurchased(fileExtension);

                extraFileObject = extras.getSerializable("extraFileObject");
                // instanceof is already false for null, so any value that is not a File leaves
                // fileObject null.
                if (extraFileObject != null && extraFileObject instanceof File) {
                    fileObject = (File) extraFileObject;
                }
            }
        }

        hideToolbar();

        converterFragment = new FileConverterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FileExtension", fileExtension);
        // fileObject may be null here, in which case the fragment receives null for this extra.
        bundle.putSerializable("extraFileObject", fileObject);
        bundle.putBoolean("extraDeductCredit", deductCredit);
        converterFragment.setArguments(bundle);
        fragmentManagerUtil.addFragment(R.id.content_layout, converterFragment, FileConverterFragment.TAG, false);


        // Defaults to true when the preference was never saved.
        showInterstitialAd = prefs.getBooleanLogged("showIntOnFileConAck", true);


        LogUtil.info(TAG, "end");
    }


    @Override
    public void onBackPressed() {
        // Calling equalsIgnoreCase on the literal means a null extension cannot throw, and the
        // match ignores case, so CDR also goes to the fragment.
        if ("cdr".equalsIgnoreCase(fileExtension)) {
            converterFragment.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // A cleanup failure is printed and reported, and super.onDestroy still runs afterward.
        try {
            if (deepLinkUtils != null) {
                deepLinkUtils.deleteDeepLinkFiles();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FabricUtil.recordException(e);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.info(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.info(TAG, "onStop");
    }
}
