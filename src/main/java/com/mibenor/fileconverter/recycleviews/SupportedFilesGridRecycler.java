/*
 * Shows the supported file types in a grid and sends a tap on a tile to the right next screen. The
 * constructor injects its dependencies first, because it immediately reads the category,
 * camera-raw and source-code extension lists from supportedFilesUtils. Each bound tile gets an
 * icon, falling back to a generic file drawable, a type label and a click listener. A tap logs an
 * analytics event and then, by the model's version and extension, opens the child-extension list,
 * the CDR terms page, the matching-files screen or an upgrade dialog.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.ChildExtensionsActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class SupportedFilesGridRecycler extends GridRecyclerWrapper<SupportedFilesModel> {
    public static final String TAG = SupportedFilesGridRecycler.class.getName();
    /**
     * Extensions that have their own list of child extensions; a tap on one of them opens
     * ChildExtensionsActivity.
     */
    public List supportedExtensions;
    /**
     * The camera-raw and source-code lists only change the label sent to analytics, not where a
     * tap leads.
     */
    public List cameraRawExtensions;
    public List sourceCodeExtensions;

    @Inject
    FunctionUtils functionUtils;

    @Inject
    DialogUtils dialogUtils;

    @Inject
    NavigationActionUtils navigationActionUtils;

    @Inject
    SupportedFilesUtils supportedFilesUtils;

    @Inject
    Prefs prefs;

    @Inject
    OpenActivityUtil openActivityUtils;

    @Inject
    RewardUtil rewardUtil;

    @Inject
    Resources resources;

    public BaseActivity activity;

    public SupportedFilesGridRecycler(BaseActivity activity) {
        super(activity);
        // Must run before the three list reads below, since supportedFilesUtils stays null until
        // injection sets it.
        ConverterApplication.getAppComponent().injectSupportedFilesGridRecycler(this);
        supportedExtensions = supportedFilesUtils.getFileCategories();
        cameraRawExtensions = supportedFilesUtils.getCameraRawExtensions();
        sourceCodeExtensions = supportedFilesUtils.getSourceCodeExtensions();
        // Set after the list reads; it is first used during inflation and click handling, which
        // come after construction.
        this.activity = activity;
    }

    @Override
    public int gridColumns() {
        // The column count comes from an integer resource, so it can differ by device
        // configuration through resource qualifiers.
        return getContext().getResources().getInteger(R.integer.all_file_columns);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        LogUtil.info(TAG, "count: " + count);
        return count;
    }

    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, SupportedFilesModel supportedFilesModel) {
        LogUtil.info(TAG, "bindGridViewHolder() start ");
        final SupportedFilesHolder myHolder = (SupportedFilesHolder) holder;
        myHolder.bindData(supportedFilesModel);
        LogUtil.info(TAG, "bindGridViewHolder() end ");
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_supported_files, null, false);
        // The view was inflated with no parent and so has no layout params of its own; these make
        // it fill the width and wrap its height.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SupportedFilesHolder(view);
    }


    public class SupportedFilesHolder extends RecyclerView.ViewHolder {
        public TextView extNameView;
        public TextView fileTypeView;
        public ImageView fileImageView;
        public LinearLayout rootLayout;

        public SupportedFilesHolder(View itemView) {
            super(itemView);
            LogUtil.info(TAG, "SupportedFilesHolder() start ");
            rootLayout = itemView.findViewById(R.id.linSupportedFile);
            extNameView = itemView.findViewById(R.id.txtExtName);
            fileTypeView = itemView.findViewById(R.id.txtFileType);
            fileImageView = itemView.findViewById(R.id.imgFile);
            LogUtil.info(TAG, "SupportedFilesHolder() end");
        }

        public void bindData(final SupportedFilesModel supportedFilesModel) {
            LogUtil.info(TAG, "setData() start ");
            LogUtil.info(TAG, "object details:" + supportedFilesModel.toString());
            // A lookup result of 0 or -1 counts as no drawable; in that case the generic "file"
            // drawable is shown instead.
            int resId = functionUtils.getDrawableResourceId(supportedFilesModel.getImageName());
            LogUtil.infoIfEnabled("drawableResourceName", "SupFilesGridRecycler :  resourceImageId :" + resId, false);
            if (resId == -1 || resId == 0) {
                resId = functionUtils.getDrawableResourceId("file");
                fileImageView.setImageResource(resId);
                LogUtil.infoIfEnabled("drawableResourceName", "SupFilesGridRecycler : ", false);
            } else {
                fileImageView.setImageResource(resId);
            }

            fileTypeView.setText(supportedFilesModel.getFileType());
            // The version is captured when the listener is set; the extension name is read from
            // the model at tap time.
            setClickListenerOnRootView(rootLayout, supportedFilesModel, supportedFilesModel.getAddedInAppVersion());
            LogUtil.info(TAG, "setData() end ");
        }

        private void setClickListenerOnRootView(LinearLayout rootLayout, SupportedFilesModel supportedFilesModel, int version) {
                rootLayout.setOnClickListener(view -> {
                    LogUtil.info(TAG, "setClickListenerOnRootView() start ");
                    String fileExt = supportedFilesModel.getExtensionName();
                    // A null list counts as no match, so the extension's own name is logged.
                    boolean isCameraRaw = cameraRawExtensions != null ? cameraRawExtensions.contains(fileExt) : false;
                    boolean isSourceCode = sourceCodeExtensions != null ? sourceCodeExtensions.contains(fileExt) : false;
                    // The camera-raw check comes first, so an extension in both lists is logged as
                    // ChildCameraRaw.
                    if (isCameraRaw) {
                        LogAnalyticsEvents.logSupportedFileExtClicked("ChildCameraRaw");
                    } else if (isSourceCode) {
                        LogAnalyticsEvents.logSupportedFileExtClicked("ChildSourceCode");
                    } else {
                        LogAnalyticsEvents.logSupportedFileExtClicked(fileExt);
                    }
                    // The version gate comes before any routing: a model version above 51 shows
                    // only the upgrade dialog and opens no screen.
                    if (isSupportedVersion(version)) {
                        if (supportedExtensions.contains(fileExt)) {
                            Intent intent = new Intent(activity, ChildExtensionsActivity.class);
                            intent.putExtra("extraSupFilesModel", supportedFilesModel);
                            activity.startActivity(intent);
                        } else {
                            // The terms flag defaults to false, so the terms page appears until
                            // the stored flag is true.
                            boolean termsBoolValue = prefs.getBooleanLogged("isCdrTermAccepted", false);
                            // The match ignores case, so "CDR" also qualifies; once the terms are
                            // accepted, CDR goes to the matching-files screen like any other
                            // extension.
                            if ("cdr".equalsIgnoreCase(fileExt) && !termsBoolValue) {
                                Bundle bundle = new Bundle();
                                // The bundle carries the policy flag, the model and
                                // intentFromMatchRecycler set to false on to the policy screen.
                                bundle.putBoolean("isForCdrPolicy", true);
                                bundle.putSerializable("extraSupFilesModel", supportedFilesModel);
                                bundle.putBoolean("intentFromMatchRecycler", false);
                                boolean isEfunPresent = rewardUtil.isRewardFunE();
                                String txtReplaceableContent;

                                txtReplaceableContent=resources.getString(R.string.cdrTermsDetails);
                                // When the reward is present, the reward wording replaces the
                                // plain terms text, filled with the day count and the special
                                // dates, or announcedSoon when no dates are set.
                                if (isEfunPresent) {
                                    String numOfDays = rewardUtil.getRewardDaysAsString(activity);
                                    String specialDates = rewardUtil.getSpecialDates();
                                    if (TextUtils.isEmpty(specialDates)) {
                                        specialDates = resources.getString(R.string.announcedSoon);
                                    }
                                    txtReplaceableContent = resources.getString(R.string.cdrTermsDetailsRewardE, numOfDays, specialDates);
                                }
                                openActivityUtils.openPolicyActivity(activity,
                                        resources.getString(R.string.cdrTermsTitle),
                                        txtReplaceableContent,
                                        bundle);
                            } else {
                                // Ordinary path: the model goes to the matching-files screen with
                                // intentFromMatchRecycler set to false.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("extraSupFilesModel", supportedFilesModel);
                                bundle.putBoolean("intentFromMatchRecycler", false);
                                openActivityUtils.openMatchingFiles(activity, bundle);
                            }
                        }

                    } else {
                        //need to upgrade to the latest version
                        dialogUtils.showTwoButtonDialog(new WeakReference<>(activity),
                                activity.getString(R.string.appUpdate),
                                activity.getString(R.string.extSupInUpdatedApp),
                                activity.getString(R.string.cancel),
                                null,
                                activity.getString(R.string.upgrade), this::onUpgradeClick);
                    }
                    // Logged after the chosen screen or dialog has been started.
                    LogUtil.info(TAG, "setClickListenerOnRootView() end ");
                });
        }

        /**
         * Action for the upgrade button of the dialog; it hands the activity to
         * navigationActionUtils.rateApp.
         */
        private void onUpgradeClick() {
            navigationActionUtils.rateApp(activity);
        }

        // Extensions added after app version 51 are not handled by this build
        private boolean isSupportedVersion(final int version) {
            // For example, version 51 gives true, 52 gives false, and 0 or any negative value
            // gives true.
            boolean softwareVersion = 51 >= version;
            LogUtil.info(TAG, "value:" + softwareVersion);
            return softwareVersion;
        }
    }
}
