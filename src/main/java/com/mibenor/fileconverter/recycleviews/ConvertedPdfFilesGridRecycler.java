/*
 * Shows PDF files in a two-column grid on top of GridRecyclerWrapper and tracks which ones the
 * user ticks. Each FoldersHolder binds one File: its name, a checkbox state taken from
 * selectedFiles, a cached thumbnail loaded with Glide, and listeners to convert, open, show info
 * or toggle selection. All holders share the selection list, and callers read it through
 * getListSelectedFiles. Its size cap from remote config applies only while modulePurchased is
 * false, which setIsModulePurchased decides. Deleting from the info sheet removes the file from
 * both the grid and the selection, and posts CountZeroAfterDel when the grid empties.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.PdfContentViewActivity;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.helper.views.FileInfoView;
import com.mibenor.fileconverter.helper.views.ViewerBottomSheet;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;
import com.mibenor.fileconverter.utils.RecentUtils;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ConvertedPdfFilesGridRecycler extends GridRecyclerWrapper<File> {

    public static final String TAG = ConvertedPdfFilesGridRecycler.class.getName();

    @Inject
    Prefs prefs;

    @Inject
    CreateImageUtil createImageUtil;

    @Inject
    DialogUtils dialogUtils;

    @Inject
    FunctionUtils functionUtils;

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    SaveToExtStorageUtils saveToExtStorageUtils;

    @Inject
    AdmobInterstitialAdUtil admobInterstitialAdUtil;

    @Inject
    ConverterApplication converterApplication;

    @Inject
    RecentUtils recentUtils;

    @Inject
    ConvertOptionsUtil convertOptionsUtil;

    /**
     * Once an interstitial has been shown on a checkbox click, this stays true and blocks further
     * ones until setInAdDisplayedOnChkClick(false).
     */
    public boolean inAdDisplayed = false;

    public AppCompatActivity activity;
    /**
     * Files currently ticked, in tick order; holders read it in bindData and change it on checkbox
     * clicks.
     */
    public List selectedFiles;
    public FragmentManagerUtil fragmentManagerUtil;
    /**
     * False until setIsModulePurchased says otherwise; when true, neither the checkbox ad nor the
     * selection cap applies.
     */
    public boolean modulePurchased;
    public boolean showIntCheckBoxClick = false;
    public boolean limitAppliedFileSelection;
    /**
     * Holds the most recently shown info sheet so its close callback can dismiss it.
     */
    public ViewerBottomSheet bottomSheet;

    public ConvertedPdfFilesGridRecycler(AppCompatActivity context) {
        // The wrapper gets the application, not the activity; the activity is kept separately for
        // dialogs, sheets and starting the viewer.
        super(ConverterApplication.getInstance());
        // Injection must come before the prefs read below, or that read has no Prefs to call.
        ConverterApplication.getAppComponent().injectConvertedPdfFilesGridRecycler(this);
        activity = context;
        selectedFiles = new ArrayList();
        fragmentManagerUtil = new FragmentManagerUtil(context);
        showIntCheckBoxClick = prefs.getBooleanLogged("showIntCheckBoxClick", false);
        // Both flags are read once here, so later changes in prefs or remote config reach only
        // adapters created afterwards.
        limitAppliedFileSelection = RemoteConfigUtil.getBoolean("limitAppliedFileSel");
    }

    @Override
    public int gridColumns() {
        return 2;
    }

    public class FoldersHolder extends RecyclerView.ViewHolder {

        public TextView fileNameView;
        public ImageView docImage, infoIcon, convertIcon;
        public CheckBox checkBox;

        public FoldersHolder(View cellFolder) {
            super(cellFolder);
            fileNameView = cellFolder.findViewById(R.id.txtFileExtensionName);
            docImage = cellFolder.findViewById(R.id.imgDoc);
            infoIcon = cellFolder.findViewById(R.id.img_info);
            convertIcon = cellFolder.findViewById(R.id.img_convert);
            checkBox = cellFolder.findViewById(R.id.idChk);
        }

        private void openConverter(File file, View view) {
            LogAnalyticsEvents.logBtnPress("ConPdfRecImageCon");
            // Hosts that are not a BaseActivity pass null to show.
            BaseActivity act = activity instanceof BaseActivity ? (BaseActivity) activity : null;
            convertOptionsUtil.show(act, file);
        }

        /**
         * The File goes in as a Serializable extra, and the file is recorded as recent after the
         * viewer is started.
         */
        private void openPdfViewer(File file, View view) {
            Intent intent = new Intent(activity, PdfContentViewActivity.class);
            intent.putExtra("extraFileObject", file);
            intent.putExtra("isComingFromFileConvertFrag", false);
            activity.startActivity(intent);
            recentUtils.saveRecent(file.getName(), file.getPath());
        }

        private void showFileInfo(File file, View view) {
            LogAnalyticsEvents.logBtnPress("ConPdfRecInfo");
            FileInfoView infoView = new FileInfoView(activity,false);
            infoView.bind(activity, file, false, new ViewerBottomSheet.IBottomSheet<File>() {
                @Override
                public void onSheetClosed() {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }

                @Override
                public void onSheetData(File data) {
                    // Removes the file from the grid and from selectedFiles. When
                    // the last item goes, CountZeroAfterDel is posted.
                    removeItem(data);
                    // Dropping it from selectedFiles as well keeps getListSelectedFiles from
                    // returning a deleted file.
                    selectedFiles.remove(data);
                    refreshView();
                    // Counted after removeItem, so 0 means the file just deleted was the last one.
                    int count = getItemCount();
                    LogUtil.info(TAG, "count : " +count);
                    if(count == 0){
                        EventBus.getDefault().post(new MessageEvent("CountZeroAfterDel"));
                    }
                }
            });
            // The sheet is created after bind, but the callbacks read the field only when they
            // fire, by which time it is set.
            bottomSheet = ViewerBottomSheet.newInstance(infoView);
            bottomSheet.show(activity.getSupportFragmentManager(), "FileInfo");
        }

        /**
         * Runs after the CheckBox has toggled itself, so isChecked gives the state the user asked
         * for; the method either accepts that state by updating selectedFiles or reverses it.
         */
        public final void onCheckBoxClick(File file,View view) {
            LogUtil.info(TAG, "start");
            LogAnalyticsEvents.logBtnPress("ConPdfRecChkBox");
            // An ad is tried only while no earlier one succeeded, nothing is purchased and prefs
            // enabled it; a failed attempt leaves inAdDisplayed false, so the next click tries
            // again.
            if (!inAdDisplayed && !modulePurchased && showIntCheckBoxClick) {
                inAdDisplayed = admobInterstitialAdUtil.showInterstitial(activity, AdmobInterstitialAdUtil.AdsTag.CHECKBOX_CLICK);
                if (inAdDisplayed) {
                    LogAnalyticsEvents.logZipCheckBox("IntAdShown");
                }
                LogUtil.info(TAG, "isIntAdDisplayed:  " + inAdDisplayed);
            }
            // Size is taken before adding. With maxFiles 5 and five already ticked, the sixth tick
            // hits the cap, shows the dialog and is unticked; with four ticked, it is accepted and
            // the count becomes 5.
            int size = selectedFiles.size();
            long maxFiles = remoteConfig.getCountMaxFilesShare();
            if (checkBox.isChecked()) {
                if (!modulePurchased && limitAppliedFileSelection && (size >= maxFiles)) {
                    dialogUtils.showAlertDialog(new WeakReference<>(activity), activity.getString(R.string.maxLimit), String.format(activity.getString(R.string.canSelectMax), (maxFiles)));
                    checkBox.setChecked(false);
                    return;
                }
                boolean isAdded = selectedFiles.add(file);
                if (isAdded) {
                    LogAnalyticsEvents.logZipCheckBox("FileSelected");
                    int sizeAdded = selectedFiles.size();
                }
                LogUtil.info(TAG, "isAdded:" + isAdded);
            } else {
                boolean isRemoved = selectedFiles.remove(file);
                if (isRemoved) {
                    LogAnalyticsEvents.logZipCheckBox("FileUnSelected");
                    int sizeRemoved = selectedFiles.size();
                }
                LogUtil.info(TAG, "isRemoved: " + isRemoved);
            }
            // Re-syncing with the list makes the box show the real selection whichever branch ran.
            if (selectedFiles.contains(file)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            String path = file.getAbsolutePath();
            LogUtil.info(TAG, "end");
        }

        public void bindData(File file) {
            LogUtil.info(TAG, "setData() start ");
            LogUtil.info(TAG, "Folder name:" + file.getName());
            fileNameView.setText(file.getName());
            // Holders are recycled, so the checkbox is reset from selectedFiles on every bind
            // instead of keeping the previous file's state.
            if (selectedFiles.contains(file)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Only an existing cached image is shown; when getCachedFile gives null, the method
            // just logs.
            File cacheFile = functionUtils.getCachedFile(file, 0);
            if (cacheFile != null) {
                // Glide uses the application as context and sizes the request to the image view's
                // current dimensions.
                Glide.with(converterApplication)
                        .load(cacheFile)
                        .apply(new RequestOptions().override(docImage.getWidth(), docImage.getHeight()))
                        .into(docImage);
            } else {
                LogUtil.info(TAG, "cache file is null");
            }
            // Listeners are set again on each bind so they capture this file, not one from an
            // earlier bind.
            convertIcon.setOnClickListener(view -> openConverter(file,view));
            checkBox.setOnClickListener(view -> onCheckBoxClick(file,view));
            itemView.setOnClickListener(view -> openPdfViewer(file,view));
            infoIcon.setOnClickListener(view -> showFileInfo(file,view));
            LogUtil.info(TAG, "setData() end ");
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        LogUtil.info(TAG, "count: " + count);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
        // Inflating with a null parent drops the root layout's params, so full width and wrap
        // height are set by hand.
        View view = LayoutInflater.from(ConverterApplication.getInstance()).inflate(R.layout.adapter_pdfs_files_within_folder, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new FoldersHolder(view);
    }

    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, File file) {
        LogUtil.info(TAG, "bindGridViewHolder() start ");
        ((FoldersHolder) holder).bindData(file);
        LogUtil.info(TAG, "bindGridViewHolder() end ");
    }

    /**
     * Empties the shared selection, then calls refreshView so bound cells can be redrawn against
     * it.
     */
    public void clearSelection() {
        selectedFiles.clear();
        refreshView();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller also change what the
     * checkboxes show on the next bind.
     */
    public List<File> getListSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Passing false lets the next checkbox click try an interstitial again.
     */
    public void setInAdDisplayedOnChkClick(boolean displayed) {
        inAdDisplayed = displayed;
    }

    /**
     * A null or empty module becomes an empty string, and the name is lower-cased, so PDF is
     * looked up as pdf. The flag is recomputed on every call and can go back to false; owning all
     * modules also makes it true.
     */
    public void setIsModulePurchased(String module) {
        String module1 = TextUtils.isEmpty(module) ? "" : module;
        boolean modulePurch = prefs.isModulePurchased(module1.toLowerCase());
        if (prefs.isAllModulePurchased() || modulePurch) {
            modulePurchased = true;
        } else {
            modulePurchased = false;
        }
        if (modulePurchased) {
            LogAnalyticsEvents.logEvent("ConPdfFilesRecModulePurchased");
        }
    }

}
