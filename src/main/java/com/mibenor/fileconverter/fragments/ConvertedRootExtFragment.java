/*
 * Shows the folders under a root path as a grid, or a "no file" message when there are none. Both
 * view setup and the first time the page becomes visible call refreshFolders. It shows a loading
 * state, creates one subfolder per conversion option under the root, and then posts a task that
 * lists the subdirectories into folderFiles and hands them to a reused grid recycler. The loaded
 * flag stops repeat loads once folders have been shown. While started, the fragment listens on
 * EventBus for a deletion event that switches it to the empty message.
 */
package com.mibenor.fileconverter.fragments;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.ConvertOptionsModel;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.ConFileUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.recycleviews.ShowRootFolderGridRecycler;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConvertedRootExtFragment extends BaseFragment {

    public static final String TAG = "ConvertedRootExtFragment";
    public View rootView;
    /**
     * Set to true only by showRootFolders when at least one folder was found, so an empty root is
     * loaded again on each later trigger.
     */
    public boolean loaded = false;
    public ShowRootFolderGridRecycler gridRecycler;
    public LinearLayout gridContentLayout;
    public List folderFiles;

    @Inject
    FunctionUtils functionUtils;
    @Inject
    ConvertOptionsUtil convertOptionsUtil;
    public TextView noFileText;
    /**
     * Default root, replaced in initViews by the "rootFolderPath" argument when one is supplied.
     */
    public String rootFolderPath = ConFileUtil.CON_FILES_ROOT_FOLDER_PATH_INT_STORAGE;
    public LinearLayout noFileLayout;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while the page is visible and nothing has been shown yet, which avoids
        // listing the disk again on every tab swipe.
        if (isVisibleToUser && !loaded) {
            refreshFolders(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void initViews(View layout) {
        // Injection must come first, because the refreshFolders call below needs
        // convertOptionsUtil.
        ConverterApplication.getAppComponent().injectConvertedRootExtFragment(this);

        rootView = layout;

        gridContentLayout  = layout.findViewById(R.id.grid_content_detail);

        noFileLayout = layout.findViewById(R.id.idLinNoFileWithinCategory);
        if (noFileLayout != null) {
            noFileText = noFileLayout.findViewById(R.id.txtNoFileWithinFolder);
        }

        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // Read before the refresh so that folders are created and listed under the passed
            // path; a missing key keeps the default.
            rootFolderPath = arguments.getString("rootFolderPath", rootFolderPath);
        }

        if (!loaded) {
            refreshFolders(true);
        }
        LogUtil.info(TAG,"end");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so events only arrive while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_con_ext_fol;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For each option from buildOptions(true), ensures that rootFolderPath/extName exists. mkdirs
     * builds any missing parents, then mkdir creates the folder itself. A null option list creates
     * nothing.
     */
    public void createExtensionFolders() {

        List<ConvertOptionsModel> convertOptionsList;
        convertOptionsList = convertOptionsUtil.buildOptions(true);

        if (convertOptionsList != null) {
            for (ConvertOptionsModel convertOptionItem : convertOptionsList) {
                File extFolder = new File(rootFolderPath + File.separator + convertOptionItem.getExtName());
                File extFileParent = extFolder.getParentFile();
                if (extFileParent != null && !extFileParent.exists()) {
                    extFolder.getParentFile().mkdirs();
                    LogUtil.info(TAG, "value");
                }

                if (!extFolder.exists()) {
                    extFolder.mkdir();
                    LogUtil.info(TAG, "value");
                }
            }
        }

    }

    public void loadRootFolders() {

        // The list is rebuilt on every call and keeps directories only. listFiles gives null when
        // the root is missing or not a directory, which leaves the list empty and leads to the
        // empty message.
        folderFiles = new ArrayList();
        File file = null;
        File[] files;
        File dir = new File(rootFolderPath);
        files = dir.listFiles();

        if (files != null) {
            LogUtil.debug("Files", "Size: " + files.length);

            for (int i = 0; i < files.length; i++) {

                file = files[i];
                if (file != null) {
                    if (file.isDirectory()) {
                        folderFiles.add(file);
                    }
                    LogUtil.debug("Files", "directory name :" + file.getName());
                }

            }
        }


    }

    public void showRootFolders() {
        if (folderFiles != null && !folderFiles.isEmpty()) {
            loaded = true;
            boolean isInternal = false;
            // The recycler is built once and reused. The column count is saved only at creation: 2
            // when the root matches the internal-storage path (ignoring case), 1 otherwise. No
            // recycler is built unless the activity is a BaseActivity.
            if (gridRecycler == null) {
                if (ConFileUtil.CON_FILES_ROOT_FOLDER_PATH_INT_STORAGE.equalsIgnoreCase(rootFolderPath)) {
                    isInternal = true;
                    prefs.saveInt("gridColumnsCountRootRecycler", 2);
                } else {
                    isInternal = false;
                    prefs.saveInt("gridColumnsCountRootRecycler", 1);
                }

                if (activity instanceof BaseActivity) {
                    gridRecycler = new ShowRootFolderGridRecycler(activity, isInternal);
                }
            }
            gridContentLayout.setVisibility(View.VISIBLE);
            gridContentLayout.removeAllViews();
            // -1 is MATCH_PARENT, so the recycler fills the layout in both width and height.
            gridContentLayout.addView(gridRecycler, -1, -1);
            gridRecycler.setItems(folderFiles);
            updateContentState(1);
        } else {
            this.showEmptyMessage();
        }
    }

    public final void refreshFolders(final boolean restoreSelection) {

        initHandler();
        showLoading(getString(R.string.plsWait));

        // Folders are created synchronously before the post, so the delayed listing already sees
        // them.
        createExtensionFolders();

        // The 1 ms delay moves the listing into a later handler message. isReady skips the work if
        // the fragment is no longer usable by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    loadRootFolders();
                    showRootFolders();
                }
            }
        }, 1);
    }




    public final void showEmptyMessage() {
        /*
         * The message is only shown while the recycler has no items
         */
        if (gridRecycler != null && gridRecycler.getItemCount() > 0) {
            return;
        }

        // If the name is empty, the grid is still hidden but no message layout is shown.
        final String rootName = ConFileUtil.getFileName(rootFolderPath);

        /*
         * Hide the main recycler when showing message
         */
        gridContentLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(rootName)) {
            noFileLayout.setVisibility(View.VISIBLE);
            // Fills the two placeholders with "PDF" and the upper-cased root folder name, e.g. a
            // path ending in "docs" gives "DOCS".
            noFileText.setText(String.format(getString(R.string.noFileConvertedMsg), "pdf".toUpperCase(), rootName.toUpperCase()));
        }

        updateContentState(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            // MAIN_ORDERED queues delivery on the main thread. Only this type, matched ignoring
            // case, is handled, and every other event is ignored.
            if ("CountZeroAfterDel".equalsIgnoreCase(event.getType())) {
                showEmptyMessage();
            }
        }
    }
}// end of class
