/*
 * Lists the subdirectories of a root folder, taken from the arguments or a default path, and shows
 * them in a searchable grid. Loading starts from initViews or when the fragment becomes
 * user-visible, always after storage permission, and stops once a non-empty list has been shown.
 * Loading runs on the handler after an optional remote-configured delay and ends in
 * populateRecycler, which may show an interstitial ad. An "updatedSupportedFilesExt" EventBus
 * event reloads with no delay, and the subscription is held from initViews until onDestroy.
 */
package com.mibenor.fileconverter.fragments;

import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.recycleviews.PdfRootFolderGridRecycler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PdfFolderFragment extends BaseFragment {

    public static final String TAG = PdfFolderFragment.class.getSimpleName();

    private PdfRootFolderGridRecycler folderGridRecycler;
    private ImageView dogImage;
    /**
     * Raw list of directories that is rebuilt on every load and shared by the grid and the search.
     */
    private List folderList;

    /**
     * Defaults to false, so no ad is shown unless setAdEligible(true) runs before the list is
     * populated.
     */
    private boolean isAdEligible;
    /**
     * Set only after a non-empty list is shown, so an empty result lets the next visibility change
     * retry.
     */
    private boolean foldersLoaded = false;
    private String rootFolderPath = FileUtils.ROOT_PDF_INT_STORAGE;

    @Inject
    FileUtils fileUtils;

    @Inject
    SupportedFilesUtils supportedFilesUtils;

    /**
     * When the flag is true, the remote-configured delay applies; when it is false, the work is
     * posted with zero delay.
     */
    private void loadFolders(boolean proceedWithoutDelay) {

        LogUtil.info(TAG, " PdfFolderFragment loadFolders start");
        long delayTime = functionUtils.getDelayMillis(TAG, remoteConfig.getDelayTimeInSecPdfFolder());
        if (!proceedWithoutDelay)
            delayTime = 0;

        // Shows the loader, lists the folders, then populates the grid, in that order on the
        // handler.
        Runnable runnable = () -> {
            showLoading(getString(R.string.loadingFolders));
            loadFolderList();
            populateRecycler();
        };

        handler.postDelayed(runnable, delayTime);
        LogUtil.info(TAG, " PdfFolderFragment loadFolders end");
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onScreenVisibilityChanged(boolean isScreenVisible) {
        if (isScreenVisible) {
            LogAnalyticsEvents.logFragmentVisible(TAG);
        }
        super.onScreenVisibilityChanged(isScreenVisible);
    }

    @Override
    public void onUserVisibilityChanged(boolean isUserVisible) {
        super.onUserVisibilityChanged(isUserVisible);
        if (isUserVisible && !foldersLoaded) {
            loadFoldersIfNeeded();
        }
    }

    @Override
    public void initViews(View rootView) {
        LogUtil.info(TAG, " PdfFolderFragment initViews start");
        ConverterApplication.getAppComponent().injectPdfFolderFragment(this);
        // The subscription starts here and is removed in onDestroy.
        EventBus.getDefault().register(this);

        dogImage = rootView.findViewById(R.id.imgDog);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // A missing "extraRootFolderPath" falls back to the default PDF root.
            rootFolderPath = bundle.getString("extraRootFolderPath", FileUtils.ROOT_PDF_INT_STORAGE);
        }

        if (!foldersLoaded) {
            loadFoldersIfNeeded();
        }
        LogUtil.info(TAG, " PdfFolderFragment initViews end");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_matching_files;
    }

    public void loadFolderList() {
        LogUtil.info(TAG, " PdfFolderFragment getFolders start");
        folderList = new ArrayList<>();
        File file = new File(rootFolderPath);
        // listFiles returns null when the path is not a directory or cannot be read. The list then
        // stays empty and the empty state is shown.
        File[] files = file.listFiles();
        if (files != null) {
            LogUtil.debug("Files", "Size: " + files.length);
            for (File value : files) {
                if (value != null) {
                    // Only directories are kept, although every entry is logged.
                    if (value.isDirectory())
                        folderList.add(value);
                    LogUtil.debug("Files", "directory name :" + value.getName());
                }
            }
        }
        LogUtil.info(TAG, " PdfFolderFragment getFolders end");
    }

    public void populateRecycler() {
        LogUtil.info(TAG, " PdfFolderFragment initialiseRecycler start");
        if (folderList != null && folderList.size() > 0) {
            foldersLoaded = true;
            // The grid view is created once and reused across reloads.
            if (folderGridRecycler == null) {
                folderGridRecycler = new PdfRootFolderGridRecycler(activity);
            }
            // The content is cleared before adding so the reused grid is not added twice; -1, -1
            // is MATCH_PARENT for width and height.
            contentLayout.removeAllViews();
            contentLayout.addView(folderGridRecycler, -1, -1);
            folderGridRecycler.setItems(folderList);

            // Search filters the same folderList that the grid shows.
            searchUtil.setup(searchView, getString(R.string.typeFileExtension), folderList,
                    folderGridRecycler, SearchUtil.SearchType.MATCHING_FILES, noSearchResultLayout);

            updateContentState(1);
            boolean isAdEnabled = functionUtils.isAdsEnabled();
            int folderCount = folderList.size();
            if (isAdEnabled && isAdEligible) {
                // The ad needs at least the stored "adFlagFileCountLimit" folders, which defaults
                // to 1. For example, with a limit of 3 and 2 folders, only the "FolCountLess"
                // event is logged.
                if (folderCount >= prefs.getIntLogged("adFlagFileCountLimit", 1)) {
                    activity.showInterstitialAd();
                } else {
                    LogAnalyticsEvents.logIntAdNotShownCLess("FolCountLess");
                }
            }

        } else {
            noFileText.setText(R.string.noFileConvertedToPdfMsg);
            updateContentState(0);
        }
        LogUtil.info(TAG, " PdfFolderFragment initialiseRecycler end");
    }

    private void loadFoldersIfNeeded() {
        // Without a permissions helper nothing loads, and foldersLoaded stays false.
        if (permissionsHelper == null) return;
        if (!permissionsGranted) {
            // Loading runs in the permission callback, and only if that callback is invoked.
            permissionsHelper.requestPermission(new Runnable() {
                @Override
                public void run() {
                    loadFolders(true);
                }
            });

        } else {
            loadFolders(true);
        }
    }

    /**
     * Must be called before populateRecycler runs to affect whether the ad is shown.
     */
    public void setAdEligible(boolean adEligible) {
        isAdEligible = adEligible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent event) {
        if (event != null && event.getType().equals("updatedSupportedFilesExt")) {
            loadFolders(false);
        }
    }

}
