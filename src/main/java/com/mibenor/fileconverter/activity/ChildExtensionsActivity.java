/*
 * Shows the files of one supported format. initViews reads a SupportedFilesModel from the intent,
 * takes its extension name and sets the purchase state from it. It then titles the toolbar and
 * adds a ChildFilesFragment with the extension and that purchase flag. An empty name records an
 * exception instead. The options menu gets a settings entry only for the "source code" category.
 */
package com.mibenor.fileconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.fragments.ChildFilesFragment;

import java.io.Serializable;

public class ChildExtensionsActivity extends BaseActivity {

    public SupportedFilesModel supportedFilesModel;
    public String extensionName;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View view) {
        // BaseActivity.onCreate has already injected once; this second pass reassigns the same
        // fields.
        ConverterApplication.getAppComponent().injectBaseActivity(this);
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Serializable serializableExtra = bundle.getSerializable("extraSupFilesModel");
                // Any other type leaves supportedFilesModel null, so extensionName stays null.
                if (serializableExtra != null && serializableExtra instanceof SupportedFilesModel) {
                    supportedFilesModel = (SupportedFilesModel) serializableExtra;
                }
            }

            if (supportedFilesModel != null) {
                extensionName = supportedFilesModel.getExtensionName();
            }

            // Runs after the bottom banner decision, so it affects the fragment argument and the
            // interstitial check but not the banner. It also runs with a null name.
            checkFileExtModulePurchased(extensionName);
        }

        if (!TextUtils.isEmpty(extensionName)) {
            // For example, "pdf" gives "PDF " followed by the formats string. toUpperCase uses the
            // default locale that applyLocale set.
            String title = extensionName.toUpperCase() + " " + getString(R.string.formats);
            setupToolbar(title);

            Fragment fileFragment = new ChildFilesFragment();
            Bundle args = new Bundle();
            args.putString("FileExtension", extensionName);
            args.putBoolean("extraIsModulePurchased", isModulePurchased);
            fileFragment.setArguments(args);
            fragmentManagerUtil.addFragment(R.id.content_layout, fileFragment, ChildFilesFragment.TAG, false);

        } else {
            FabricUtil.recordException(new Exception("SevereException :ChildExtensionsActivity : initViews() : fileExtension is empty/null"));
        }

        // Must be set here, because onCreate calls showInterstitialAd only after initViews
        // returns.
        showInterstitialAd = isShowAdsUtil.shouldShowAd(activityName);
        bannerAdmobAdsUtil.createAllAds(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The match is case-insensitive, so "Source Code" also gets the menu. Every other category
        // has no options menu.
        if (!TextUtils.isEmpty(extensionName) && "source code".equalsIgnoreCase(extensionName)) {
            getMenuInflater().inflate(R.menu.menu_source_code, menu);
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the settings item is handled. Other items, including the up button that BaseActivity
     * would finish on, return false because super is not called.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                LogAnalyticsEvents.logActionBar("Settings");
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }

        return false;
    }

}
