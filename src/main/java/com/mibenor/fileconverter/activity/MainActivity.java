/*
 * Runs the app's main screen: a navigation drawer, a three-page tabbed pager, a toolbar options
 * menu, routing of launch and new intents, and release of helpers when the screen is destroyed.
 * BaseActivity drives setup through getLayoutResId and initViews. initViews injects the @Inject
 * fields before anything else, because the billing launch, storage checks and intent routing all
 * read them. The isAndroid10OrAbove flag, set once from storageChangesUtil, then decides which
 * storage menu items remain, which analytics events fire, and whether intents go to
 * handleIntentData or to deepLinkUtils. onDestroy releases the helpers and the shared ad state in
 * one pass.
 */
package com.mibenor.fileconverter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.adapters.ViewPagerAdapter;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.NetworkUtil;
import com.mibenor.fileconverter.common.utils.SdCardUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.common.utils.firebase.DatabaseRefUtil;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;
import com.mibenor.fileconverter.fragments.ConvertedRootExtFragment;
import com.mibenor.fileconverter.fragments.RecentFilesFragment;
import com.mibenor.fileconverter.fragments.SupportedFilesFragment;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.internalstorage.FileChooserActivity;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.notifications.NotificationUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.AppExitUtil;
import com.mibenor.fileconverter.utils.CallApi;
import com.mibenor.fileconverter.utils.DeepLinkUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.ShareUtil;

import javax.inject.Inject;

/**
 * Acts as the listener for its own drawer: initViews registers this instance with navigationView,
 * so drawer taps arrive in onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    public DrawerLayout drawerLayout;
    public FragmentManagerUtil fragmentManagerUtil5;
    @Inject
    SupportedFilesUtils supportedFilesUtils;
    @Inject
    StorageChangesUtil storageChangesUtil;
    @Inject
    DeepLinkUtils deepLinkUtils;
    @Inject
    BannerBottomAdmobAdsUtil bannerBottomAdsUtil;
    @Inject
    SdCardUtils sdCardUtils;
    /**
     * Set once in initViews from storageChangesUtil.isAndroidROrLater(). logUserVersionEvents, the
     * drawer setup, intent routing in initViews and onNewIntent, and the analytics branch all read
     * it, so it must be assigned before any of them run.
     */
    public boolean isAndroid10OrAbove;
    @Inject
    SubBillingManager subBillingManager;
    public SupportedFilesFragment supportedFilesFragment;
    @Inject
    NavigationActionUtils navigationActionUtils;
    public NavigationView navigationView;
    public ViewPager viewPager;
    // Opens on the supported files tab.
    public int initialTabIndex = 1;
    public TabLayout tabLayout;
    public ViewPagerAdapter viewPagerAdapter;
    /**
     * Created in initViews; onBackPressed hands it every back press that arrives while the drawer
     * is closed.
     */
    public AppExitUtil appExitUtil;
    public DatabaseRefUtil databaseRefUtil;
    @Inject
    FirebaseUtil firebaseUtil;
    @Inject
    NotificationUtils notificationUtils;
    @Inject
    ShareUtil shareUtil;
    @Inject
    RewardUtil rewardUtil;
    @Inject
    MoreAppsUtils moreAppsUtils;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(View v) {
        LogUtil.info(TAG, "initViews start");
        // Injection comes first: every @Inject field stays null until this call, and the next line
        // already uses subBillingManager.
        ConverterApplication.getAppComponent().injectMainActivity(this);
        subBillingManager.launchBilling(this);
        LogUtil.info("ad**", "main activity");
        prefs.saveBoolean("openFileChooserUsed", false);
        isAndroid10OrAbove = storageChangesUtil.isAndroidROrLater();
        // Clears the showInterstitialAd flag inherited from BaseActivity for this screen without
        // conditions, whereas MatchingFilesActivity clears it only under its preference or ads
        // checks.
        showInterstitialAd = false;
        fragmentManagerUtil5 = new FragmentManagerUtil(this);

        setupToolbar(getString(R.string.app_name));
        logUserVersionEvents();
        drawerLayout = findViewById(R.id.drawer_layout);
        appExitUtil = new AppExitUtil(this);
        // setupToolbar is called above, before toolbar is handed to the toggle. syncState then
        // matches the drawer indicator to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // On newer versions storageChangesUtil removes storage entries from the drawer menu; older
        // versions keep them.
        if (isAndroid10OrAbove) {
            storageChangesUtil.hideStorageMenuItems(navigationView);
        }

        navigationActionUtils.updateLanguageMenu(navigationView);
        setupViewPager();
        // Runs after navigationView is assigned above, since updateMenuItems returns early while
        // it is null.
        updateMenuItems();
        checkRemoteConfig();
        setActionBarTitle(getString(R.string.app_name_short));
        notificationUtils.requestNotificationPermission(this);
        notificationUtils.handleIntent(this, getIntent());
        notificationUtils.subscribeToTopic("ViewerApplication");
        databaseRefUtil = new DatabaseRefUtil(this);

        // Launch intents take the same version split as onNewIntent: the data URI goes to
        // storageChangesUtil on newer versions, and the whole intent goes to deepLinkUtils
        // otherwise.
        if (isAndroid10OrAbove) {
            handleIntentData(getIntent());
        } else {
            deepLinkUtils.processIntent(getIntent(), this);
        }
        // A missing key reads as true, so the first launch logs UserFirstTime and stores false;
        // later launches skip the event.
        if (prefs.getBooleanLogged("isInstalledFirstTime", true)) {
            LogAnalyticsEvents.logEvent("UserFirstTime");
            prefs.saveBoolean("isInstalledFirstTime", false);
        }
        if (isAndroid10OrAbove) {
            LogAnalyticsEvents.logEvent("UserAnd10Abv");
            // Detects a version upgrade across launches: each launch on the older branch stores
            // true, so the first launch on the newer branch finds true, logs UserAnd10AbvUpgraded
            // once and clears it. Example: an older launch stores true, the next newer launch logs
            // both events and stores false, and the launch after that logs only UserAnd10Abv.
            if (prefs.getBooleanLogged("isAndroidVerLessThan11", false)) {
                LogAnalyticsEvents.logEvent("UserAnd10AbvUpgraded");
                prefs.saveBoolean("isAndroidVerLessThan11", false);
            }
        } else {
            LogAnalyticsEvents.logEvent("UserAnd10Upto");
            prefs.saveBoolean("isAndroidVerLessThan11", true);
        }

        LogUtil.info(TAG, "initViews end");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_internalStorage:
                LogAnalyticsEvents.logSideMenu("IntStorage");
                Intent locationPickerIntent5 = new Intent(MainActivity.this, FileChooserActivity.class);
                startActivity(locationPickerIntent5);
                break;
            case R.id.action_sdcard:
                LogAnalyticsEvents.logSideMenu("SdCard");
                String sdCardPath = sdCardUtils.getPrimaryStoragePath();
                // With no storage path a toast is shown and the method returns at once, so the
                // drawer stays open in this case.
                if (TextUtils.isEmpty(sdCardPath)) {
                    Toast.makeText(MainActivity.this, R.string.nosdcardFound, Toast.LENGTH_LONG).show();
                    return true;
                }
                Intent locationPickerIntent4 = new Intent(MainActivity.this, FileChooserActivity.class);
                locationPickerIntent4.putExtra("filePath", sdCardPath);
                startActivity(locationPickerIntent4);
                break;

            case R.id.action_rate:
                LogAnalyticsEvents.logSideMenu("Rate");
                navigationActionUtils.rateApp(this);
                break;

            case R.id.action_share:
                LogAnalyticsEvents.logSideMenu("Share");
                navigationActionUtils.shareApp(this);
                break;

            case R.id.action_mail:
                LogAnalyticsEvents.logSideMenu("ContactUs");
                navigationActionUtils.composeEmail(getString(R.string.contact_email_header), this);
                break;

            case R.id.action_change_lang:
                LogAnalyticsEvents.logSideMenu("Language");
                navigationActionUtils.showLanguageDialog(this);
                break;

            case R.id.action_zip_files:
                LogAnalyticsEvents.logSideMenu("Zip");
                openActivityUtil.openZipFiles(this, null);
                break;

            case R.id.action_apps:
                LogAnalyticsEvents.logSideMenu("MoreApps");
                moreAppsUtils.showMoreAppsDialogFromMenu(this);
                break;

            case R.id.action_con_image:
                LogAnalyticsEvents.logSideMenu("ConImage");
                // Passes isFromNavMenu as true in the extras given to ConvertedRootExtActivity.
                Bundle conRootExtras = new Bundle();
                conRootExtras.putBoolean("isFromNavMenu", true);
                openActivityUtil.openActivity(this, ConvertedRootExtActivity.class, conRootExtras);
                break;

            case R.id.action_settings:
                LogAnalyticsEvents.logSideMenu("Settings");
                openActivityUtil.openActivity(this, SettingsActivity.class, null);
                break;

            default:// nothing
        }

        // Reached by every branch except the empty storage path case; the null check covers a
        // drawer view that findViewById did not find.
        DrawerLayout drawer = drawerLayout;
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    // Default back handling, bypassing the drawer and exit checks.
    public void exitApp() {
        super.onBackPressed();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Skips the remote config fetch entirely when there is no network. Otherwise each call creates
     * a new RemoteConfigUtil, which fetches with this activity.
     */
    public final void checkRemoteConfig() {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(ConverterApplication.getInstance());
        if (!isNetworkAvailable) {
            return;
        }
        RemoteConfigUtil remoteConfigUtil = new RemoteConfigUtil();
        remoteConfigUtil.fetchUpdates(this);
    }

    /**
     * Insertion order sets the tab positions: 0 recents, 1 supported files, 2 converted files,
     * which is the page initialTabIndex of 1 points at. The supported files page is also kept in
     * the public supportedFilesFragment field.
     */
    public final void initPagerAdapter() {
        LogUtil.info(TAG, "initialiseFragmentPagerAdapter end");
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        RecentFilesFragment recentFilesFragment = new RecentFilesFragment();
        viewPagerAdapter.addFragment(recentFilesFragment, getString(R.string.action_recents));
        supportedFilesFragment = new SupportedFilesFragment();
        viewPagerAdapter.addFragment(supportedFilesFragment, getString(R.string.extensions));
        ConvertedRootExtFragment convertedRootExtFragment = new ConvertedRootExtFragment();
        viewPagerAdapter.addFragment(convertedRootExtFragment, getString(R.string.conFilesTitle));
        LogUtil.info(TAG, "setupViewPaginitialiseFragmentPagerAdapterer end");
    }

    /**
     * Reads isAndroid10OrAbove, so it has to run after initViews assigns that flag, as it does;
     * called earlier it would always take the else branch, since the field starts false.
     */
    public final void logUserVersionEvents() {
        LogAnalyticsEvents.logEvent("UserAppVerCode51");
        LogAnalyticsEvents.logEvent("UserAppVerName7.1");
        if (isAndroid10OrAbove) {
            LogAnalyticsEvents.logEvent("UserAboveAnd10");
        } else {
            LogAnalyticsEvents.logEvent("UserUptoAnd10");
        }
    }

    public final void handleIntentData(Intent intent) {
        // getData returns null for an intent without a data URI, and that null is passed to
        // openDeepLink unchanged.
        Uri uri = intent.getData();
        storageChangesUtil.openDeepLink(uri, this);
    }

    public final void setupViewPager() {
        LogUtil.info(TAG, "setupViewPager start");
        // initPagerAdapter must run first because viewPagerAdapter is handed to the pager below.
        initPagerAdapter();
        tabLayout = findViewById(R.id.tabs);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Changing page invalidates the options menu through both the support and the
                // framework calls, so onCreateOptionsMenu runs again for the new page.
                MainActivity.this.supportInvalidateOptionsMenu();
                MainActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.requestLayout();
        // A limit of 2 on each side keeps all three pages alive from any position: from page 1 it
        // covers pages 0 and 2, and from page 0 it covers pages 1 and 2.
        viewPager.setOffscreenPageLimit(2);
        // Selecting the start page before setupWithViewPager lets the tab row come up already on
        // that page.
        viewPager.setCurrentItem(initialTabIndex);

        tabLayout.setupWithViewPager(viewPager);
        LogUtil.info(TAG, "setupViewPager end");
    }

    /**
     * Relabels the language item with the saved locale formatted into R.string.action_language. It
     * also hides the storage card item when getPrimaryStoragePath gives an empty or null path. An
     * exception from that lookup is recorded rather than thrown, and the item stays visible.
     */
    public final void updateMenuItems() {
        if (navigationView == null) {
            return;
        }
        String locale = prefs.getLocale();
        LogUtil.debug(MainActivity.class.getSimpleName(), "Locale Set : " + locale);
        Menu menu = navigationView.getMenu();
        MenuItem languageItem = menu.findItem(R.id.action_change_lang);
        String languageSetLabel = getString(R.string.action_language, locale);
        languageItem.setTitle(languageSetLabel);
        try {
            String primaryStoragePath = sdCardUtils.getPrimaryStoragePath();
            if (TextUtils.isEmpty(primaryStoragePath)) {
                MenuItem menuItem = menu.findItem(R.id.action_sdcard);
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }
        } catch (Exception e) {
            FabricUtil.recordException(e);
        }
        navigationView.invalidate();
    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed does appExitUtil handle the
     * press. exitApp is the path to the platform behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = drawerLayout;
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            appExitUtil.handleBackPress();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        prefs.saveBoolean("isOpenNextAckCalled", false);
        if (supportedFilesUtils != null) {
            supportedFilesUtils.resetCache();
        }
        if (moreAppsUtils != null) {
            moreAppsUtils.setObjectsToNull();
        }
        if (sdCardUtils != null) {
            sdCardUtils.clearStorageDirs();
        }

        if (subBillingManager != null) {
            subBillingManager.endConnection();
        }
        interstitialAdUtil.logShownCountInSession();
        bannerBottomAdsUtil.releaseAll();
        interstitialAdUtil.reset();
        CallApi.resetSharedParams();
        super.onDestroy();
    }

    /**
     * A running instance sends new intents through the same notification and deep link routing
     * that initViews applies to the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info("new", "new");
        notificationUtils.handleIntent(this, intent);
        if (isAndroid10OrAbove) {
            handleIntentData(intent);
        } else {
            deepLinkUtils.processIntent(intent, this);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_yt_sub:
                LogAnalyticsEvents.logActionBar("YouTube");
                dialogUtils.showYouTubeSubscribeDialog(this);
                break;

            case R.id.action_fb_share:
                LogAnalyticsEvents.logActionBar("FbShareClicked");
                shareUtil.shareApp(this);
                break;

            case R.id.action_purchase:
                LogAnalyticsEvents.logActionBar("InAppClicked");
                Intent intent = new Intent(MainActivity.this, SubInAppProductsActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.info(TAG, "Permission  granted");
                LogAnalyticsEvents.logNotification("NotPerGranted");
            } else {
                LogUtil.info(TAG, "Permission  not granted");
                LogAnalyticsEvents.logNotification("NotPerNotGranted");
                boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
                if (!showRequestPermissionRationale) {
                    dialogUtils.showNotificationPermissionDialog(this);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so each time it is set the dialog
        // appears on one resume only.
        if (prefs.getBooleanLogged("installAltOrUpgradeAppBtnUsed", false)) {
            prefs.saveBoolean("installAltOrUpgradeAppBtnUsed", false);
            dialogUtils.showInstallAltOrUpgradeDialog(this);
        }
    }

}
