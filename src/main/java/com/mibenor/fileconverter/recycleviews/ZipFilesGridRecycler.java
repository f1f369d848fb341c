/*
 * Shows files in a two-column grid where each cell has the file name, a checkbox that adds the
 * file to or removes it from a shared selection, and an info icon that opens a details bottom
 * sheet. The constructor injects remote config, the toast helper and the interstitial helper, and
 * creates the selection list that every holder reads and writes. Checking a box is capped by a
 * remotely configured maximum, and checkbox taps may also show an interstitial when a remote flag
 * allows it. When the info sheet hands back a file, that file leaves both the grid items and the
 * selection, and the grid is redrawn.
 */
package com.mibenor.fileconverter.recycleviews;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.helper.views.FileInfoView;
import com.mibenor.fileconverter.helper.views.ViewerBottomSheet;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Items are File objects kept by GridRecyclerWrapper; this subclass supplies the cell layout, the
 * column count and the binding.
 */
public class ZipFilesGridRecycler extends GridRecyclerWrapper<File> {
    public static final String TAG = ZipFilesGridRecycler.class.getName();

    /**
     * Raw List of selected File objects, matched with File.equals, which compares paths, so a
     * different File instance with the same path counts as selected. getSelectedFiles hands out
     * this same list, so callers see and can change the live selection.
     */
    public List selectedFiles;

    /**
     * Used to show the interstitial, to load format strings and to open the info sheet through its
     * fragment manager.
     */
    public AppCompatActivity activity;
    /**
     * Latest info sheet, kept so the sheet's close callback can dismiss it; each info tap replaces
     * it.
     */
    public ViewerBottomSheet bottomSheet;

    /**
     * These fields are package-private and non-final so the MembersInjector in this package can
     * assign them.
     */
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    AdmobInterstitialAdUtil admobAdUtil;

    /**
     * Shared by every holder of this adapter, so once an interstitial shows from any cell, no
     * later checkbox tap tries again.
     */
    public boolean adDisplayed = false;

    public ZipFilesGridRecycler(AppCompatActivity activity) {
        super(ConverterApplication.getInstance());

        // Must run before any cell is bound, because onCheckBoxClick uses remoteConfig,
        // functionUtils and admobAdUtil.
        ConverterApplication.getAppComponent().injectZipFilesGridRecycler(ZipFilesGridRecycler.this);
        selectedFiles = new ArrayList<File>();
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(ConverterApplication.getInstance());
        // With a null parent the layout's root params are not applied, so RecyclerView params are
        // set next: full column width and height wrapped to the content.
        View view = layoutInflater.inflate(R.layout.adapter_zip_files, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new FoldersHolder(view);
    }

    @Override
    public int gridColumns() {
        return 2;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        LogUtil.info(TAG, "count: " + count);
        return count;
    }

    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, final File file) {
        LogUtil.info(TAG, "bindGridViewHolder() start ");
        ((FoldersHolder) holder).bindData(file);
        LogUtil.info(TAG, "bindGridViewHolder() end ");
    }


    /**
     * Inner, non-static class, so holders reach the adapter's selection, helpers, activity and
     * adDisplayed flag.
     */
    public class FoldersHolder extends RecyclerView.ViewHolder {

        public TextView fileExtensionNameView;
        public ImageView infoImageView;
        public CheckBox checkBox;

        public FoldersHolder(View view) {
            super(view);
            fileExtensionNameView = view.findViewById(R.id.txtFileExtensionName);
            infoImageView = view.findViewById(R.id.img_info);
              checkBox = view.findViewById(R.id.idChk);
        }

        /**
         * Holders are recycled, so each bind resets the checkbox from selectedFiles and replaces
         * the listeners to capture the current file. Without this, a reused cell would show the
         * previous file's check state and act on that file.
         */
        public void bindData(File file) {
            LogUtil.info(TAG, "setData() start ");
            LogUtil.info(TAG, "Folder name:" + file.getName());
            fileExtensionNameView.setText(file.getName());

            if (selectedFiles.contains(file)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            itemView.setOnClickListener(ZipFilesGridRecycler.FoldersHolder::onItemClick);
            checkBox.setOnClickListener(view -> {
                onCheckBoxClick(file, view);
            });
            infoImageView.setOnClickListener(view -> {
                showFileInfo(file, view);
            });

            LogUtil.info(TAG, "setData() end ");
        }

        private static void onItemClick(View view) {
        }

        /**
         * Runs after the CheckBox has toggled itself, so isChecked() is the new state. Example
         * with a maximum of 5: five files are selected and a sixth is checked, so 5 >= 5 shows the
         * limit toast and the box is unchecked again without adding.
         */
        private void onCheckBoxClick(File file, View view) {
            LogUtil.info(TAG, "start");
            boolean showIntCheckBox = RemoteConfigUtil.getBoolean("showIntCheckBoxClick");

            // Interstitial is shown at most once, when enabled remotely
            if (!adDisplayed && showIntCheckBox) {
                // The return value becomes the flag, so a failed attempt leaves it false and the
                // next tap tries again.
                adDisplayed = admobAdUtil.showInterstitial(activity, AdmobInterstitialAdUtil.AdsTag.CHECKBOX_CLICK);
                if (adDisplayed) {
                    LogAnalyticsEvents.logZipCheckBox("IntAdShown");
                }
                LogUtil.info(TAG, "isIntAdDisplayed:  " + adDisplayed);
            }

            // Read before adding, so the limit compares the count without this file.
            final int size = selectedFiles.size();
            long maxFiles = remoteConfig.getCountMaxFilesShare();

            if (checkBox.isChecked()) {
                if (size >= maxFiles) {
                    functionUtils.showToast(String.format(activity.getString(R.string.canSelectMax), maxFiles));
                    checkBox.setChecked(false);
                    return;
                }
                boolean isAdded = selectedFiles.add(file);
                if (isAdded) {
                    LogAnalyticsEvents.logZipCheckBox("FileSelected");
                    LogAnalyticsEvents.logZipCheckBox("ZipFileSelected");
                    int fileCount = selectedFiles.size();

                    functionUtils.showToast( String.format(String.format(activity.getString(R.string.filesSelected), fileCount)));
                }
                LogUtil.info(TAG, "isAdded:" + isAdded);

            } else {
                // Returns false when the file was not in the list; in that case no analytics event
                // or toast is sent.
                boolean isRemoved = selectedFiles.remove(file);
                if (isRemoved) {
                    LogAnalyticsEvents.logZipCheckBox("FileUnSelected");
                    LogAnalyticsEvents.logZipCheckBox("ZipFileUnSelected");
                    int fileCount = selectedFiles.size();
                    functionUtils.showToastResId(R.string.unSelected);
                }
                LogUtil.info(TAG, "isRemoved: " + isRemoved);
            }
        String filePath=file.getAbsolutePath();
            LogUtil.info(TAG, "end");
        }

        private void showFileInfo(File file1, View view) {
            // A new info view and sheet are built on every tap.
            FileInfoView fileInfoView = new FileInfoView(activity, true);

            fileInfoView.bind(activity, file1, false, new ViewerBottomSheet.IBottomSheet<File>() {
                @Override
                public void onSheetClosed() {
                    // Dismisses whatever sheet the field holds at close time, which is the last
                    // one opened.
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }

                @Override
                public void onSheetData(File file) {
                    // The file is removed from the grid and from the selection before the refresh,
                    // so the redrawn grid neither shows nor counts it.
                    removeItem(file);
                    selectedFiles.remove(file);
                    refreshView();

                    List<File> items = getItems();
                    if (items != null) {
                        boolean isRemoved = items.remove(file);
                        LogUtil.info(TAG, "isRemoved:" + isRemoved);
                    }

                }
            });

            bottomSheet = ViewerBottomSheet.newInstance(fileInfoView);
            bottomSheet.show(activity.getSupportFragmentManager(), "FileInfo");

        }
    }


    public void clearSelection() {
        // Every checkbox is rebound unchecked by the refresh that follows.
        selectedFiles.clear();
        refreshView();
    }

    public List<File> getSelectedFiles() {
        return selectedFiles;
    }
}
