/*
 * Shows the files matching one extension. initViews injects fields, preloads a native ad and two
 * interstitials, reads a SupportedFilesModel from the launch extras and takes the extension from
 * it. With an extension it titles the toolbar, passes the model and purchase flag to a
 * MatchingFilesFragment and adds it; without one it only records an exception. The extension also
 * chooses between two menu resources. The created menu is stored so the folder item can be hidden
 * on newer versions and the fragment can act on it, and activity results are forwarded to the
 * fragment.
 */
package com.mibenor.fileconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import javax.inject.Inject;

public class MatchingFilesActivity extends BaseActivity {
    public MatchingFilesFragment matchingFilesFragment;
    public Menu menu;
    public static final String TAG = MatchingFilesActivity.class.getSimpleName();
    public Bundle extras;
    public SupportedFilesModel supportedFilesModel;
    public String fileExtension;
    /**
     * Decided in initViews from isSourceCodeExtension; onCreateOptionsMenu uses it to pick the
     * menu resource that has the settings item.
     */
    public boolean hasSettingsMenu;
    public static boolean isInfoDialogShown;
    @Inject
    NativeAdsUtil nativeAdsUtil;
    @Inject
    SupportedFilesUtils supportedFilesUtils;
    @Inject
    OpenActivityUtil openActivityUtil6;
    @Inject
    StorageChangesUtil storageChangesUtil;
    /**
     * Static, so shared by all instances; onDestroy sets it to false.
     */
    public static boolean isActive;


    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View v) {

        // Injection comes first, as the next line already uses nativeAdsUtil.
        ConverterApplication.getAppComponent().injectMatchingFilesActivity(this);
        nativeAdsUtil.requestAd();
        Intent intent = getIntent();
        interstitialAdUtil.ensureLoaded(AdmobInterstitialAdUtil.AdsTag.ACK_OPEN);
        interstitialAdUtil.ensureLoaded(AdmobInterstitialAdUtil.AdsTag.CON_SCCESS);

        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null) {
                // Only a SupportedFilesModel is accepted; a missing key or another type leaves
                // supportedFilesModel null and fileExtension unset.
                Object extrasObject = extras.getSerializable("extraSupFilesModel");
                if (extrasObject != null && extrasObject instanceof SupportedFilesModel) {
                    supportedFilesModel = (SupportedFilesModel) extrasObject;
                }
            } else {
                // An empty Bundle keeps extras non-null for the puts below. If the intent itself
                // is null, fileExtension stays unset and that branch is skipped.
                extras = new Bundle();
            }

            if (supportedFilesModel != null) {
                fileExtension = supportedFilesModel.getExtensionName();
                LogAnalyticsEvents.logEvent("MatchingFilesAckFor" + fileExtension);
            }
            hasSettingsMenu = supportedFilesUtils.isSourceCodeExtension(fileExtension);
            // Runs before isModulePurchased is copied into the fragment arguments.
            checkFileExtModulePurchased(fileExtension);
        }

        if (!TextUtils.isEmpty(fileExtension)) {
            // Example: the extension pdf gives the title "PDF " followed by the files string.
            setupToolbar(fileExtension.toUpperCase() + " " + getString(R.string.files));
            matchingFilesFragment = new MatchingFilesFragment();
            // The fragment receives the launch extras plus the model, written back under the same
            // key, and the purchase flag.
            extras.putSerializable("extraSupFilesModel", supportedFilesModel);
            extras.putBoolean("extraIsModulePurchased", isModulePurchased);
            matchingFilesFragment.setArguments(extras);
            setCurrentFragment(matchingFilesFragment);
            fragmentManagerUtil.addFragment(R.id.content_layout, matchingFilesFragment, MatchingFilesFragment.TAG, false);
        } else {
            FabricUtil.recordException(new Exception("SevereException :MatchingFilesActivity : initViews() : fileExtension is empty/null"));
        }
        // The interstitial is switched off when the preference is false or when ads are disabled;
        // a missing key counts as true. Example: preference true with ads enabled leaves
        // showInterstitialAd untouched.
        boolean showInterstitialAdMatchAckEnabled = prefs.getBooleanLogged("showIntMatchingFileAck", true);
        boolean isFirebaseAdsDisabled = functionUtils.isFirebaseAdsDisabled();
        if (!showInterstitialAdMatchAckEnabled || isFirebaseAdsDisabled) {
            showInterstitialAd = false;
            LogAnalyticsEvents.logIntAdRet("MatchingFilesAck");
        }
        bannerAdmobAdsUtil.loadBanner(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the fragment first, then lets the superclass handle it.
        if (matchingFilesFragment != null) {
            matchingFilesFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasSettingsMenu) {
            getMenuInflater().inflate(R.menu.menu_matching_files_with_setting_activity, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_matching_files_activity, menu);
        }
        // Stored for hideFolderMenuItem, and handed to the fragment if one was created.
        this.menu = menu;
        if (matchingFilesFragment != null) {
            matchingFilesFragment.setOptionsMenu(menu);
        }
        if (storageChangesUtil != null) {
            boolean isAndroidRAndAbove = storageChangesUtil.isAndroidROrLater();
            if (isAndroidRAndAbove) {
                hideFolderMenuItem();
            }
        }
        return true;
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored a menu, or when the loaded resource has no
     * folder item.
     */
    public void hideFolderMenuItem() {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(R.id.action_folder);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (storageChangesUtil != null) {
            boolean isAndroidRAndAbove = storageChangesUtil.isAndroidROrLater();
            if (isAndroidRAndAbove) {
            }
        }
        isActive = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "on new intent");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                LogAnalyticsEvents.logActionBar("Settings");
                Intent intent1 = new Intent(MatchingFilesActivity.this, SettingsActivity.class);
                intent1.putExtra("settingAckLaunchFromMatchAck", true);
                startActivity(intent1);
                break;
            case R.id.action_folder:
                matchingFilesFragment.toggleFolderFilesView(item);
                break;
            case R.id.action_close:
                finish();
                break;
            case R.id.action_yt_sub:
                LogAnalyticsEvents.logActionBar("MatchingFileYouTube");
                dialogUtils.showYouTubeSubscribeDialog(this);
                break;
            default:
                // Unlisted ids go to the superclass handler, whereas MainActivity returns true for
                // all ids.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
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
