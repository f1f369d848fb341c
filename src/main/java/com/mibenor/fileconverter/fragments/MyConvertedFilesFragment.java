/*
 * Shows the regular files of one folder, passed in the fragment arguments, as a selectable grid
 * with copy, share, delete and select-all actions. initViews injects dependencies, registers with
 * EventBus, wires the two buttons and reads the "file" and "isListPdf" arguments. scheduleLoad
 * then posts a task that runs loadFiles to fill files and refreshList to build or reuse the
 * recycler, or to show the empty state. The recycler's selected-file list is the shared state:
 * copy, share, delete and toggleSelectAll all read or change it. A "gridItemDeleted" event runs
 * scheduleLoad again, so the grid reloads from disk.
 */
package com.mibenor.fileconverter.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.recycleviews.NewConvertedFilesGridRecycler;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.utils.DeleteFileFolUtil;
import com.mibenor.fileconverter.utils.ShareUtil;
import com.mibenor.fileconverter.widget.AppRecycler;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConvertedFilesFragment extends BaseFragment {
    public static final String TAG = "MyConvertedFilesFragment";
 public NewConvertedFilesGridRecycler recycler;
             public Menu optionsMenu;public Button copyButton, compressShareButton;
    @Inject
    SaveToExtStorageUtils saveToExtStorageUtils;
    @Inject
    DeleteFileFolUtil deleteFileFolUtil;
    @Inject
    ShareUtil shareUtil;
/**
 * Set to true by refreshList when the folder has no files, so that onCreateOptionsMenu also hides
 * a menu that is inflated after the empty result.
 */
public boolean menuHidden;
     @Inject
    ZipUtil zipUtil;
       public LinearLayout shareLayout;
    /**
     * Either "PDF" (isListPdf) or the name of the directory that contains sourceFile; it is passed
     * to the recycler and picks the search hint in refreshList.
     */
    public String folderName = "";
    public String lastFilter = "";
    public File sourceFile;
    public boolean isListPdf;
    public String fileName;
    public LinearLayout waitAdLayout;
 /**
  * allSelected records which way toggleSelectAll goes next: false means select every item, true
  * means clear. files stays null until loadFiles first runs with a non-null sourceFile.
  */
 public boolean emptyHandled = false;public boolean selectionPending = false;public boolean allSelected = false;    public List files;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    FileUtils fileUtils3;
    @Override
    public void initViews(View view) {

        // Injection must come first, because the button handlers, loadFiles and refreshList use
        // the @Inject fields.
        ConverterApplication.getAppComponent().injectMyConvertedFilesFragment(this);
        setHasOptionsMenu(true);
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initViews call on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        waitAdLayout = view.findViewById(R.id.linPlsWaitAD);
         shareLayout = view.findViewById(R.id.linShareCopy);
        copyButton = view.findViewById(R.id.btnCopy);
        compressShareButton = view.findViewById(R.id.btnCompressShare);
        copyButton.setOnClickListener(MyConvertedFilesFragment.this::onCopyClicked);
        compressShareButton.setOnClickListener(this::onCompressShareClicked);

        Bundle bundle = getArguments();


        if (bundle != null) {

            // Any "file" argument that is missing or not a File is only logged, and no load is
            // scheduled.
            Serializable instance = bundle.getSerializable("file");
            isListPdf = bundle.getBoolean("isListPdf", false);
            if (instance instanceof File) {
                sourceFile = ((File) instance);
                if (sourceFile != null) {
                    fileName = sourceFile.getName();
                    // Example: sourceFile /x/Images/doc1 with isListPdf false gives fileName
                    // "doc1" and folderName "Images".
                    if (isListPdf) {
                        folderName = "PDF";
                    } else {
                        folderName = sourceFile.getParentFile().getName();
                    }
                }
                scheduleLoad();
            } else {
                FabricUtil.log("MyPdfFilesFrag : instance not of file");
            }
        } else {
            FabricUtil.log("MyPdfFilesFrag : bundle is null");
        }

    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_matching_files;
    }
    private void onCopyClicked(View view) {
        copySelectedFiles();
    }
    public final void onCompressShareClicked(View view) {


        // The selected files go straight to shareUtil.shareFiles. A null or empty selection shows
        // the "no file selected" message instead.
        List<File> filesToCompress = recycler.getListSelectedFiles();
        if (filesToCompress != null && !filesToCompress.isEmpty()) {
            shareUtil.shareFiles(filesToCompress, activity, null);
        } else {
            dialogUtils.showMessage(new WeakReference<>(activity), R.string.noFileSelectedTitle, R.string.noFileSelectedMsg);
        }

    }
    public final void scheduleLoad() {

        // A zero delay still defers the work to a later message on handler, after initViews
        // returns; isReady() (from BaseFragment) decides whether the load runs at all.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    showLoading(null);
                    // The order matters: loadFiles must replace files before refreshList reads it.
                    runLoadFiles(MyConvertedFilesFragment.this);
                    runRefreshList(MyConvertedFilesFragment.this);
                }
            }
        }, 0);


    }

    /**
     * The static runners only forward to the instance methods and are used from the posted task
     * and the recycler listener.
     */
    public static void runLoadFiles(MyConvertedFilesFragment myConvertedFilesFragment) {
        myConvertedFilesFragment.loadFiles();
    }

    public static void runRefreshList(MyConvertedFilesFragment myConvertedFilesFragment) {
        myConvertedFilesFragment.refreshList();
    }

    public static void runShowEmptyState(MyConvertedFilesFragment myConvertedFilesFragment) {
        myConvertedFilesFragment.showEmptyState();
    }

    /**
     * Builds a new list of the direct children of sourceFile that are regular files. It does not
     * recurse, skips directories and keeps hidden files. Example: a.jpg, b.jpg and sub/ give
     * [a.jpg, b.jpg] in listFiles order. If listFiles returns null, files stays empty. If
     * sourceFile is null, files keeps its old value.
     */
    public final void loadFiles() {
        if (sourceFile != null) {
            files = new ArrayList<File>();
            File[] imageFiles = sourceFile.listFiles();
            if (imageFiles == null) return;
            for (File file : imageFiles) {
                fileUtils3.getFileExtension(file);
                if (file != null && file.isFile()) {

                            files.add(file);
                        }

                    }
                }

    }
    /**
     * Runs when the recycler reports it has no items left. It hides search and the share bar and
     * shows the empty-folder text; the null checks cover views the layout may lack.
     */
    public final void showEmptyState() {


        hideSearchLayout();
        if (shareLayout != null) {
            shareLayout.setVisibility(View.GONE);
        }
        if (noFileText != null) {
            noFileText.setText(R.string.emptyFol);
        }

    }
    private void refreshList() {
        int count = 0;
        // Non-empty path: store the count, create or reset the recycler, show the share bar and
        // set up search. Otherwise the menu, share bar and search are hidden and the count is
        // stored as 0.
        if (files != null && files.size() > 0) {
            count = files.size();
            setFileCount(count);
            // "fileCountOnCurAck" always holds the count from the latest refresh, and 0 after an
            // empty result or an empty recycler.
            prefs.saveInt("fileCountOnCurAck", count);
            // The recycler is created and added to contentLayout only once. Later refreshes reuse
            // it and drop the old selection first, so files picked from the earlier listing are
            // not carried over.
            if (recycler == null) {
                recycler = new NewConvertedFilesGridRecycler(activity, folderName);
                recycler.setIItemsObserverListener(new AppRecycler.IItemsObserverListener() {
                    @Override
                    public void onItemsCountChanged(int size) {

                    }

                    @Override
                    public void onItemsEmpty() {
                        // The stored count is reset, the empty state is shown and the content
                        // state is updated with 0, the same result as an empty load.
                        prefs.saveInt("fileCountOnCurAck", 0);
                        runShowEmptyState(MyConvertedFilesFragment.this);
                        updateContentState(0);
                    }
                });
                contentLayout.addView(recycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                recycler.clearSelection();
                recycler.getListSelectedFiles().clear();
            }
            shareLayout.setVisibility(View.VISIBLE);
            recycler.setItems(files);
            String searchHint = getString(R.string.typePageNumber);
            // Only the "PDF" listing searches by file name; every other folder searches by page
            // number.
            if ("PDF".equalsIgnoreCase(folderName)) {
                searchHint = getString(R.string.typeFileName);
            }
            // Search gets the same files list the recycler shows, so search results match the
            // grid.
            searchUtil.setup(searchView, searchHint, files, recycler, SearchUtil.SearchType.MATCHING_FILES, noSearchResultLayout);
        } else {


            // optionsMenu is still null if the menu has not been created yet; menuHidden covers
            // that case.
            functionUtils.hideMenu(optionsMenu);
            shareLayout.setVisibility(View.GONE);

            prefs.saveInt("fileCountOnCurAck", 0);
            setFileCount(count);
            menuHidden = true;

  hideSearchLayout();
            if (shareLayout != null) {
                shareLayout.setVisibility(View.GONE);
            }
            if (noFileText != null) {
                noFileText.setText(R.string.emptyFol);
            }
        }

        // Both paths end here, with count equal to files.size() or 0.
        updateContentState(count);

    }
    /**
     * recycler must exist here. It is only created when refreshList finds at least one file.
     */
    public void copySelectedFiles() {

        List<File> selectedFiles = recycler.getListSelectedFiles();
        saveToExtStorageUtils.requestCopy(activity, selectedFiles);

    }
    /**
     * Changes the recycler's selected list directly, then redraws it. Example: items [a,b,c],
     * selection [b], allSelected false: a and c are added, giving [b,a,c], and allSelected becomes
     * true. The next call clears the selection.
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
    @Override
    public void onDestroyView() {
        // This mirrors the guarded register in initViews, so destroying a view that never
        // registered does not throw.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_delete:
                // Returns false when there is no grid yet. Otherwise the current selection, which
                // may be empty, is handed to the delete confirmation.
                if (recycler == null) return false;
                LogAnalyticsEvents.logActionBar("DeleteFolder");
                List<File> files = recycler.getListSelectedFiles();
                deleteFileFolUtil.showDeleteConfirmation(files, activity);
                return true;
            case R.id.action_sel_all:
                toggleSelectAll();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_delete_sel, menu);
        optionsMenu = menu;
        // This applies the hide from an earlier empty refreshList to a menu created after it.
        if (menuHidden) {
            functionUtils.hideMenu(menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    // Intentionally does nothing.
    public final void setFileCount(int fileCount) {
    }
    /**
     * MAIN_ORDERED delivers on the main thread and queues the event even when it is posted from
     * the main thread. Only a "gridItemDeleted" type, matched without regard to case, reloads;
     * null events and empty types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            String messageType = event.getType();
            if (!TextUtils.isEmpty(messageType)) {
                if (messageType.equalsIgnoreCase("gridItemDeleted")) {
                     scheduleLoad();
                }
            }
        }

    }
}
