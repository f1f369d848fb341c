/*
 * Decides, from a file's extension, which checks a file must pass before a conversion screen
 * opens, and then opens that screen. checkConvertLimit is the entry point. It skips all checks for
 * extensions that functionUtils marks as supported. Online-only extensions get a size limit check
 * and then a connectivity gate. The "ai" extension gets a page and size check. Anything that
 * passes goes through maybeShowRewardDialog, which may require a rewarded ad, and then to
 * dispatchConversion. That method sends "eps" files through the cached-or-online EPS flow and all
 * other files to FileConverterActivity. The instance shares its progress dialog, the pending
 * connection check and the cached reward extension list across these calls.
 */
package com.mibenor.fileconverter.utils;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.OnlineConExtensions;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.interfaces.IWorkingIntAvlLis;
import com.mibenor.fileconverter.common.interfaces.MyRewardVideoListener;
import com.mibenor.fileconverter.common.modals.LimitModel;
import com.mibenor.fileconverter.common.modals.RewardDialogFileExt;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.CheckActiveIntConnection;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.NetworkUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.eps.ConvertEpsActivity;
import com.mibenor.fileconverter.eps.EpsUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ConditionsCheckUtils {
    public static final String TAG = "ConditionsCheckUtils";
    /**
     * Set once in the constructor. When true, checkConvertLimit dispatches at once, with no size,
     * connectivity or reward checks and no credit deduction.
     */
    public boolean skipChecks = false;
    public Dialog progressDialog;
    public Resources resources;
    public String fileExtension;
    public BaseActivity activity;
    public CheckActiveIntConnection activeConnectionCheck;
    /**
     * Loaded lazily by maybeShowRewardDialog and reused after that. If the loader returns null,
     * the next call tries again.
     */
    public RewardDialogFileExt rewardDialogFileExt;
    public List<String> rewardFileExtensions;
    /**
     * The constructor adds only "ai", so only that extension reaches the page and size limit
     * check.
     */
    public List<String> sizeCheckExtensions;

    @Inject
    FileUtils fileUtils;
    @Inject
    FileSizeCheckerUtil fileSizeChecker;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    GSONUtil gsonUtil;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    RemoteConfig remoteConfigExtra;
    @Inject
    RewardAdsUtil rewardAdsUtil;
    @Inject
    Prefs prefs;
    @Inject
    EpsUtils epsUtils;
    @Inject
    OnlineConExtensions onlineConExtensions;
    @Inject
    AdmobInterstitialAdUtil admobInterstitialAd;

    public ConditionsCheckUtils(String extension, BaseActivity activity) {

        ConverterApplication.getAppComponent().injectConditionsCheckUtils(this);
        resources = ConverterApplication.getInstance().getResources();
        this.activity = activity;
        fileExtension = extension;

        skipChecks = functionUtils.isExtensionSupported(fileExtension);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.view_progress_dialog);
        progressDialog = builder.create();
        // Cannot be cancelled, so it stays on screen until the connection check callback hides it.
        progressDialog.setCancelable(false);

        sizeCheckExtensions = new ArrayList<>();
        sizeCheckExtensions.add("ai");
    }

    // ------------------------------------------------ Eps ------------------------------------------------ //
    public void openFile(final File file) {
        // A cache hit with a non-null file goes straight to the converter screen with credit
        // deduction off and needs no network. A cache miss, or a hit whose cached file is null,
        // starts the EPS activity only after the connectivity gate.
        if (epsUtils.isFileCached(file)) {
            File cachedFile = epsUtils.getCachedFile(file);
            if (cachedFile != null) {
                startConverterActivity("eps", cachedFile, false);
            } else {
                runWhenOnline(new Runnable() {
                    @Override
                    public void run() {
                        startEpsActivity(file);
                    }
                });
            }
        } else {
            runWhenOnline(new Runnable() {
                @Override
                public void run() {
                    startEpsActivity(file);
                }
            });
        }
    }
    // ------------------------------------------------ Eps ------------------------------------------------ //


    public void runWhenOnline(final Runnable runnable) {
        // Runs the runnable when the device reports a network. If remote config also asks for an
        // active check, the runnable waits for the asynchronous Volley result. A failed check
        // still runs the runnable when isLaunchEpsAckVolleyConNo is on, and otherwise shows the
        // connection error dialog. With no network at all, it shows the error dialog at once.
        LogAnalyticsEvents.logIntConStatus("CheckNetCon");
        if (NetworkUtil.isNetworkAvailable(ConverterApplication.getInstance())) {

            LogAnalyticsEvents.logIntConStatus("NetworkUtilConYes");
            if (remoteConfig.isChkActiveIntConVolley()) {
                // Shown before the asynchronous check, and hidden in the callback on both the
                // success and the failure path.
                setProgressVisible(true);
                activeConnectionCheck = new CheckActiveIntConnection(new IWorkingIntAvlLis() {
                    @Override
                    public void onResult(boolean val, VolleyError error) {
                        setProgressVisible(false);
                        if (val) {
                            LogAnalyticsEvents.logIntConStatus("VolleyConYes");
                            runnable.run();
                        } else {
                            LogAnalyticsEvents.logIntConStatus("VolleyConNo");
                            if (error != null) {
                                FabricUtil.log(error.getMessage());
                            }
                            if (remoteConfig.isLaunchEpsAckVolleyConNo()) {
                                runnable.run();
                            } else {
                                showInternetConnectionError();
                            }
                        }
                    }
                });
                // Starts the request. The result arrives later through onResult, so this method
                // returns before the runnable runs.
                activeConnectionCheck.checkConnection();
                LogUtil.info(TAG, "checking");
            } else {
                runnable.run();
            }
        } else {
            LogAnalyticsEvents.logIntConStatus("NetworkUtilConNo");
            showInternetConnectionError();
        }
    }

    /**
     * Returns true on the skipChecks path and on the online-extension path, even when the
     * size-exceeded dialog is shown instead of opening a screen. Otherwise it returns whether the
     * limit check allowed conversion, and it only starts the reward-or-dispatch step when the
     * result is true.
     */
    public boolean checkConvertLimit(final String extension, final File file) {

        if (skipChecks) {
            dispatchConversion(extension, file, false);
            return true;
        }

        boolean isNeedToCheckFileSize;
        boolean isConvertable = true;
        boolean isCreditAvl = false;
        // TextUtils.isEmpty also covers null, so a null extension falls through to the size-check
        // list, which holds only "ai".
        if (!TextUtils.isEmpty(extension) && onlineConExtensions.isSupportedExtension(extension)) {
            long maxFileSize = fileSizeChecker.getFileSizeLimitMb("aConSupExt");
            if (fileUtils.isCdrExtension(extension)) {
                // For cdr files, the logged pref replaces the general online limit and falls back
                // to 50 when unset. For example, a cdr file checked against 50 that fails
                // isWithinSizeLimit shows the dialog with 50 formatted into the message.
                maxFileSize = prefs.getIntLogged("fileSizeLimitInMbCdr", 50);
            }
            if (fileSizeChecker.isWithinSizeLimit(file, maxFileSize)) {
                runWhenOnline(new Runnable() {
                    @Override
                    public void run() {
                        startConverterActivity(extension, file, false);
                    }
                });
            } else {
                LogAnalyticsEvents.logOnlineExt("DialogSizeExdShn");
                LogAnalyticsEvents.logOnlineExt("DialogSizeExdShn" + extension);
                dialogUtils.showMessageDialog(new WeakReference<>(activity), resources.getString(R.string.limitExceeded),
                        String.format(resources.getString(R.string.acon_file_size_excceded), maxFileSize));
            }
            return true;
        } else {
            isNeedToCheckFileSize = sizeCheckExtensions.contains(extension);
        }

        LogUtil.info(TAG, " return value: isNeedToCheckFileSize :" + isNeedToCheckFileSize);
        if (isNeedToCheckFileSize) {
            LimitModel limitModel = fileSizeChecker.checkConvertLimit(file, activity, extension);
            isConvertable = limitModel.isWithinConvertLimit();
            // A page count of -1 on an "ai" file brings up the unsupported-file dialog with a
            // restart option. Processing does not return here, so isConvertable from the same
            // model still decides whether conversion continues.
            if (limitModel.getPageCount() == -1 && extension.equalsIgnoreCase("ai")) {
                dialogUtils.showActionDialog(new WeakReference<>(activity), resources.getString(R.string.unSupFile),
                        resources.getString(R.string.fileNotSupported), resources.getString(R.string.cancel),
                        null, resources.getString(R.string.restartApp), new Runnable() {
                            @Override
                            public void run() {
                                functionUtils.restartApp(activity, 500L);
                            }
                        });

                if (remoteConfig.isShowIntAdOnUnSupFile()) {
                    // The analytics event is logged only when showInterstitial reports that an ad
                    // was actually shown.
                    if (admobInterstitialAd.showInterstitial(activity, AdmobInterstitialAdUtil.AdsTag.ACK_OPEN)) {
                        LogAnalyticsEvents.logAdmobEvent("AdShownUnSupAi", true);
                    }
                }

                LogAnalyticsEvents.logUnsupportedAiFile();
            }
            // Carried into maybeShowRewardDialog and finally into the "extraDeductCredit" extra,
            // so the converter screen knows to deduct a credit.
            if (limitModel.isCreditAvl()) {
                isCreditAvl = true;
            }
        }
        if (isConvertable) {
            maybeShowRewardDialog(file, isCreditAvl);
        }
        return isConvertable;
    }

    /**
     * Both paths use the single dialog built in the constructor, so show and hide calls must pair
     * up across one connection check.
     */
    public final void setProgressVisible(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks the fileExtension field set in the constructor, not the extension argument of
     * checkConvertLimit. The check is a case-sensitive exact match against the cached remote list.
     * Returns true when the reward dialog was offered. In that case, conversion starts only from
     * onRewarded and always with credit deduction off. Otherwise it dispatches at once with the
     * given isCreditAvl.
     */
    public boolean maybeShowRewardDialog(final File file, boolean isCreditAvl) {
        LogUtil.info("ad**", "isShowRewardVideoDialogOnFileClick()");
        boolean isShowRewardVideoDialogOnFileClick = false;

        if (!TextUtils.isEmpty(fileExtension)) {
            if (rewardDialogFileExt == null) {
                rewardDialogFileExt = gsonUtil.getRewardDialogFileExt();
            }
            if (rewardDialogFileExt != null) {

                if (rewardFileExtensions == null) {
                    rewardFileExtensions = rewardDialogFileExt.getListRewardDialogFileExt();
                }
                if (rewardFileExtensions != null && rewardFileExtensions.contains(fileExtension)) {
                    isShowRewardVideoDialogOnFileClick = true;
                }
            }

        }

        LogUtil.info(TAG, " return value: isShowRewardVideoDialogOnFileClick :" + isShowRewardVideoDialogOnFileClick);
        LogUtil.info("ad**", "isShow : " + isShowRewardVideoDialogOnFileClick);
        if (isShowRewardVideoDialogOnFileClick) {
            // The last argument tells the dialog whether a rewarded ad is already loaded, and the
            // null slot passes no second action.
            functionUtils.showRewardVideoDialog(activity,
                    new Runnable() {
                        @Override
                        public void run() {
                            rewardAdsUtil.showRewardAd(activity, new MyRewardVideoListener() {
                                @Override
                                public void onRewarded() {
                                    dispatchConversion(fileExtension, file, false);
                                }
                            });
                        }
                    },
                    null, rewardAdsUtil.isRewardReady());
        } else {
            dispatchConversion(fileExtension, file, isCreditAvl);
        }
        return isShowRewardVideoDialogOnFileClick;
    }


    /**
     * Only an exact lowercase "eps" takes the EPS flow. Every other value, including null, opens
     * FileConverterActivity with the given credit flag.
     */
    public void dispatchConversion(String fileExtension, File file, boolean isCreditAvl) {

        if ("eps".equals(fileExtension)) {
            openFile(file);
        } else {
            startConverterActivity(fileExtension, file, isCreditAvl);
        }
    }

    public final void startEpsActivity(File file) {
        Intent intent = new Intent(activity, ConvertEpsActivity.class);
        intent.setData(Uri.fromFile(file));
        activity.startActivity(intent);
    }

    public void startConverterActivity(String fileExtension, File file, boolean isCreditAvl) {

        Intent intent = new Intent(activity, FileConverterActivity.class);
        // FileConverterActivity reads these three extras, and the File is stored as a Serializable
        // extra.
        intent.putExtra("FileExtension", fileExtension);
        intent.putExtra("extraFileObject", file);
        intent.putExtra("extraDeductCredit", isCreditAvl);
        activity.startActivity(intent);
    }

    /**
     * Needs fileExtension to be non-null, because the error message is built from its upper-cased
     * form.
     */
    public final void showInternetConnectionError() {
        LogAnalyticsEvents.logDialogShown("InternetConReq");

        functionUtils.showAlertDialog(activity, resources.getString(R.string.information),
                String.format(resources.getString(R.string.workingIntConReq), fileExtension.toUpperCase()),
                resources.getString(R.string.ok), null, null, null, null, null);
    }
}
