/*
 * Lists files found by SupportedFilesUtils in a grid, with buttons to copy the selection to
 * external storage or to compress and share it. A search is started by loadFiles when the
 * fragment's menu becomes visible before a search has completed, or when some EventBus messages
 * arrive; loadFiles requests permission first when needed and then calls searchFiles. searchFiles
 * is guarded by isSearching, shows a loading state and, after a remote-config delay posted on the
 * handler, streams found files into fileList and the grid. On completion it shows either the grid
 * with search and share controls or a no-files message, and sets searchCompleted. onDetach
 * unregisters from the bus, releases the zip helper and disposes the running search.
 */
package com.mibenor.fileconverter.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.cache.CacheManager;
import com.mibenor.fileconverter.common.errors.BaseException;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.recycleviews.ConvertedPdfFilesGridRecycler;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.ShareUtil;
import com.mibenor.fileconverter.widget.AppRecycler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Results accumulate in fileList and are shown in fileGrid; the copy and compress buttons act on
 * the grid's selected files.
 */
public class RecentFilesFragment extends BaseFragment {
    public static final String TAG = "RecentFilesFragment";
    /**
     * Set in initViews and upper-cased into the loading text and an analytics name, so searchFiles
     * relies on initViews having run.
     */
    public String screenTitle = null;
    /**
     * Passed unchanged to searchFiles; it is not assigned anywhere in this class.
     */
    public SupportedFilesModel filesModel;
    public ConvertedPdfFilesGridRecycler fileGrid;
    /**
     * One list object that is cleared and refilled on each search, and handed to the grid through
     * setItems and to searchUtil.
     */
    public ArrayList fileList;
    /**
     * Both flags are passed to searchFiles and are not changed in this class.
     */
    public boolean includeSubfolders = true;
    public boolean isSearching = false;
    public boolean includeHiddenFiles = true;
    /**
     * Mirrors the last value given to setMenuVisibility; the "sharedFilesAckResult" event only
     * shows its dialog while this is true.
     */
    public boolean isUserVisible = false;
    public boolean searchCompleted = false;

    @Inject
    SupportedFilesUtils supportedFilesUtils;

    @Inject
    ZipUtil zipUtil;
    @Inject
    ShareUtil shareUtil;
    @Inject
    public FunctionUtils functionUtils8;

    public LinearLayout noMatchingLayout;
    public TextView noFileMessage;
    public Button copyButton, compressShareButton;
    public LinearLayout shareLayout;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    StorageChangesUtil storageChangesUtil;
    /**
     * Set from isAndroidROrLater in initViews; when true, searchFiles runs its one-time cache
     * reset.
     */
    public boolean isScopedStorage;
    @Inject
    SaveToExtStorageUtils saveToExtStorageUtils;
    public Disposable searchDisposable;

    // Unregisters from the event bus and releases the zip helper and the running search.
    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);

        if (zipUtil != null) {
            zipUtil.release();
        }

        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        isSearching = false;
        super.onDetach();
    }

    /**
     * Visibility triggers loading: each time the fragment becomes visible before a search has
     * completed, loadFiles runs, and the isSearching guard in searchFiles keeps overlapping calls
     * from starting a second search.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        this.isUserVisible = visible;
        if (visible && !searchCompleted) {
            LogAnalyticsEvents.logFragmentVisible(TAG);
            loadFiles();
        }
        super.setMenuVisibility(visible);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initViews(final View view) {
        ConverterApplication.getAppComponent().injectRecentFilesFragment(this);
        // Paired with unregister in onDetach, so onEvent only receives messages between these two
        // lifecycle points.
        EventBus.getDefault().register(this);
        screenTitle = getString(R.string.action_recents);
        isScopedStorage = storageChangesUtil.isAndroidROrLater();

        noMatchingLayout = (LinearLayout) view.findViewById(R.id.linNoMatchingFile);
        noFileMessage = (TextView) view.findViewById(R.id.txtNoFileMessage);

        copyButton = (Button) view.findViewById(R.id.btnCopy);
        compressShareButton = (Button) view.findViewById(R.id.btnCompressShare);
        shareLayout = (LinearLayout) view.findViewById(R.id.linShare);

        copyButton.setOnClickListener(view1 -> onCopyClick(view1));
        compressShareButton.setOnClickListener(view1 -> onCompressShareClick(view1));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pdf_files;
    }

    private void onCopyClick(View view) {
        shareSelectedFiles();
    }

    private void onCompressShareClick(View view) {
        zipUtil.showShareOptions(activity, getSelectedFiles());
    }

    /**
     * Returns null until the first search creates the grid; the copy and compress handlers pass
     * that value on unchanged.
     */
    public List getSelectedFiles() {
        return fileGrid != null ? fileGrid.getListSelectedFiles() : null;
    }

    /**
     * Shared entry point for visibility and events: it returns when the fragment is not attached,
     * and when permissions are missing it defers searchFiles to the permission callback instead of
     * searching now.
     */
    public final void loadFiles() {
        if (!isFragmentReady()) {
            LogUtil.info(TAG, "return");
            return;
        }

        if (!permissionsGranted) {
            permissionsHelper.requestPermission(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "load files after getting permission");
                    searchFiles();
                }
            });
            return;
        }

        searchFiles();
    }

    private void searchFiles() {

        // Runs once on scoped-storage devices: the preference flag is saved before the settings
        // cache is cleared, so every later search skips this block.
        if (isScopedStorage && !prefs.getBooleanLogged("isRecentCacheClearedAndroid10Above", false)) {
            prefs.saveBoolean("isRecentCacheClearedAndroid10Above", true);
            CacheManager.getInstance().getSettingsCache().clear();
            LogUtil.info(TAG, "resent cache reset");
            LogAnalyticsEvents.logEvent("CacheRecentReset");
        }

        LogUtil.info(TAG, " saveFileInCacheForRecentList getMatchingFiles");
        // A search stays in progress until onComplete or onError clears the flag, so any call made
        // during one returns here without searching.
        if (isSearching) {
            LogUtil.info(TAG, " saveFileInCacheForRecentList getMatchingFiles return");
            LogUtil.debug(TAG, "return");
            return;
        }

        isSearching = true;

        LogUtil.info(TAG, " saveFileInCacheForRecentList getMatchingFiles() : " + isSearching);
        contentLayout.removeAllViews();
        showLoading(getString(R.string.searching) + "\n" + screenTitle.toUpperCase() + " " + getString(R.string.files) + "\n" + getString(R.string.plsWait));

        // Delay from remote config through fetchConfigDelay; postDelayed below treats it as
        // milliseconds.
        long delay = functionUtils8.fetchConfigDelay(TAG, remoteConfig.getDelayTimeInSecMatchingFilesExtension());

        // The list is cleared in place rather than replaced, so the grid and searchUtil that
        // already hold it see the new results.
        if (fileList != null) {
            fileList.clear();
        }
        if (fileList == null) {
            fileList = new ArrayList();
        }
        // The grid is created once and reused by every later search.
        if (fileGrid == null) {
            fileGrid = new ConvertedPdfFilesGridRecycler(activity);
            fileGrid.setIsModulePurchased("");
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counts existing files added in this search and supplies the grid position to
                // refresh: the first existing file makes it 1 and refreshes position 0.
                AtomicInteger counter = new AtomicInteger();

                supportedFilesUtils.searchFiles(filesModel, null, includeSubfolders, includeHiddenFiles, new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(File file) {
                        LogUtil.info(TAG, " saveFileInCacheForRecentList getMatchingFiles onNext start");

                        // A null file or an empty path goes to this observer's own onError, which
                        // clears isSearching and shows the no-files message.
                        if (file == null) {
                            onError(new BaseException(TAG + " : File object is null while adding it to list"));
                            return;
                        }

                        if (TextUtils.isEmpty(file.getAbsolutePath())) {
                            onError(new BaseException(TAG + " : File path is null while adding it to list"));
                            return;
                        }
                        LogUtil.debug(TAG, "File : " + file.getAbsolutePath());
                        // Once the fragment is detached the file is skipped and no views are
                        // touched.
                        if (!isAdded()) {
                            return;
                        }

                        if (file.exists()) {
                            fileList.add(file);
                        }

                        // On the first file the grid is attached to the content layout and bound
                        // to fileList; each later file only triggers a position refresh.
                        if (fileGrid.getParent() == null) {
                            updateContentState(1);
                            contentLayout.addView(fileGrid, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            fileGrid.setItems(fileList);
                        }

                        // Only existing files advance the counter, so with three existing files
                        // positions 0, 1 and 2 are refreshed in turn.
                        if (file.exists() && counter.incrementAndGet() <= fileList.size()) {
                            fileGrid.notifyDataChangedAtPosition(counter.get() - 1);
                        }

                        LogUtil.info(TAG, " saveFileInCacheForRecentList getMatchingFiles onNext end");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.debugWithThrowable(TAG, "onError", e);

                        // Cleared before the readiness check, so a later loadFiles can search
                        // again even when this error arrives after detaching.
                        isSearching = false;
                        LogUtil.info(TAG, " saveFileInCacheForRecentList onError set isSearchingFileInProg : " + isSearching);

                        FabricUtil.recordThrowable(e);
                        if (isFragmentReady()) {
                            noMatchingLayout.setVisibility(View.VISIBLE);
                            noFileMessage.setText(R.string.noRecentFile);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.debug(TAG, "onComplete");

                        isSearching = false;
                        if (!isFragmentReady()) {
                            LogUtil.info(TAG, "return");
                            return;
                        }

                        LogUtil.info(TAG, " saveFileInCacheForRecentList onComplete set isSearchingFileInProg : " + isSearching);

                        // Stops setMenuVisibility from starting the search again on each visibility
                        // change.
                        searchCompleted = true;
                        int listSize = 0;
                        if (fileList != null) {
                            listSize = fileList.size();
                            LogUtil.info(TAG, " saveFileInCacheForRecentList listSize : " + listSize);
                        }
                        // A non-empty list shows the grid with the share bar and sets searchUtil
                        // to filter fileList into fileGrid; an empty list shows the no-files
                        // message and logs the screen title.
                        if (fileList != null && listSize != 0) {
                            noMatchingLayout.setVisibility(View.GONE);
                            shareLayout.setVisibility(View.VISIBLE);
                            updateContentState(listSize);
                            fileGrid.setItems(fileList);
                            fileGrid.setAdapter(AppRecycler.DisplayMode.GRID);
                            searchUtil.setup(searchView, getString(R.string.typeFileName), fileList, fileGrid, SearchUtil.SearchType.MATCHING_FILES, noSearchResultLayout);
                        } else {
                            noMatchingLayout.setVisibility(View.VISIBLE);
                            LogAnalyticsEvents.logPassThroughEvent3("NoMatchingFileFound" + screenTitle.toUpperCase());
                            noFileMessage.setText(R.string.noRecentFile);
                        }
                    }

                });

            }
        }, delay);
    }


    /**
     * Delivered on the main thread in posting order, so the branches can change views.
     * "RefreshRecent" reloads only when no search is running; "gridItemDeleted" always calls
     * loadFiles, where the isSearching guard still applies; "sharedFilesAckResult" offers to clear
     * a non-empty selection only while visible; "CountZeroAfterDel" switches to the empty state
     * without searching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(final MessageEvent event) {
        LogUtil.info(TAG, " saveFileInCacheForRecentList onEvent start");
        if (event != null) {
            LogUtil.info(TAG, "onEvent: " + event.getType());
            String type = event.getType();
            LogUtil.info(TAG, " saveFileInCacheForRecentList type:" + type);
            if (!TextUtils.isEmpty(type)) {
                LogUtil.info(TAG, " saveFileInCacheForRecentList isSearchingFileInProg : " + isSearching);
                if (type.equals("RefreshRecent") && !isSearching) {
                    LogUtil.info(TAG, " saveFileInCacheForRecentList onEvent recent refresh");
                    loadFiles();
                } else if (type.equals("gridItemDeleted")) {
                    loadFiles();
                } else if (type.equals("sharedFilesAckResult") && isUserVisible) {
                    List<File> files = fileGrid.getListSelectedFiles();
                    if (files != null && files.size() > 0) {
                        LogAnalyticsEvents.logZip("DialogClearListShown");
                        dialogUtils.showConfirmationDialog(new WeakReference(activity),
                                getString(R.string.confirmation),
                                getString(R.string.clearSelection),
                                getString(R.string.no), () -> onClearCancelClick(),
                                getString(R.string.yes),
                                () -> onClearConfirmClick());
                    }
                } else if (type.equals("CountZeroAfterDel")) {
                    LogUtil.info(TAG, "event received");
                    contentLayout.setVisibility(View.GONE);
                    searchView.setVisibility(View.GONE);
                    if (shareLayout != null) {
                        shareLayout.setVisibility(View.GONE);
                    }
                    noMatchingLayout.setVisibility(View.VISIBLE);
                    noFileMessage.setText(R.string.noRecentFile);

                }
            }
        }
        LogUtil.info(TAG, " saveFileInCacheForRecentList onEvent end");
    }

    /**
     * Copy path: turns off the grid's ad-on-check flag, sets folder mode and asks
     * SaveToExtStorageUtils to copy the current selection, which is null before the first search.
     */
    public void shareSelectedFiles() {
        setAdDisplayedOnCheck(false);
        saveToExtStorageUtils.setFolderMode(true);
        saveToExtStorageUtils.requestCopy(activity, getSelectedFiles());
    }

    public void setAdDisplayedOnCheck(boolean displayed) {
        if (fileGrid != null) {
            fileGrid.setInAdDisplayedOnChkClick(displayed);
        }
    }


    /**
     * True only when the activity reference is set and the fragment is added; the asynchronous
     * callbacks check it before updating views.
     */
    public final boolean isFragmentReady() {
        if (activity == null || !isAdded()) {
            LogUtil.info(TAG, "return");
            return false;
        }
        return true;
    }

    private static void onClearCancelClick() {
        LogAnalyticsEvents.logZip("DialogClearListBtnNo");
    }

    /**
     * Confirming the dialog empties the grid's selection, so later copy or share actions start
     * from no selected files.
     */
    private void onClearConfirmClick() {
        LogAnalyticsEvents.logZip("DialogClearListBtnYes");
        fileGrid.clearSelection();
    }

}
