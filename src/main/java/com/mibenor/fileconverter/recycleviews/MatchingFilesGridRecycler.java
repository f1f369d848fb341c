/*
 * Shows the files that match one input type in a two-column grid, and turns a tap into either
 * folder navigation or a conversion attempt. The constructor injects dependencies, loads the image
 * extension list and builds the helpers that the click paths share. When the remote promotion flag
 * is on and the list has items, one extra promo cell sits at position 1. Because of that cell,
 * getItemCount, getItemViewType, bindGridViewHolder and the click handler all shift later
 * positions back by one. Each file cell loads a Glide thumbnail and falls back to a per-type
 * default icon, and its info button opens a bottom sheet that can remove the file from the grid.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.GlideSupportedFileExt;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment;
import com.mibenor.fileconverter.helper.views.FileInfoView;
import com.mibenor.fileconverter.helper.views.PromoView;
import com.mibenor.fileconverter.helper.views.ViewerBottomSheet;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MatchingFilesGridRecycler extends GridRecyclerWrapper<File> {
  public static final String TAG =
      "com.mibenor.fileconverter.recycleviews.MatchingFilesGridRecycler";

  /**
   * Injected fields stay null until the component's inject call in the constructor has run.
   */
  @Inject FunctionUtils functionUtils;
  public ViewerBottomSheet bottomSheet;
  /**
   * Raw list filled by loadGlideExtensions from the GSON-provided extension set, and replaced with
   * a new list on each call.
   */
  public List glideSupportedExtensions;
  /**
   * Cached drawable id for this type's default icon; 0 means not yet found, so the lookup in
   * setDefaultIcon runs again.
   */
  public int defaultIconRes = 0;
  /**
   * Decides whether a tap on a file converts directly or goes through the convert-limit check
   * instead.
   */
  public boolean isModulePurchased = false;
  public SupportedFilesModel supportedFilesModel;
  public String fileType;
  /**
   * Passed to replaceFragment as the back stack name for each folder fragment pushed from this
   * grid.
   */
  public String backStackName = "backStack";
  public FragmentManagerUtil fragmentManagerUtil;
  @Inject RewardAdsUtil rewardAdsUtil;
  @Inject FileSizeCheckerUtil fileSizeCheckerUtil;
  /**
   * Holds only the most recently created promo view; both getGridItemViewHolder and
   * PromoViewHolder assign it, and bindPromo starts rotation on it.
   */
  public PromoView promoView;
  @Inject GSONUtil gsonUtil;
  @Inject OpenActivityUtil openActivityUtil;
  @Inject FileUtils fileUtils;
  @Inject Resources resources;
  @Inject ConverterApplication application;
  public ConditionsCheckUtils conditionsCheckUtils;
  public BaseActivity activity;

  public MatchingFilesGridRecycler(
      BaseActivity baseActivity, String fileType, SupportedFilesModel supportedFilesModel) {
    super(ConverterApplication.getInstance());
    // Injection has to run first, because loadGlideExtensions reads gsonUtil and the
    // isModulePurchased lookup below reads functionUtils.
    ConverterApplication.getAppComponent().injectMatchingFilesGridRecycler(MatchingFilesGridRecycler.this);

    loadGlideExtensions();

    this.fileType = fileType;
    this.activity = baseActivity;
    isModulePurchased = functionUtils.isExtensionSupported(fileType);
    this.supportedFilesModel = supportedFilesModel;
    conditionsCheckUtils = new ConditionsCheckUtils(fileType, activity);
    fragmentManagerUtil = new FragmentManagerUtil(baseActivity);
    setIRecyclerItemClicked(
        (position, file, view) -> {
          // The promotion cell sits at position 1 and shifts the following items by one.
          if (isPromotionEnabled() && position == 1) {
            LogUtil.e(TAG, "return");
            return;
          }

          // Past the promo cell, the list index is position minus one; e.g. with items A, B, C,
          // position 3 maps to getItems().get(2), which is C, while position 0 keeps the file
          // passed in.
          if (position != 0 && isPromotionEnabled()) {
            file = getItems().get(position - 1);
          }

          // Folders open a nested MatchingFilesFragment carrying the same model and purchase flag;
          // plain files go to conversion.
          if (file.isDirectory()) {
            Fragment fragment = new MatchingFilesFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extraSupFilesModel", supportedFilesModel);
            bundle.putBoolean("extraIsModulePurchased", isModulePurchased);
            bundle.putSerializable("file", file);
            bundle.putBoolean("intentFromMatchRecycler", true);
            fragment.setArguments(bundle);
            fragmentManagerUtil.replaceFragment(
                R.id.content_layout, fragment, MatchingFilesFragment.TAG, backStackName);
          } else {
            if (isModulePurchased) {
              conditionsCheckUtils.dispatchConversion(fileType, file, false);
            } else {

              // Without the purchase, the conditions helper checks the limit for this type and
              // file, and a false result is only logged here.
              boolean isFileSizeWithinLimit = conditionsCheckUtils.checkConvertLimit(fileType, file);

              if(!isFileSizeWithinLimit)
                LogUtil.e(TAG, "return value : isFileSizeWithinLimit: " + isFileSizeWithinLimit);
                  }
              }
        });
  }

  @Override
  public void bindGridViewHolder(
      RecyclerView.ViewHolder holder, int position, final File object) {
    LogUtil.e(TAG, "bindGridViewHolder() start ");
    // Position 0 is a file cell whether or not the flag is on, so it binds the object handed in.
    if (position == 0) {
      MatchingFilesHolder matchingFilesHolder = (MatchingFilesHolder) holder;
      matchingFilesHolder.bindFile(object);
      return;
    } else {
      // With the flag on, position 1 is the promo cell and later positions read getItems() at
      // position minus one, matching the extra slot counted in getItemCount.
      if (isPromotionEnabled()) {
        if (position == 1) {
          PromoViewHolder promoViewHolder = (PromoViewHolder) holder;

          promoViewHolder.bindPromo();
        } else {
          MatchingFilesHolder matchingFilesHolder = (MatchingFilesHolder) holder;
          matchingFilesHolder.bindFile(getItems().get(position - 1));
        }
      } else {
        MatchingFilesHolder matchingFilesHolder = (MatchingFilesHolder) holder;
        matchingFilesHolder.bindFile(object);
      }
    }
    LogUtil.e(TAG, "bindGridViewHolder() end ");
  }

  /**
   * Copies the extensions from gsonUtil into a fresh list, so gsonUtil must already be injected.
   */
  public final void loadGlideExtensions() {
    glideSupportedExtensions = new ArrayList();
    GlideSupportedFileExt glideSupportedFileExt = gsonUtil.getGlideSupportedFileExt();
    glideSupportedExtensions.addAll(glideSupportedFileExt.getListGlideSupFileExt());
  }

  @Override
  public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {

    // Type 1 is a file cell inflated from adapter_matching_files1, and any other type becomes a
    // promo cell. The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    if (viewType == 1) {
      final View view =
          LayoutInflater.from(ConverterApplication.getInstance())
              .inflate(R.layout.adapter_matching_files1, null, false);
      view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      return new MatchingFilesHolder(view);

    } else {

      // Each promo holder gets a new PromoView, and the field keeps only the latest one.
      promoView = new PromoView(activity);

      promoView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

      return new PromoViewHolder(promoView);
    }
  }

  @Override
  public int getItemCount() {
    // Adds one slot for the promo cell only when the list is not empty. For example, 3 files with
    // the flag on give 4 cells, while 0 files give the wrapper's own count and no promo cell.
    if (getItems().size() > 0 && isPromotionEnabled()) {
      return getItems().size() + 1;
    } else {
      LogUtil.e("tag", "count");
      return super.getItemCount();
    }
  }

  @Override
  public int gridColumns() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 2 marks the promo slot at position 1, and every other position is type 1; with the flag
    // off, every position is type 1.
    if (isPromotionEnabled()) {
      return position == 1 ? 2 : 1;
    } else {
      return 1;
    }
  }

  /**
   * Uses the cached defaultIconRes when it is set. Otherwise it looks up a drawable named
   * ic_default_ plus the file type (type pdf gives ic_default_pdf), caches the id, and falls back
   * to ic_default_file when the id is 0.
   */
  public final void setDefaultIcon(final ImageView imageView, final boolean isDirectory) {

    if (isDirectory) {
      imageView.setImageResource(R.drawable.ic_folder);
    }

    if (defaultIconRes != 0) {
      imageView.setImageResource(defaultIconRes);
    } else {
      int imageResource =
          functionUtils.getDrawableResourceId("ic_default_" + fileType);
      defaultIconRes = imageResource;
      if (defaultIconRes != 0) {
        imageView.setImageResource(defaultIconRes);
      } else {
        imageView.setImageResource(R.drawable.ic_default_file);
      }
    }
  }

  /**
   * Reads the remote config flag on every call; this adapter keeps no copy of it.
   */
  public final boolean isPromotionEnabled() {
    return RemoteConfigUtil.getBoolean("isShowPromotionCell");
  }

  /**
   * Holder for the promo cell; its constructor stores the view in the outer promoView field.
   */
  public class PromoViewHolder extends RecyclerView.ViewHolder {

    public PromoViewHolder(View v) {
      super(v);
      promoView = (PromoView) v;
    }

    public void bindPromo() {

      // Starts rotation only once a promo view has been created.
      if (promoView != null) promoView.startRotation(activity);
    }
  }

  /**
   * Holder for one file or folder cell, with name text, thumbnail and info button.
   */
  public class MatchingFilesHolder extends RecyclerView.ViewHolder {
    public TextView fileNameView;
    public ImageView docImage;
    public ImageView infoButton;

    public MatchingFilesHolder(View v) {
      super(v);
      fileNameView = (TextView) v.findViewById(R.id.txtFileName);
      docImage = (ImageView) v.findViewById(R.id.imgDoc);
      infoButton = (ImageView) v.findViewById(R.id.img_info);
    }

    /**
     * Shows a FileInfoView for the file in a bottom sheet. The callback removes the file and
     * refreshes the grid when the sheet reports it, and dismisses through the bottomSheet field,
     * which is assigned before show is called.
     */
    private void showFileInfo(File file, View v) {
      FileInfoView fileInfoView = new FileInfoView(activity, true);
      fileInfoView.bind(
          activity,
          file,
          false,
          new ViewerBottomSheet.IBottomSheet<File>() {
            @Override
            public void onSheetData(File removedFile) {
              removeItem(removedFile);
              refreshView();
            }

            @Override
            public void onSheetClosed() {
              if (bottomSheet != null) bottomSheet.dismiss();
            }
          });
      bottomSheet = ViewerBottomSheet.newInstance(fileInfoView);
      bottomSheet.show(activity.getSupportFragmentManager(), "FileInfo");
    }

    /**
     * Routes a tap the same way as the adapter-level handler set in the constructor, using the
     * directory flag computed at bind time.
     */
    public final void onItemClicked(final boolean isDirectory, final File file, final View view) {

      if (isDirectory) {
        Fragment fragment = new MatchingFilesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extraSupFilesModel", supportedFilesModel);
        bundle.putBoolean("extraIsModulePurchased", isModulePurchased);
        bundle.putSerializable("file", file);
        bundle.putBoolean("intentFromMatchRecycler", true);
        fragment.setArguments(bundle);
        fragmentManagerUtil.replaceFragment(
            R.id.content_layout, fragment, MatchingFilesFragment.TAG, backStackName);
      } else {
        if (isModulePurchased) {
          conditionsCheckUtils.dispatchConversion(fileType, file, false);
        } else {

          boolean isFileSizeWithinLimit = conditionsCheckUtils.checkConvertLimit(fileType, file);

          if(!isFileSizeWithinLimit)
            LogUtil.e(TAG, "return value : isFileSizeWithinLimit: " + isFileSizeWithinLimit);

        }
      }
    }

    public void bindFile(final File file) {
      LogUtil.e(TAG, "setData1() start ");
      boolean isDirectory = file.isDirectory();

      // Files show their parent folder's name on a second line; e.g. a.jpg in Pictures reads
      // a.jpg, then (Pictures). Folders, and files without a parent, show only the name.
      String fileNameWithParent = file.getName();
      if (!isDirectory) {
        File parentFile = file.getParentFile();
        if (parentFile != null) {
          fileNameWithParent += "\n" + "(" + parentFile.getName() + ")";
        }
      }

      fileNameView.setText(fileNameWithParent);

      // Set again on each bind, so a recycled view acts on the file that is bound now.
      itemView.setOnClickListener(
          view -> {
            onItemClicked(isDirectory, file, view);
          });

      if (!isDirectory) {
        // The bitmap is requested at the image view's size once laid out. If the load fails, the
        // default type icon is shown instead.
        Glide.with(application)
            .asBitmap()
            .centerCrop()
            .load(file)
            .apply(new RequestOptions().override(docImage.getWidth(), docImage.getHeight()))
            .into(
                new CustomViewTarget<ImageView, Bitmap>(docImage) {
                  @Override
                  public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    LogUtil.e(TAG, "setData1() resource failed ");
                    setDefaultIcon(docImage, isDirectory);
                  }

                  @Override
                  public void onResourceReady(
                      @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    LogUtil.e(TAG, "setData1() resource ready ");
                    docImage.setImageBitmap(resource);
                  }

                  // When the request is cleared, as on recycling, the placeholder replaces the
                  // bitmap, so no earlier file's image stays visible.
                  @Override
                  protected void onResourceCleared(@Nullable Drawable placeholder) {
                    docImage.setImageDrawable(placeholder);
                  }
                });
      } else {
        // Folders skip Glide and always show the folder icon.
        docImage.setImageResource(R.drawable.ic_folder);
      }

      infoButton.setOnClickListener(
          view -> {
            showFileInfo(file, view);
          });
      LogUtil.e(TAG, "setData() end ");
    }
  }
}
