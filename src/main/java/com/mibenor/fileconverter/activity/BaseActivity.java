/*
 * Base for the app's screens. onCreate injects dependencies, applies the stored locale and
 * inflates the subclass layout into activity_base's content_detail container. It then sets up the
 * bottom banner, calls initViews, sets up the top banner and may show an interstitial. The bottom
 * banner tries bannerAdmobAdsUtil first and listens for local "loaded" and "failed" broadcasts; a
 * failure falls back to bannerFbAdsUtil. Ad views pause and resume with the lifecycle and with
 * EventBus messages, which arrive only between onStart and onStop.
 */
package com.mibenor.fileconverter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdView;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomFbAdsUtil;
import com.mibenor.fileconverter.common.ads.IsShowAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.AppInfoUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.fragments.BaseFragment;
import com.mibenor.fileconverter.helper.permission.PermissionsHelper;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the layout through getLayoutResId() and wire their views in initViews().
 * onCreate runs them in a fixed order with the ad and permission setup, so subclass hooks see only
 * state set before them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    
    /**
     * When true, onDestroy leaves adView attached to its parent. Only setKeepAdsOnDestroy sets it.
     */
    public boolean keepAdsOnDestroy = false;
    public boolean baseFeatureEnabled = true;
    /**
     * Starts from the all-modules pref in onCreate and can be overwritten by
     * checkFileExtModulePurchased. The banner and interstitial checks read it.
     */
    public boolean isModulePurchased = false;
    /**
     * Set from the same pref as isModulePurchased. Unlike that field, the remote
     * show-banner-if-purchased flag cannot override it.
     */
    public boolean adFree = false;
    public LinearLayout adContainer;
    public LinearLayout topBannerContainer;
    /**
     * The bottom banner, taken from bannerAdmobAdsUtil in loadAdmobBanner. MainActivity gets the
     * main-bottom ad; every other subclass gets the page-bottom ad.
     */
    public AdView adView;
    public AdView topAdView;
    @Inject
    public Prefs prefs;
    @Inject
    public RemoteConfig remoteConfig;
    public PermissionsHelper permissionsHelper;
    /**
     * A snapshot taken in onCreate; this class does not update it afterwards.
     */
    public boolean permissionsGranted;
    /**
     * Read from remote config in onCreate; when false, the window gets FLAG_SECURE.
     */
    public boolean allowScreenshots;
    public View inflatedView;
    public Toolbar toolbar;
    public FragmentManagerUtil fragmentManagerUtil;
    public String activityName;
    @Inject
    public BannerBottomAdmobAdsUtil bannerAdmobAdsUtil;
    @Inject
    AdmobInterstitialAdUtil interstitialAdUtil;
    @Inject
    public BannerBottomFbAdsUtil bannerFbAdsUtil;
    @Inject
    public FunctionUtils functionUtils;
    @Inject
    public OpenActivityUtil openActivityUtil;
    @Inject
    public AppInfoUtil appInfoUtil;
    @Inject
    public IsShowAdsUtil isShowAdsUtil;
    @Inject
    public DialogUtils dialogUtils;
    /**
     * Mirrors the util's loaded flag for the current ad. loadBannerAds starts a fresh request and
     * registers receivers only while this is false.
     */
    public boolean isAdmobBannerLoaded;
    @Inject
    AdsDisableUtil adsDisableUtil;

    /**
     * A subclass can clear this in initViews to skip the interstitial when the screen opens.
     */
    public boolean showInterstitialAd = true;

    /**
     * Holds the result of showInterstitial. Once true, neither show method tries again for this
     * instance.
     */
    public boolean interstitialShown;

    /**
     * On a failed bottom banner, only this fail receiver is unregistered. addFbBannerAds then
     * calls loadAdsAndRegister(false), which re-registers just the loaded receiver. A second
     * failure is therefore not received here.
     */
    public BroadcastReceiver admobFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("ad**", "admobBannerBottomFailReceiver");
            isAdmobBannerLoaded = false;
            unregisterFailReceiver();
            addFbBannerAds();
        }
    };

    /**
     * Handles one load notification per registration: both receivers are unregistered before the
     * new ad is placed. synchronized (this) locks this receiver object, not the activity.
     */
    public BroadcastReceiver admobLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (this) {
                isAdmobBannerLoaded = true;
                unregisterLoadedReceiver();
                unregisterFailReceiver();
                refreshAdmobBanner();
            }

        }
    };

    public long lastActionTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because prefs and remoteConfig are read right below.
        ConverterApplication.getAppComponent().injectBaseActivity(this);

        allowScreenshots = remoteConfig.isScreenshotAllowed();

        // apply locale changes
        applyLocale();

        // activity_base is the shell: it holds the content_detail frame and the linBannerAd bottom
        // container, while the subclass layout goes inside the frame.
        setContentView(R.layout.activity_base);

        activityName = getClass().getSimpleName();
        LogAnalyticsEvents.logAckOpen(activityName);

        permissionsHelper = getPermissionsHelper();

        permissionsGranted = permissionsHelper.hasStoragePermissions();

        fragmentManagerUtil = new FragmentManagerUtil(this);

        ViewGroup frameLayout = findViewById(R.id.content_detail);

        // With a null root, the root layout_* attributes of the subclass layout are not applied;
        // addView gives it the frame's default params.
        inflatedView = getLayoutInflater().inflate(getLayoutResId(), null);

        // May be null when the subclass layout has no toolbar.
        toolbar = inflatedView.findViewById(R.id.toolbar);

        frameLayout.addView(inflatedView);

        isModulePurchased = prefs.isAllModulePurchased();

        // ad free check
        adFree = prefs.isAllModulePurchased();

        adContainer = findViewById(R.id.linBannerAd);

        loadBannerAds();

        // initViews runs after loadBannerAds but before showInterstitialAd. A subclass that
        // changes isModulePurchased or showInterstitialAd here changes the interstitial decision, but not
        // whether the bottom banner was shown.
        initViews(inflatedView);

        // Looked up in the subclass layout after initViews. If it is absent, setupTopBanner falls
        // back to currentFragment's root view.
        topBannerContainer = inflatedView.findViewById(R.id.linBanTop);

        // The top banner stays off unless the "topBanE" pref is true.
        topBannerEnabled = prefs.getBooleanLogged("topBanE", false);

        if (!allowScreenshots) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setupTopBanner();

        showInterstitialAd();

        prefs.incrementAckOpenCount(activityName);
    }

    /**
     * Reads the cached ad before the purchase check, so adView is set even when no banner is
     * shown. When called from onCreate, both flags hold the same pref, so a purchased user returns
     * whatever the remote flag says. The flag decides only in later calls, after
     * checkFileExtModulePurchased has set isModulePurchased while adFree stayed false.
     */
    public final void loadBannerAds() {

        String activityName = getClass().getSimpleName();
        if (adsDisableUtil.isBannerDisabled(activityName)) {
            LogAnalyticsEvents.logEvent("BanAdDisOnAck" + activityName);
            return;
        }

        loadAdmobBanner();
        boolean showBannerIfModulePurchased = remoteConfig.isShowBottomBannerIfModulePurchased();

        if ((isModulePurchased && !showBannerIfModulePurchased) || adFree) {
            LogUtil.e(TAG, "return");
            return;
        }

        // Shows the cached view at once, even if it has not finished loading; a later load
        // broadcast replaces it through refreshAdmobBanner.
        if (adView != null) {
            adContainer.removeAllViews();
            bannerAdmobAdsUtil.showAdInLayout(adContainer, adView);
        }

        if (!isAdmobBannerLoaded) {
            loadAdsAndRegister(true);
        }
    }

    /**
     * Fallback after an AdMob failure. MainActivity shows the main-bottom ad without a loaded
     * check. Other screens show the page-bottom ad only when it reports loaded.
     */
    public final void addFbBannerAds() {
        boolean showBannerIfModulePurchased = remoteConfig.isShowBottomBannerIfModulePurchased();
        if ((isModulePurchased && !showBannerIfModulePurchased) || adFree) {
            LogUtil.e(TAG, "return");
            return;
        }

        LogUtil.e("ad**", "addFbBannerAds()");
        if (this instanceof MainActivity) {
            LogUtil.e("ad**", "fb main banner is loaded:" + bannerFbAdsUtil.isMainBottomLoaded());
            bannerFbAdsUtil.showAdInLayout(adContainer, bannerFbAdsUtil.getMainBottomAd());
        } else {
            // for all except Main activity
            if (bannerFbAdsUtil.isPageBottomLoaded()) {
                LogUtil.e("ad**", "fb page banner is loaded:" + bannerFbAdsUtil.isPageBottomLoaded());
                bannerFbAdsUtil.showAdInLayout(adContainer, bannerFbAdsUtil.getPageBottomAd());
            }
        }

        // Requests a fresh AdMob ad but registers only the loaded receiver.
        loadAdsAndRegister(false);

    }

    public boolean topBannerEnabled;

    /**
     * Either places topAdView into the container or hides the container; a null container skips
     * both.
     */
    public void setupTopBanner() {
        if (topBannerContainer == null && currentFragment != null && currentFragment.getRootView() != null) {
            // fragment case
            if (topBannerContainer == null) {
                topBannerContainer = currentFragment.getRootView().findViewById(R.id.linBanTop);
            }
        }

        if (topBannerEnabled && topBannerContainer != null && topAdView != null) {
            bannerAdmobAdsUtil.showAdInLayout(topBannerContainer, topAdView);
        } else {
            if (topBannerContainer != null) {
                topBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If there is no view yet, fetches one from the util, then swaps it into adContainer.
     * Synchronized on the activity, like loadAdmobBanner and loadAdsAndRegister.
     */
    public final synchronized void refreshAdmobBanner() {
        if (adView == null) {
            loadAdmobBanner();
        }

        if (adContainer != null && adView != null) {
            adContainer.removeAllViews();
            bannerAdmobAdsUtil.showAdInLayout(adContainer, adView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //Note: onResume will be executed after this
        if (requestCode == 1010) {
            LogUtil.e("TAG", "we opened settings as user clicked never ask again");
            permissionsHelper.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread. A null event or empty type is ignored, and
     * types match case-insensitively. A purchase-success message resumes the banner; it does not
     * hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent event) {

        if ((event == null)) {
            return;
        }

        String msg = event.getType();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if ("pauseBannerAd".equalsIgnoreCase(msg)) {
            pauseBannerAd();
        } else if ("resumeBannerAd".equalsIgnoreCase(msg)) {
            resumeBannerAd();
        } else if ("insAppPurchaseSubSuccess".equalsIgnoreCase(msg)) {
            resumeBannerAd();
        }

    }

    /**
     * super runs first; only request code 1009 is then passed to the permissions helper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1009) {
            permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Builds a Locale from the stored language string, makes it the JVM default and pushes it into
     * the base context resources. prefs.getLocale() must not return null, because the Locale
     * constructor rejects null.
     */
    public void applyLocale() {
        // get locale
        String locale = prefs.getLocale();

        Locale myLocale = new Locale(locale);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Unregistering both receivers here stops a late broadcast from reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        if (adView != null && !keepAdsOnDestroy) {
            bannerAdmobAdsUtil.removeFromParent(adView);
        }

        unregisterLoadedReceiver();
        unregisterFailReceiver();

        super.onDestroy();
    }

    /**
     * The ad views resume and pause with the activity, after super.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        if (topAdView != null) {
            topAdView.resume();
        }

    }

    /**
     * The isRegistered guard matters because EventBus throws when the same subscriber registers
     * twice.
     */
    @Override
    public void onStart() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onStart();
    }

    /**
     * After this, onEvent no longer receives messages until the next onStart.
     */
    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    /**
     * Must be overridden by subclass
     *
     * @param view - inflated view
     */

    public abstract void initViews(View view);

    /**
     * The layout inflated into content_detail; a toolbar and a linBanTop container in it are
     * optional.
     */
    public abstract int getLayoutResId();

    /**
     * Searches the whole activity and reassigns the toolbar field; does nothing if there is no
     * toolbar.
     */
    public void hideToolbar() {
        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the found toolbar the support action bar with up navigation and the title. Returns
     * null when there is no toolbar.
     */
    public Toolbar setupToolbar(String title) {
        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(title);
            }
        }

        return toolbar;
    }

    /**
     * The home/up item finishes the activity; every other item returns false without calling
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }

    /**
     * Pauses and hides the bottom banner; nothing here shows it again.
     */
    public void hideBannerAd() {
        if (adView != null) {
            adView.pause();
        }

        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    public boolean hasBottomBanner() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }

        if (topAdView != null) {
            topAdView.pause();
        }

    }

    /**
     * Issues no request; it only reads the util's current ad and loaded flag for this screen type.
     */
    public final synchronized void loadAdmobBanner() {
        if (this instanceof MainActivity) {
            adView = bannerAdmobAdsUtil.getMainBottomAd(this);
            isAdmobBannerLoaded = bannerAdmobAdsUtil.isMainBottomLoaded();
        } else {
            adView = bannerAdmobAdsUtil.getPageBottomAd(this);
            isAdmobBannerLoaded = bannerAdmobAdsUtil.isPageBottomLoaded();
        }

        LogUtil.e(TAG, "isAdmobBAdLoaded: " + isAdmobBannerLoaded);

    }

    /**
     * Both receivers are registered before the request starts, so the broadcast for this request
     * finds them in place. The loaded flag is reset before creation; loadAdmobBanner then picks up
     * the new view, normally with isAdmobBannerLoaded false.
     */
    public final synchronized void loadAdsAndRegister(boolean register) {
        registerLoadedReceiver();

        if (register) {
            registerFailReceiver();
        }

        if (this instanceof MainActivity) {
            bannerAdmobAdsUtil.setMainBottomLoaded(false);
            bannerAdmobAdsUtil.createMainBottomAd(this);
        } else {
            bannerAdmobAdsUtil.setPageBottomLoaded(false);
            bannerAdmobAdsUtil.createPageBottomAd(this);
        }

        loadAdmobBanner();
    }

    public final void registerFailReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(admobFailReceiver,
                new IntentFilter("admobBannerFailedToLoad"));
    }

    public final void registerLoadedReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(admobLoadedReceiver,
                new IntentFilter("admobBannerLoaded"));
    }

    /**
     * Any exception is recorded and swallowed, so callers such as onDestroy and the receivers
     * carry on.
     */
    public final void unregisterFailReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(admobFailReceiver);
        } catch (Exception e) {
            FabricUtil.recordException(e);
        }

    }

    public final void unregisterLoadedReceiver() {

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(admobLoadedReceiver);

        } catch (Exception e) {
            FabricUtil.recordException(e);
        }

    }

    /**
     * Overwrites isModulePurchased from extension support. This changes later banner and
     * interstitial checks, not adFree.
     */
    public void checkFileExtModulePurchased(String fileExtension) {
        isModulePurchased = functionUtils.isExtensionSupported(fileExtension);
        LogUtil.e(TAG, "isFileExtModulePurchased: " + isModulePurchased);
    }

    /**
     * Skips the resume while the "isShareDialogVisible" pref is true. Exceptions are logged and
     * recorded, not thrown.
     */
    public void resumeBannerAd() {

        try {
            if (prefs.getBooleanLogged("isShareDialogVisible", false)) {
                LogUtil.e(TAG, "return");
                return;
            }

            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FabricUtil.recordException(e);
        }

    }

    public void pauseBannerAd() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FabricUtil.recordException(e);
        }
    }

    /**
     * Example: a purchased module, or adFree, or a shown interstitial, or a subclass that cleared
     * showInterstitialAd — any one of these means no call to interstitialAdUtil.
     */
    public void showInterstitialAd() {
        if (showInterstitialAd
                && !isModulePurchased && !adFree && !interstitialShown) {
            interstitialShown = interstitialAdUtil.showInterstitial(this, AdmobInterstitialAdUtil.AdsTag.ACK_OPEN);
        }
    }

    /**
     * Same as showInterstitialAd(), but ignores the showInterstitialAd flag.
     */
    public void showInterstitialAdAlways() {
        if (!isModulePurchased && !adFree && !interstitialShown) {
            interstitialShown = interstitialAdUtil.showInterstitial(this, AdmobInterstitialAdUtil.AdsTag.ACK_OPEN);
        }
    }

    /**
     * Creates the helper lazily and keeps one per activity instance; onCreate's call sets the
     * field.
     */
    public PermissionsHelper getPermissionsHelper() {
        if (permissionsHelper == null) {
            permissionsHelper = new PermissionsHelper(this);
        }

        return permissionsHelper;
    }

    /**
     * Recomputed on each call; gives the same value as the activityName field set in onCreate.
     */
    public String getActivityName() {
        return getClass().getSimpleName();
    }

    public boolean keepActivityFalse = true;

    public AdView getAdView() {
        return adView;
    }

    /**
     * Does nothing until a support action bar exists, for example after setupToolbar.
     */
    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * The linPlsWait view is optional; nothing happens without it.
     */
    public void hideLoadingView() {
        LinearLayout linPlsWait = findViewById(R.id.linPlsWait);
        if (linPlsWait != null) {
            linPlsWait.setVisibility(View.GONE);
        }
    }

    /**
     * Read only by setupTopBanner, when the activity layout has no linBanTop. It must be set
     * before setupTopBanner runs for that fallback to apply.
     */
    public BaseFragment currentFragment;

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setKeepAdsOnDestroy() {
        keepAdsOnDestroy = true;
    }
}
