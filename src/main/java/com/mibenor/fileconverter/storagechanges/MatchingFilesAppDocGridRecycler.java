/*
 * Shows matching documents in a two-column grid and, when a remote-config flag is on, puts a
 * promotion cell at adapter position 1. Item count, view type, binding and clicks all read that
 * flag, so while it is on, positions after 1 read getItems() at position minus one. Tapping a
 * document resolves it to a local File on a computation thread, stores its URI in prefs and hands
 * the File to processFile, which dispatches conversion or runs a limit check. If resolving fails,
 * a dialog offers deletion. Deletion removes the database record, evicts the file-cache entry and
 * posts a reload event on the EventBus.
 */
package com.mibenor.fileconverter.storagechanges;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.cache.CacheManager;
import com.mibenor.fileconverter.common.errors.FileException;
import com.mibenor.fileconverter.common.modals.GlideSupportedFileExt;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.dbroom.IDbAppDocOpListener;
import com.mibenor.fileconverter.helper.views.FileInfoView;
import com.mibenor.fileconverter.helper.views.PromoView;
import com.mibenor.fileconverter.helper.views.ViewerBottomSheet;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.widget.AppRecycler;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MatchingFilesAppDocGridRecycler extends GridRecyclerWrapper<AppDocument> {
    public static final String TAG = MatchingFilesAppDocGridRecycler.class.getName();
    /**
     * Drawable id of the file-type icon, where 0 means not yet found; loadIcon stores its lookup
     * here, and once the id is non-zero every later loadIcon call shows it directly and skips the
     * cached-thumbnail path.
     */
    public int iconResId = 0;

    @Inject
    FileSizeCheckerUtil fileSizeCheckerUtil;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    GSONUtil gsonUtil;
    public FragmentManagerUtil fragmentManagerUtil;
    /**
     * Filled once by initSupportedExts from the GSON-provided extension list.
     */
    public List supportedExts;

    public String fileType;
    /**
     * Set from functionUtils.isExtensionSupported(fileType); when true, processFile dispatches
     * conversion without running checkConvertLimit.
     */
    public boolean skipSizeCheck = false;

    public ConditionsCheckUtils conditionsCheckUtils;
    public SupportedFilesModel supportedFilesModel;

    @Inject
    Resources resources;
    @Inject
    Prefs prefs;
    @Inject
    OpenActivityUtil openActivityUtil;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    FileUtils fileUtils;
    @Inject
    StorageChangesUtil storageChangesUtil;
    public String backStackTag = "backStack";

    /**
     * Shared by the click handler and its callbacks, so a second tap before the first finishes
     * replaces it, and the first callback then dismisses whichever dialog is current.
     */
    public ProgressDialog progressDialog;
    @Inject
    DbOperations dbOperations;

    public BaseActivity activity;
    /**
     * Assigned each time a PromoViewHolder is constructed, so bindPromo rotates the most recently
     * created promo view.
     */
    public PromoView promoView;

    @Inject
    RewardAdsUtil rewardAdsUtil;

    public MatchingFilesAppDocGridRecycler(BaseActivity activity, String fileType, SupportedFilesModel supportedFilesModel) {
        super(ConverterApplication.getInstance());
        // Must run before initSupportedExts and the isExtensionSupported call, because both read
        // injected fields that stay null until injection fills them.
        ConverterApplication.getAppComponent().injectMatchingFilesAppDocGridRecycler(this);
        initSupportedExts();

        this.fileType = fileType;
        this.activity = activity;
        this.skipSizeCheck = functionUtils.isExtensionSupported(fileType);
        this.supportedFilesModel = supportedFilesModel;
        this.conditionsCheckUtils = new ConditionsCheckUtils(fileType, this.activity);
        this.fragmentManagerUtil = new FragmentManagerUtil(this.activity);
        setIRecyclerItemClicked(new AppRecycler.IRecyclerItemClicked<AppDocument>() {
            @Override
            public void onItemClicked(int position, AppDocument model, View view) {

                // the promo cell sits at position 1 and shifts the following items by one
                if (isPromoEnabled() && position == 1) {
                    LogUtil.error(TAG, "return");
                    return;
                }

                // With the promo on, later positions map to the item one index lower, e.g.
                // position 3 loads getItems().get(2); position 0 keeps the model that was passed
                // in.
                if (position != 0 && isPromoEnabled())
                    model = getItems().get(position - 1);

                try {
                    // Shown before the async work starts; both onFileReady and onError dismiss it.
                    progressDialog = functionUtils.showProgressDialog(activity, activity.getString(R.string.plsWait), false);
                    String uri = model.getUriOrNull();
                    // model may be reassigned above, so the lambda needs an effectively final
                    // copy.
                    AppDocument finalModel = model;
                    // The work is subscribed on a computation thread and results arrive on the
                    // main thread, where the dialogs and prefs calls run.
                    storageChangesUtil.getFileFromDocumentAsync(model)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.computation())
                            .subscribe(file -> {
                                onFileReady(uri, file);
                            }, throwable -> {
                                onError(finalModel, throwable);
                            });
                } catch (Exception e) {
                    // Only exceptions thrown while starting the request land here; errors from the
                    // async resolution go to onError.
                    e.printStackTrace();
                }
            }

            // Saves the URI under "currentSelectedFileUri" (null when the document has none)
            // before the progress dialog is closed and the file is handed to processFile.
            private void onFileReady(String uri, File file) {
                prefs.saveString("currentSelectedFileUri", uri);
                functionUtils.dismissProgress(progressDialog);
                processFile(file);
            }

            private void onError(AppDocument model, Throwable throwable) {
                functionUtils.dismissProgress(progressDialog);
                FabricUtil.recordThrowable(throwable);
                LogAnalyticsEvents.logAnd10Abv("ExtFileSavedIntMemFail");
                LogUtil.infoWithThrowable(TAG, "onError", throwable);

                // Any failure shows the generic message unless it is a FileException, which
                // switches to the no-longer-exists message.
                int msgResId = R.string.unableToProcessFile;
                if (throwable instanceof FileException) {
                    Log.i("FileException", "FileException : throwable :setIRecyclerItemClicked");
                    LogAnalyticsEvents.logAnd10Abv("FileNoLongerExist");
                    LogUtil.debug("AllDocsFragment", "Couldn't get path of intent file");
                    msgResId = R.string.fileNoLongerExist;
                }
                // Buttons are passed as no, then its action, then yes, then its action; yes
                // deletes the record, and the activity is held only through a WeakReference.
                dialogUtils.showTwoButtonDialog(new WeakReference<>(activity), R.string.error, msgResId, R.string.no, () -> {
                    logCancelDelete();
                }, R.string.yes, () -> {
                    onDeleteConfirmed(model);
                });
                throwable.printStackTrace();
            }

            private void onDeleteConfirmed(AppDocument model) {
                LogAnalyticsEvents.logAnd10Abv("diaDelMatchFileYesPress");
                deleteDocument(model);
            }

            private void logCancelDelete() {
                LogAnalyticsEvents.logAnd10Abv("diaDelMatchFileNoPress");
            }

        });
    }

    /**
     * Copies the extension list into supportedExts; it reads gsonUtil, so injection must come
     * first.
     */
    private void initSupportedExts() {
        supportedExts = new ArrayList();
        GlideSupportedFileExt supportedFileExtensions = gsonUtil.getGlideSupportedFileExt();
        List<String> arraySupportedFileExtensions = supportedFileExtensions.getListGlideSupFileExt();
        supportedExts.addAll(arraySupportedFileExtensions);
    }

    /**
     * Read fresh on each call rather than cached; item count, view type, binding and click mapping
     * all depend on it.
     */
    private boolean isPromoEnabled() {
        return RemoteConfigUtil.getBoolean("isShowPromotionCell");
    }

    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder viewHolder, int position, AppDocument model) {
        LogUtil.error(TAG, "bindGridViewHolder() start ");
        // Position 0 is always a document cell and binds the model that was passed in.
        if (position == 0) {
            MatchingFilesAppDocGridRecycler.MatchingFilesHolder holder = (MatchingFilesAppDocGridRecycler.MatchingFilesHolder) viewHolder;
            holder.bind(model);
            return;
        }
        if (isPromoEnabled()) {
            if (position == 1) {
                ((MatchingFilesAppDocGridRecycler.PromoViewHolder) viewHolder).bindPromo();
            } else {
                // Past the promo, the passed model is ignored and the item one index lower is
                // bound, e.g. position 2 binds getItems().get(1).
                AppDocument n = getItems().get(position - 1);
                ((MatchingFilesHolder) viewHolder).bind(n);
            }
        } else {
            MatchingFilesAppDocGridRecycler.MatchingFilesHolder holder = (MatchingFilesAppDocGridRecycler.MatchingFilesHolder) viewHolder;
            holder.bind(model);
        }
        LogUtil.error(TAG, "bindGridViewHolder() end ");
    }

    /**
     * Only onResult is handled. It shows a toast, removes the path from the file cache so loadIcon
     * stops finding a thumbnail for it, and posts a "reloadGridFiles" event on the default
     * EventBus.
     */
    public final void deleteDocument(AppDocument model) {
        dbOperations.deleteAppDocument(model, new IDbAppDocOpListener() {
            @Override
            public void onResult(List list) {
                LogAnalyticsEvents.logAnd10Abv("matchFileDeleted");

                Toast.makeText(ConverterApplication.getInstance(), R.string.file_delete_successfully, Toast.LENGTH_LONG).show();

                CacheManager.getInstance().getFileCache().remove(model.getFile());
                EventBus.getDefault().post(new MessageEvent("reloadGridFiles"));
            }
        });

    }

    /**
     * Supported types go straight to dispatchConversion with false as the last argument; other
     * types go through checkConvertLimit, and a false result is only logged here.
     */
    public final void processFile(File file) {
        if (skipSizeCheck) {
            conditionsCheckUtils.dispatchConversion(fileType, file, false);

        } else {
            boolean isFileSizeWithinLimit = conditionsCheckUtils.checkConvertLimit(fileType, file);
            if (!isFileSizeWithinLimit) {
                LogUtil.error(TAG, "return value : isFileSizeWithinLimit: " + isFileSizeWithinLimit);
            }
        }

    }

    /**
     * Loads generic icon images, which are either persisted locally or loaded asynchronously
     */
    public final void loadIcon(ImageView imageView, boolean iconNotFound, String file) {

        // With iconNotFound the default image is set first, but a later branch can still replace
        // it.
        if (iconNotFound)
            imageView.setImageResource(R.drawable.ic_default_file);

        if (iconResId != 0) {
            imageView.setImageResource(iconResId);
        } else {
            if (!TextUtils.isEmpty(file)) {
                // The file cache maps a document path to a cached path; the thumbnail is loaded
                // through Glide and the method returns early only when getCachedFile(…, 0) yields
                // a file that exists.
                String cachedPath = CacheManager.getInstance().getFileCache().get(file);
                if (!TextUtils.isEmpty(cachedPath)) {
                    File cachedFile = new File(cachedPath);
                    File toSetFile = functionUtils.getCachedFile(cachedFile, 0);
                    if (toSetFile != null && toSetFile.exists()) {
                        Glide.with(ConverterApplication.getInstance())
                                .load(toSetFile)
                                .into(imageView);
                        return;
                    }
                }
            }
            // Looks up a drawable named "ic_default_" plus fileType, e.g. "ic_default_pdf" for
            // fileType "pdf". A result of 0 falls back to ic_default_file and leaves iconResId at
            // 0, so the next call looks it up again.
            iconResId = functionUtils.getDrawableResourceId("ic_default_" + fileType);
            if (iconResId != 0) {
                imageView.setImageResource(iconResId);
            } else {
                imageView.setImageResource(R.drawable.ic_default_file);
            }
        }
    }

    /**
     * Loads the file as a bitmap sized to the laid-out imageView, falling back to the icon on
     * failure
     *
     * @param imageView The imageView entity where thumbnail is to be loaded
     * @param filePath  Absolute path of the file
     */
    public final void loadThumbnail(final ImageView imageView, String filePath) {
        File file = new File(filePath);

        Glide.with(activity)
                .asBitmap()
                .centerCrop()
                .load(file)
                .apply(new RequestOptions().override(imageView.getWidth(), imageView.getHeight()))
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LogUtil.error(TAG, "setData1() resource ready ");
                        imageView.setImageBitmap(resource);
                    }

                    // Glide calls this when the request is cleared, e.g. when the view is reused
                    // for another target; showing the placeholder keeps a recycled cell from
                    // showing the previous bitmap.
                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        LogUtil.error(TAG, "setData1() resource failed ");
                        // iconNotFound is false here, so ic_default_file is shown only if no
                        // cached thumbnail or type icon is found.
                        loadIcon(imageView, false, filePath);
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
        // Type 1 comes from getItemViewType for document cells; any other type, which is 2 for the
        // promo, builds a PromoView in code.
        if (viewType == 1) {
            View view = LayoutInflater.from(ConverterApplication.getInstance())
                    .inflate(R.layout.adapter_matching_files1, null, false);
            // The layout is inflated without a parent, so layout params are set by hand to fill
            // the width and wrap the height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MatchingFilesAppDocGridRecycler.MatchingFilesHolder(view);

        } else {
            PromoView promoView = new PromoView(activity);
            promoView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            return new MatchingFilesAppDocGridRecycler.PromoViewHolder(promoView);
        }
    }

    @Override
    public int getItemCount() {
        // With items present and the promo on, the count is items plus one for the promo, e.g. 3
        // items give 4 positions; with no items the promo is dropped and the base class count is
        // used.
        if (getItems().size() > 0 && isPromoEnabled()) {
            return getItems().size() + 1;
        }
        LogUtil.error("tag", "count");
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        int type = 1;
        // Only position 1 with the promo on is type 2, which matches the bind and click mapping.
        if (isPromoEnabled() && position == 1) {
            type = 2;
        }
        return type;
    }


    /**
     * Holds the views of one document cell; bind registers fresh click listeners each time, so a
     * recycled holder acts on the model it was last bound to.
     */
    public class MatchingFilesHolder extends RecyclerView.ViewHolder {
        public TextView fileNameView;
        public ImageView docImage, deleteButton, infoButton;

        public MatchingFilesHolder(View itemView) {
            super(itemView);

            this.fileNameView = itemView.findViewById(R.id.txtFileName);
            this.docImage = itemView.findViewById(R.id.imgDoc);
            this.deleteButton = itemView.findViewById(R.id.img_delete);
            this.infoButton = itemView.findViewById(R.id.img_info);
        }

        public void bind(AppDocument model) {
            LogUtil.error(TAG, "setData1() start ");

            String fileName = model.getName();
            String toSetUri = model.getUriOrNull();

            this.fileNameView.setText(fileName);
            // In this dialog yes comes first and deletes, whereas in the error dialog the first
            // button is no.
            this.deleteButton.setOnClickListener(view -> {
                LogAnalyticsEvents.logAnd10Abv("MatchFileDelBtnPress");
                dialogUtils.showTwoButtonDialog(new WeakReference<>(activity),
                        R.string.confirmation, R.string.fileDelConAnd10Above, R.string.yes,
                        () -> {
                            confirmDelete(model);
                        }, R.string.no, () -> {
                            cancelDelete();
                        });

            });

            this.infoButton.setOnClickListener(view -> {
                LogAnalyticsEvents.logBtnPress("ConPdfRecInfo");

                // The info sheet is built from the document's file path, not its URI.
                String fileToLoad = model.getFile();
                File toSetFile = new File(fileToLoad);

                FileInfoView fileInfoView = new FileInfoView(activity, false);
                fileInfoView.setShowDel(false);
                fileInfoView.bind(activity, toSetFile, true, new ViewerBottomSheet.IBottomSheet<File>() {
                    @Override
                    public void onSheetClosed() {
                        // bottomSheet is the outer field assigned right after bind, so this
                        // dismisses the sheet shown most recently.
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }

                    @Override
                    public void onSheetData(File file) {
                        // After the sheet reports data the grid refreshes, and a zero count posts
                        // "CountZeroAfterDel" on the EventBus.
                        refreshView();
                        int count = getItemCount();
                        LogUtil.error(TAG, "count : " + count);
                        if (count == 0) {
                            EventBus.getDefault().post(new MessageEvent("CountZeroAfterDel"));
                        }
                    }
                });
                bottomSheet = ViewerBottomSheet.newInstance(fileInfoView);
                bottomSheet.show(activity.getSupportFragmentManager(), "FileInfo");

            });


            String filePath = model.getFile();
            // Each bind starts a new Glide request for this cell, falling back to loadIcon on
            // failure.
            loadThumbnail(docImage, filePath);

            LogUtil.error(TAG, "setData() end ");

        }

        private void cancelDelete() {
            LogAnalyticsEvents.logAnd10Abv("diaDelMatchFileNoPress");
        }

        private void confirmDelete(AppDocument model) {
            LogAnalyticsEvents.logAnd10Abv("diaDelMatchFileYesPress");
            deleteDocument(model);
        }
    }

    /**
     * Shared by all holders; refers to the sheet opened most recently from an info button.
     */
    public ViewerBottomSheet bottomSheet;

    public class PromoViewHolder extends RecyclerView.ViewHolder {

        public PromoViewHolder(View view) {
            super(view);
            // Publishes the view to the outer promoView field so that bindPromo can reach it.
            promoView = (PromoView) view;
        }

        public void bindPromo() {
            if (promoView != null) {
                promoView.startRotation(activity);
            }
        }
    }

    @Override
    public int gridColumns() {
        return 2;
    }
}
