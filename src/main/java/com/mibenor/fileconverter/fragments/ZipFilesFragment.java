/*
 * Lists the .zip files of one internal folder in a searchable, selectable grid and lets the user
 * share the selection or copy it to external storage. initViews injects dependencies, registers on
 * the EventBus and starts loading. Loading waits for storage permission and a remote-config delay,
 * then scans the folder and shows either the grid or an empty message. Copy is an options-menu
 * action and share is a button. Bus messages open a clear-selection dialog after a share
 * acknowledgement and switch to the empty message once the last grid item is deleted.
 */
package com.mibenor.fileconverter.fragments;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.recycleviews.ZipFilesGridRecycler;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.ShareUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZipFilesFragment extends BaseFragment {

    public static final String TAG = ZipFilesFragment.class.getSimpleName();

    public String zipFolder;
    public Button shareButton;
    /**
     * Holds the isAndroidROrLater result, not a permission check; when it is false the fragment's
     * menu is made visible.
     */
    public boolean hasStoragePermission;
    public ZipFilesGridRecycler gridRecycler;
    /**
     * Replaced by each scanZipFiles call and handed to both the grid and the search.
     */
    public List<File> zipFiles;

    @Inject
    SaveToExtStorageUtils saveToExtStorageUtils;
    @Inject
    StorageChangesUtil storageChangesUtil;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    ShareUtil shareUtil;

    public ZipFilesFragment() {
        zipFolder = FileUtils.ZIP_FILES_INT_STORAGE_FOLDER;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zip_files;
    }

    @Override
    public void initViews(View view) {
        ConverterApplication.getAppComponent().injectZipFilesFragment(this);
        EventBus.getDefault().register(this);

        hasStoragePermission = storageChangesUtil.isAndroidROrLater();
        if (!hasStoragePermission) {
            setMenuVisibility(true);
        }
        shareButton = view.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this::onShareButtonClick);

        loadZipFiles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getTitle() != null) {
            LogAnalyticsEvents.logActionBar(item.getTitle().toString());
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_copy_to_ext) {
            LogAnalyticsEvents.logSaveToExtStorage("CopyZip");
            copySelectedFiles();
            LogUtil.info(TAG, "search");
            return true;
        }

        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_copy_ext_storage_with_del, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * File.listFiles returns null when the folder is missing or cannot be listed, which leaves the
     * list empty. Extensions are compared case-insensitively, so zip, ZIP and Zip all match, and
     * empty extensions are skipped. Directories are not filtered out; only the extension decides.
     */
    public void scanZipFiles() {
        zipFiles = new ArrayList<>();
        File directory = new File(zipFolder);
        File[] files = directory.listFiles();
        if (files != null) {
            LogUtil.debug("Files", "Size: " + files.length);
            for (File f : files) {
                if (f != null) {
                    String extension = fileUtils.getFileExtension(f);
                    if (!TextUtils.isEmpty(extension)) {
                        if ("zip".equalsIgnoreCase(extension)) {
                            zipFiles.add(f);
                        }
                    }
                    LogUtil.debug("Files", "directory name :" + f.getName());
                }
            }
        }
    }

    /**
     * The recycler is created once and reused across reloads. The content state is set to 1
     * whatever the count, since only the non-empty case reaches it.
     */
    public void showZipFiles() {
        if (zipFiles != null && zipFiles.size() > 0) {
            if (gridRecycler == null) {
                gridRecycler = new ZipFilesGridRecycler(activity);
            }

            contentLayout.removeAllViews();
            contentLayout.addView(gridRecycler, -1, -1);

            gridRecycler.setItems(zipFiles);
            searchUtil.setup(searchView, getString(R.string.typeFileName), zipFiles, gridRecycler, SearchUtil.SearchType.MATCHING_FILES, noSearchResultLayout);

            updateContentState(1);
        } else {
            showEmptyState();
        }
    }

    /**
     * Does nothing before the grid exists. An empty selection shows an error dialog; otherwise the
     * copy starts only after the user confirms.
     */
    public void copySelectedFiles() {
        if (gridRecycler == null) {
            return;
        }
        List<File> selectedFiles = gridRecycler.getSelectedFiles();
        if (selectedFiles.size() == 0) {
            dialogUtils.showErrorDialog(new WeakReference<>(activity), R.string.noFileSelectedTitle, R.string.noFileSelectedMsg);
            LogAnalyticsEvents.logSaveToExtStorage("DialogNoFileSelected");
        } else {
            dialogUtils.showConfirmationDialog(new WeakReference<>(activity), R.string.confirmation, R.string.copyFilesConfirmation,
                    R.string.yes, () -> copyFilesToExtStorage(selectedFiles), R.string.cancel, null);
        }
    }

    public final void copyFilesToExtStorage(List<File> selectedFiles) {
        saveToExtStorageUtils.requestCopy(activity, selectedFiles);
    }

    /**
     * Uses the same guard as copySelectedFiles, but an empty selection gets a long toast instead
     * of a dialog.
     */
    public final void shareSelectedFiles() {
        if (gridRecycler == null) {
            return;
        }
        List<File> selectedFiles = gridRecycler.getSelectedFiles();
        if (selectedFiles.size() == 0) {
            LogAnalyticsEvents.logZipShare("ToastNoFileSelected");
            Toast.makeText(activity, R.string.noFileSelected, Toast.LENGTH_LONG).show();
        } else {
            shareUtil.shareFiles(selectedFiles, activity, null);
        }
    }

    private void onShareButtonClick(View view) {
        LogAnalyticsEvents.logZipShare("BtnZipFragment");
        shareSelectedFiles();
    }

    /**
     * Hides both the content and the share button and shows a two-line message built from two
     * strings.
     */
    public final void showEmptyState() {
        contentLayout.setVisibility(View.GONE);
        String msg = getString(R.string.noZipCreated) + "\n" + getString(R.string.zipNoFound);
        noFileText.setText(msg);
        shareButton.setVisibility(View.GONE);
        updateContentState(0);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * permissionsGranted and permissionsHelper come from the base class. When permission is not
     * granted, the load runs from the permission callback. Both branches pass true, so the
     * remote-config delay applies either way.
     */
    private void loadZipFiles() {
        if (!permissionsGranted) {
            permissionsHelper.requestPermission(new Runnable() {
                @Override
                public void run() {
                    loadZipFilesDelayed(true);
                }
            });
        } else {
            loadZipFilesDelayed(true);
        }
    }

    private void loadZipFilesDelayed(boolean delay) {
        final long delayLong = functionUtils.getDelay(TAG, remoteConfig.getDelayTimeInSecZipFragment());
        // With delay false the post runs on the handler's next turn.
        long delayToStart = delay ? delayLong : 0;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Order matters: the loading view goes up first, the list is rebuilt, and then
                // showZipFiles replaces the content with the grid or the empty message.
                showLoading(getString(R.string.loadingFolders));
                scanZipFiles();
                showZipFiles();
            }
        }, delayToStart);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            String type = messageEvent.getType();
            if (type.equals("sharedFilesAckResult")) {
                LogAnalyticsEvents.logZip("DialogClearListShown");
                // "No" only logs the choice; "Yes" also clears the grid's selection.
                dialogUtils.showClearDialog(new WeakReference<>(activity), getString(R.string.confirmation),
                        getString(R.string.clearSelection), getString(R.string.no), ZipFilesFragment::onClearCancelClick, getString(R.string.yes), this::onClearConfirmClick);
            } else if (type.equals("gridItemDeleted")) {
                // Checks the remaining count after a deletion and switches to the empty message at
                // zero.
                int totalItem = gridRecycler.getItemCount();
                if (totalItem == 0) {
                    showEmptyState();
                }
            }
        }
    }

    /**
     * Static, so it can be passed as a method reference without a fragment instance.
     */
    public static void onClearCancelClick() {
        LogAnalyticsEvents.logZip("DialogClearListBtnNo");
    }

    private void onClearConfirmClick() {
        LogAnalyticsEvents.logZip("DialogClearListBtnYes");
        gridRecycler.clearSelection();
    }
}
