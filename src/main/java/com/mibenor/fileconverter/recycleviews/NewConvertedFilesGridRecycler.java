/*
 * Shows converted files in a two-column grid where each cell has a checkbox for multi-selection
 * and a thumbnail. Checked files are kept in selectedFiles. bindFolder reads that list to restore
 * checkbox state on recycled views, and clearSelection empties it. Tapping a cell opens a PDF in
 * PdfContentViewActivity, or opens GlideSwipePrevActivity over the whole item list at the tapped
 * index for other files. Dependencies are injected in the constructor before the purchase flag is
 * read from prefs.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.GlideSwipePrevActivity;
import com.mibenor.fileconverter.activity.PdfContentViewActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewConvertedFilesGridRecycler extends GridRecyclerWrapper<File> {
  public static final String TAG =
      "com.mibenor.fileconverter.recycleviews.NewConvertedFilesGridRecycler";

  @Inject ConverterApplication application;
  @Inject FunctionUtils functionUtils;
  @Inject DialogUtils dialogUtils;
  @Inject RemoteConfig remoteConfig;
  @Inject OpenActivityUtil openActivityUtil;
  @Inject Prefs prefs;
  @Inject FileUtils fileUtils;
  /**
   * Reassigned in bindFolder to each bound file's extension, so after binding it holds the last
   * bound file's extension rather than the constructor value.
   */
  public String convertedFileType;
  public BaseActivity activity;
  /**
   * Files currently checked, matched with File.equals, which compares paths.
   */
  public List<File> selectedFiles;
  public boolean isSelectable = false;
  public boolean isModulePurchased = false;
  public boolean isSelectAllEnabled = false;
  public FragmentManagerUtil fragmentManagerUtil;

  public NewConvertedFilesGridRecycler(final BaseActivity activity, final String convertedFileType) {
    super(ConverterApplication.getInstance());
    ConverterApplication.getAppComponent().injectNewConvertedFilesGridRecycler(NewConvertedFilesGridRecycler.this);
    this.activity = activity;
    this.convertedFileType = convertedFileType;
    selectedFiles = new ArrayList<>();
    fragmentManagerUtil = new FragmentManagerUtil(activity);
    // prefs is usable only after the inject call above.
    isModulePurchased = prefs.isAllModulePurchased();
  }

  @Override
  public void bindGridViewHolder(
      RecyclerView.ViewHolder holder, int position, final File object) {
    LogUtil.e(TAG, "bindGridViewHolder() start ");
    FoldersHolder matchingFilesHolder = (FoldersHolder) holder;
    matchingFilesHolder.bindFolder(object, position);
    LogUtil.e(TAG, "bindGridViewHolder() end ");
  }

  /**
   * The refresh makes bound cells re-read selectedFiles, so visible checkboxes clear.
   */
  public void clearSelection() {
    selectedFiles.clear();
    refreshView();
  }

  @Override
  public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {

    final View view =
        LayoutInflater.from(ConverterApplication.getInstance())
            .inflate(R.layout.adapter_files_within_folder, null, false);
    view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    return new FoldersHolder(view);
  }

  @Override
  public int getItemCount() {
    int count = super.getItemCount();
    LogUtil.e(TAG, "count: " + count);
    return count;
  }

  /**
   * Returns the live list rather than a copy, so callers see later toggles and their own changes
   * reach the adapter.
   */
  public List<File> getListSelectedFiles() {
    if (selectedFiles == null) {
      selectedFiles = new ArrayList<>();
    }
    return selectedFiles;
  }

  @Override
  public int gridColumns() {
    return 2;
  }

  public class FoldersHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView thumbnail;
    public final ImageView infoButton;
    public final CheckBox checkBox;

    public FoldersHolder(View view) {
      super(view);
      nameView = view.findViewById(R.id.txtFileExtensionName);
      thumbnail = view.findViewById(R.id.imgDoc);
      infoButton = view.findViewById(R.id.img_info);
      checkBox = view.findViewById(R.id.idChk);
    }

    /**
     * Runs after the click has already flipped the checkbox, so checked means add and unchecked
     * means remove; remove drops only the first equal entry.
     */
    private void toggleSelection(final File object, final View view) {
      LogUtil.e(TAG, "start");
      if (checkBox.isChecked()) {
        boolean add = selectedFiles.add(object);
        LogUtil.e(TAG, "isAdded:" + add);

      } else {
        boolean remove = selectedFiles.remove(object);
        LogUtil.e(TAG, "isRemoved: " + remove);
      }
      String absolutePath = object.getAbsolutePath();
      LogUtil.e(TAG, "end");
    }

    /**
     * position is the value captured when the cell was bound.
     */
    public final void onItemClicked(
        final boolean isPdf, final File object, final int position, final View view) {

      if (isPdf) {
        Intent intent = new Intent(activity, PdfContentViewActivity.class);
        intent.putExtra("file", object);
        intent.putExtra("isComingFromFileConvertFrag", false);
        activity.startActivity(intent);
      } else {
        Bundle args = new Bundle();
        args.putInt("index", position);
        // The cast requires getItems() to return a Serializable list such as ArrayList. The viewer
        // receives every item, not only the tapped one.
        args.putSerializable("listFileObjects", (Serializable) getItems());
        openActivityUtil.openActivity(activity, GlideSwipePrevActivity.class, args);
      }
    }

    public void bindFolder(final File object, final int position) {
      LogUtil.e(TAG, "setData() start ");
      LogUtil.e(TAG, "Folder name:" + object.getName());
      convertedFileType = fileUtils.getFileExtension(object);

      // The match ignores case, so pdf and PDF both count, and a null extension gives false.
      final boolean isPdf =
          "PDF".equalsIgnoreCase(convertedFileType) ? true : false;
      nameView.setText(object.getName());

      // Recycled views must be reset from selectedFiles; otherwise a checkbox would keep the state
      // of the file bound before.
      if (selectedFiles.contains(object)) {
        checkBox.setChecked(true);
      } else {
        checkBox.setChecked(false);
      }

      if (isPdf) {
        // A non-null cached file from functionUtils becomes the PDF thumbnail; otherwise the
        // default PDF drawable is loaded.
        File pdfThumbnail = functionUtils.getCachedFile(object, 0);
        if (pdfThumbnail != null) {
          Glide.with(application).load(pdfThumbnail).into(thumbnail);
        } else {
          Glide.with(application).load(R.drawable.ic_pdf_default).into(thumbnail);
        }
      } else {
        Glide.with(application).load(object).into(thumbnail);
      }

      // Listeners are replaced on every bind, so they act on the file and position bound now.
      checkBox.setOnClickListener(view -> toggleSelection(object, view));

      itemView.setOnClickListener(
          view -> {
            onItemClicked(isPdf, object, position, view);
          });

      LogUtil.e(TAG, "setData() end ");
    }
  }
}
