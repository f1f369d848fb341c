/*
 * Lists the folders under a root path given in the intent, using FoldersViewFragment. When the
 * fragment reports a chosen folder through its callback, ConvertedFilesActivity is opened for it.
 * The toolbar title uses the file name of the root path, and interstitials are turned off in the
 * paid version.
 */
package com.mibenor.fileconverter.activity;

import android.os.Bundle;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.ConFileUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.fragments.FoldersViewFragment;

import java.io.File;

public class ListFoldersActivity extends BaseActivity {

    public static final String TAG = "ListFoldersActivity";

    public File selectedFile;
    public String rootFolderPath;





    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_folders;
    }


    @Override
    public void initViews(View mView) {
        // Uses the base-class injection, since this activity declares no injected fields of its
        // own.
        ConverterApplication.getAppComponent().injectBaseActivity(this);
        if (functionUtils.isPaidVersion()) {
            showInterstitialAd = false;
        }
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            // Without extras, rootFolderPath stays null and is passed to getFileName and the
            // fragment as null.
            rootFolderPath = intent.getString("rootFolderPath", "");
            // A "file" extra that is missing or is not a File leaves selectedFile null.
            if (intent.get("file") != null) {
                if (intent.get("file") instanceof File) {
                    selectedFile = (File) intent.get("file");
                }
            }
        }
        String folName = ConFileUtil.getFileName(rootFolderPath);
        setupToolbar(getString(R.string.conExtFile, folName));

        long delayLoad = 0;
        LogUtil.info(TAG, "delay time:" + delayLoad);
        // The lambda sends each folder the fragment reports on to openConvertedFiles.
        FoldersViewFragment fragment = FoldersViewFragment.newInstance(rootFolderPath, file -> openConvertedFiles(file));
        // commitAllowingStateLoss lets the add go ahead even after the activity's state was saved,
        // but the transaction is then missing if the activity is restored from that saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_fragment, fragment,
                FoldersViewFragment.class.getName()).commitAllowingStateLoss();


    }


    public final void openConvertedFiles(File file) {
        Bundle bundle = new Bundle();
        // isFromLocate and the chosen folder are the two extras ConvertedFilesActivity receives.
        bundle.putBoolean("isFromLocate", true);
        bundle.putSerializable("file", file);
        openActivityUtil.openActivity(this, ConvertedFilesActivity.class, bundle);
    }

}
