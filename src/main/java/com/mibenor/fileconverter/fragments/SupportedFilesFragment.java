/*
 * Lists supported file types in a searchable grid and then opens the "Main" dialog. initViews
 * injects dependencies, registers on the EventBus and builds the grid after a remote-config delay.
 * onResume, when the preferences flag is set, and an "updatedSupportedFilesExt" event rebuild it
 * with no delay. Each build creates a fresh recycler at once, but attaching it, wiring search and
 * setting the content state happen in a handler post. A generation counter lets only the latest
 * post do that work.
 */
package com.mibenor.fileconverter.fragments;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.UiUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.recycleviews.SupportedFilesGridRecycler;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupportedFilesFragment extends BaseFragment {

    public static final String TAG = SupportedFilesFragment.class.getSimpleName();

    public SupportedFilesGridRecycler gridRecycler;
    public MainActivity mainActivity;

    @Inject
    SubBillingManager billingManager;
    @Inject
    AdmobInterstitialAdUtil interstitialAdUtil2;
    @Inject
    StorageChangesUtil storageChangesUtil;
    @Inject
    NativeAdsUtil nativeAdsUtil;
    @Inject
    BannerBottomAdmobAdsUtil bannerAdsUtil;
    @Inject
    SupportedFilesUtils supportedFilesUtils;
    @Inject
    DialogUtils dialogUtils;

    /**
     * Counts builds so that a delayed post can tell it has been superseded. Example: build 1 posts
     * with a long delay, then an event starts build 2 with no delay. Build 2 attaches its grid
     * first, and when post 1 finally runs it compares 1 with 2 and returns.
     */
    private int gridBuildGeneration;

    /**
     * checkDelay false replaces the remote-config delay with 0, so the grid is attached on the
     * handler's next turn. Without a MainActivity host, only the loading message is shown.
     */
    private synchronized void initialiseGridRecycler(int loaderTextRes, boolean checkDelay) {
        LogUtil.info(TAG, " SupportedFilesFragment initialiseGridRecycler start");
        showLoading(getString(loaderTextRes));

        //Get All models
        final List items = supportedFilesUtils.getAllModels();
        if (mainActivity != null) {
            gridRecycler = new SupportedFilesGridRecycler(mainActivity);
            gridRecycler.setItems(items);

            long delay = functionUtils.getDelay(TAG, remoteConfig.getDelayTimeInSecSupportedFilesExtension());
            if (!checkDelay) {
                delay = 0;
            }

            // The copy step starts only when isAndroidROrLater reports false.
            if (!storageChangesUtil.isAndroidROrLater()) {
                storageChangesUtil.startCopyIfNeeded();
            }

            final int generation = ++gridBuildGeneration;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (generation != gridBuildGeneration) {
                        return;
                    }
                    searchUtil.setup(searchView, getString(R.string.typeFileExtension), items, gridRecycler, SearchUtil.SearchType.SUPPORTED_FILES, noSearchResultLayout);
                    // Removes the loading view or an earlier grid before this build's recycler is
                    // added at full width and height.
                    contentLayout.removeAllViews();
                    contentLayout.addView(gridRecycler, -1, -1);

                    // A null model list counts as zero items for the content state.
                    int size = items != null ? items.size() : 0;
                    updateContentState(size);

                    long delay;
                    // With the "realTimeDbValueRec" preference set the dialog opens at once;
                    // otherwise it opens 2000 ms after the grid is attached.
                    if (prefs.getBooleanLogged("realTimeDbValueRec", false)) {
                        delay = 0;
                    } else {
                        delay = TimeUnit.SECONDS.toMillis(2);
                    }

                    //Show Dialog
                    handler.postDelayed(this::showMainDialog, delay);
                }

                private void showMainDialog() {
                    dialogUtils.showDialogForTag(activity, "Main");
                }
            }, delay);

            // Ads are requested on every build that has a MainActivity, before the delayed attach
            // runs.
            bannerAdsUtil.createPageBottomAd(activity);
            nativeAdsUtil.requestAd();
        }

        LogUtil.info(TAG, " SupportedFilesFragment initialiseGridRecycler end");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_supported_files;
    }

    @Override
    public void initViews(View view) {
        LogUtil.info(TAG, " SupportedFilesFragment initViews start");

        // Injection has to come first because the fields it fills are used just below, starting
        // with interstitialAdUtil2.
        ConverterApplication.getAppComponent().injectSupportedFilesFragment(this);
        EventBus.getDefault().register(this);
        interstitialAdUtil2.ensureLoaded(AdmobInterstitialAdUtil.AdsTag.ACK_OPEN);
        prefs.saveBoolean("isShareDialogVisible", false);

        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                mainActivity = (MainActivity) getActivity();
            }
        }
        UiUtil.hideKeyboard(view);

        initialiseGridRecycler(R.string.loadingSupportedFiles, true);

        // The drawer is opened once on request, and the flag is then cleared so it does not open
        // again.
        if (prefs.isDrawerOpenRequired()) {
            DrawerLayout drawerLayout = mainActivity.getDrawerLayout();
            if (drawerLayout != null) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            prefs.setDrawerOpenRequired(false);
        }

        LogUtil.info(TAG, " SupportedFilesFragment initViews end");
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            LogAnalyticsEvents.logFragmentVisible(TAG);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag after the rebuild stops a later resume from rebuilding again.
        if (prefs.isJsonSupFilesUpdated()) {
            initialiseGridRecycler(R.string.updatingSupportedFiles, false);
            prefs.setJsonSupFilesUpdated(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            // Rebuilds without delay and clears the same flag that onResume checks, so the next
            // resume does not rebuild a second time.
            if (messageEvent.getType().equals("updatedSupportedFilesExt")) {
                initialiseGridRecycler(R.string.updatingSupportedFiles, false);
                prefs.setJsonSupFilesUpdated(false);
            }
        }
    }

}
