/*
 * Lists the PDF files in the folder passed as "extraFileObject" and shows them in a selectable
 * grid with copy, compress-share, select-all and clear-selection actions. Once that argument is a
 * File, initViews posts a task after a delay from remote config; the task runs loadPdfFiles and
 * then updateUi. The recycler's selected-file list is the shared state that the copy, zip sharing,
 * select-all and clear flows work on. EventBus messages drive two more flows: "CountZeroAfterDel"
 * switches to the empty layout, and "sharedFilesAckResult" asks whether to clear the selection.
 * onDestroyView releases the copy and zip work, unregisters and drops the recycler.
 */
package com.mibenor.fileconverter.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.recycleviews.ConvertedPdfFilesGridRecycler;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.ShareUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment to display converted Pdf files
 */
public class MyPdfFilesFragment extends BaseFragment {

    public static final String TAG = "MyPdfFilesFragment";
    /**
     * Filled by loadPdfFiles with PDF Files only; it stays null until the first load with a
     * non-null sourceFile.
     */
    public List files;
    public File sourceFile;
    /**
     * The name of sourceFile itself, set in updateUi and in the event handler. It fills the
     * empty-state message and is passed to the recycler once.
     */
    public String folderName;
    public ConvertedPdfFilesGridRecycler recycler;
    public LinearLayout shareLayout;
    public Button copyButton, compressShareButton;
    @Inject
    SaveToExtStorageUtils saveToExtStorageUtils;
    @Inject
    StorageChangesUtil storageChangesUtil;
    /**
     * Holds storageChangesUtil.isAndroidROrLater(), computed once in initViews.
     */
    public boolean isPdfMode;
    /**
     * false means toggleSelectAll selects every item next; true means it clears.
     */
    public boolean allSelected = false;

    @Inject
    ZipUtil zipUtil;

    @Inject
    DialogUtils dialogUtils;

    @Inject
    FileUtils fileUtils4;
    @Inject
    ShareUtil shareUtil;


    @Override
    public void initViews(View view) {
        ConverterApplication.getAppComponent().injectMyPdfFilesFragment(this);
        // Registration has no isRegistered check, so initViews must not run again before
        // onDestroyView unregisters; EventBus throws on a second register.
        EventBus.getDefault().register(this);
        isPdfMode = storageChangesUtil.isAndroidROrLater();
        shareLayout = view.findViewById(R.id.linShare);
        copyButton = view.findViewById(R.id.btnCopy);
        compressShareButton = view.findViewById(R.id.btnCompressShare);
        copyButton.setOnClickListener(MyPdfFilesFragment.this::onCopyClicked);
        compressShareButton.setOnClickListener(this::onCompressShareClicked);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("extraFileObject");
            if (serializable instanceof File) {
                sourceFile = (File) serializable;
                // functionUtils.getDelay receives TAG and the remote-config value for this list.
                long delay = functionUtils.getDelay(TAG, remoteConfig.getDelayTimeInSecConvertedPdfFilesList());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(null);
                        // loadPdfFiles must fill files before updateUi reads it.
                        runLoadFiles(MyPdfFilesFragment.this);
                        runUpdateView(MyPdfFilesFragment.this);
                    }
                }, delay);

            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pdf_files;
    }

    public static void runLoadFiles(MyPdfFilesFragment myPdfFilesFragment) {
        myPdfFilesFragment.loadPdfFiles();
    }

    public static void runUpdateView(MyPdfFilesFragment myPdfFilesFragment) {
        myPdfFilesFragment.updateUi();
    }

    private void updateUi() {
        int count = 0;
        if (sourceFile != null) {
            folderName = sourceFile.getName();
        }
        if (files != null && files.size() > 0) {
            count = files.size();
            if (recycler == null) {
                recycler = new ConvertedPdfFilesGridRecycler(activity);


                // The recycler gets folderName only at creation; a later reload does not pass it
                // again.
                recycler.setIsModulePurchased(folderName);

                contentLayout.addView(recycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            recycler.setItems(files);

            searchUtil.setup(searchView, getString(R.string.typeFileName), files, recycler, SearchUtil.SearchType.MATCHING_FILES, noSearchResultLayout);
            // This runs after each non-empty update; showPdfToImageInfo itself decides whether the
            // dialog appears.
            showPdfToImageInfo();

        } else {
            if (noFileText != null) {
                // Example: a folder named "docx" puts "DOCX" into both placeholders of the
                // message.
                noFileText.setText(String.format(getString(R.string.noFileConvertedToPdf), folderName.toUpperCase(), folderName.toUpperCase()));
            }
            if (shareLayout != null) {
                shareLayout.setVisibility(View.GONE);
            }
            // Only that host activity is asked to hide its menu items when the list is empty.
            if (activity instanceof ConvertedPdfWithinFolderActivity) {
                ConvertedPdfWithinFolderActivity converterFolderActivity = (ConvertedPdfWithinFolderActivity) activity;
                converterFolderActivity.scheduleHideMenuItems();
            }
        }
        updateContentState(count);

    }

    /**
     * The copy button runs shareSelectedFiles, which copies the selection through
     * saveToExtStorageUtils.
     */
    private void onCopyClicked(View view) {
        shareSelectedFiles();
    }

    private void onCompressShareClicked(View view) {
        zipUtil.showShareOptions(activity, getSelectedFiles());
    }

    public void shareSelectedFiles() {
        // This resets the recycler's ad flag and turns folder mode off before the selected files
        // are requested for copying; the selection is null when there is no recycler.
        setAdDisplayed(false);
        saveToExtStorageUtils.setFolderMode(false);
        saveToExtStorageUtils.requestCopy(activity, getSelectedFiles());

    }

    public ConvertedPdfFilesGridRecycler getRecycler() {
        return recycler;
    }

    /**
     * Returns null when there is no recycler, so callers must check for it.
     */
    public List getSelectedFiles() {
        return recycler != null ? recycler.getListSelectedFiles() : null;
    }

    /**
     * Static so that it can serve as the dialog's "no" action as a method reference; it only logs.
     */
    public static void onClearCancelled() {
        LogAnalyticsEvents.logZip("DialogClearListBtnNo");
    }

    /**
     * Example: items [a,b,c], selection [b], allSelected false: a and c are added, giving [b,a,c],
     * and allSelected becomes true. The next call empties the selection.
     */
    public void toggleSelectAll() {

        if (recycler != null) {
            List selFiles = recycler.getListSelectedFiles();
            List<File> currentFiles = recycler.getItems();
            if (currentFiles != null) {
                currentFiles.size();

                if (!allSelected) {
                    for (File currentFile : currentFiles) {
                        if (!selFiles.contains(currentFile)) selFiles.add(currentFile);
                    }
                    allSelected = true;
                } else {
                    allSelected = false;
                    selFiles.clear();
                }
                recycler.refreshView();
            }
        }
    }

    public final void onClearConfirmed() {
        LogAnalyticsEvents.logZip("DialogClearListBtnYes");
        recycler.clearSelection();
    }

    /**
     * Keeps the direct children of sourceFile that are regular, non-hidden files and whose
     * fileUtils4 extension equals "pdf", ignoring case. Example: b.pdf, .c.pdf and d.txt give
     * [b.pdf], because a leading dot makes a file hidden on Android. If listFiles returns null,
     * files stays empty.
     */
    private void loadPdfFiles() {
        if (sourceFile != null) {
            files = new ArrayList<File>();
            File[] imageFiles = sourceFile.listFiles();
            if (imageFiles == null) {
                return;
            }
            for (File file : imageFiles) {
                String ext = fileUtils4.getFileExtension(file);
                if (file != null && file.isFile() && !file.isHidden()) {
                    if ("pdf".equalsIgnoreCase(ext)) {
                        files.add(file);
                    }
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        // The copy and zip work is released before unregistering. Setting recycler to null makes a
        // recreated view build a new grid, and the "isShareDialogVisible" pref is reset to false.
        if (saveToExtStorageUtils != null) {
            saveToExtStorageUtils.disposeCopy();
        }

        if (zipUtil != null) {
            zipUtil.release();
        }

        EventBus.getDefault().unregister(this);
        recycler = null;
        prefs.saveBoolean("isShareDialogVisible", false);
        super.onDestroyView();
    }

    /**
     * Runs the same steps as the posted task in initViews, but at once and on the caller's thread.
     */
    public void reloadFiles() {
        showLoading(null);
        loadPdfFiles();
        updateUi();
    }

    /**
     * Tells the recycler whether an ad is displayed on checkbox click.
     */
    public void setAdDisplayed(boolean displayed) {
        if (recycler != null) {
            recycler.setInAdDisplayedOnChkClick(displayed);
        }

    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued behind the current message. Type names here
     * match case-sensitively; null events and empty types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            String messageType = event.getType();
            if (!TextUtils.isEmpty(messageType)) {
                if (messageType.equals("CountZeroAfterDel")) {
                    LogUtil.e(TAG, "event received");
                    // Content and search are hidden in every case, but the empty message is only
                    // filled in when sourceFile is known.
                    contentLayout.setVisibility(View.GONE);
                    searchView.setVisibility(View.GONE);
                    if (sourceFile != null) {
                        folderName = sourceFile.getName();
                        if (noFileLayout != null) {
                            noFileLayout.setVisibility(View.VISIBLE);
                        }
                        if (noFileText != null) {
                            noFileText.setText(String.format(getString(R.string.noFileConvertedToPdf), folderName.toUpperCase(),
                                    folderName.toUpperCase()));
                        }
                        if (shareLayout != null) {
                            shareLayout.setVisibility(View.GONE);
                        }

                    }
                } else if (messageType.equals("sharedFilesAckResult")) {

                    // After a share result, the ad flag is reset. If anything is still selected, a
                    // dialog asks whether to clear it: "yes" clears the selection, "no" only logs.
                    List<File> selectedFiles = getSelectedFiles();
                    setAdDisplayed(false);
                    if (selectedFiles != null && selectedFiles.size() > 0) {
                        LogAnalyticsEvents.logZip("DialogClearListShown");
                        dialogUtils.showConfirmationDialog(new WeakReference<>(activity),
                                getString(R.string.confirmation),
                                getString(R.string.clearSelection),
                                getString(R.string.no), MyPdfFilesFragment::onClearCancelled,
                                getString(R.string.yes), () -> {
                                    onClearConfirmed();
                                }
                        );
                    }
                }
            }
        }
    }



    /**
     * The info dialog shows while the stored count is below the stored limit. With neither value
     * set, 0 < 1, so it is shown.
     */
    public final void showPdfToImageInfo() {
        int infoShownCount = prefs.getIntLogged("diaCountConPdfToImg", 0);
        int infoLimit = prefs.getIntLogged("diaLimitConPdfToImg", 1);
        if (infoShownCount >= infoLimit) {
            return;
        }
        dialogUtils.showInfoDialog(activity, R.string.information, R.string.infoConPdfToImage);
    }
}
