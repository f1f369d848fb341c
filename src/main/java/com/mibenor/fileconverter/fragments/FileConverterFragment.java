/*
 * A fragment that takes one input file from its arguments, converts it either online or locally by
 * extension, then shows the result with locate, preview and purchase actions. initViews reads the
 * arguments, settles fileExtension, chooses online or local mode and the bottom ad, then calls
 * startConversion once permissions allow. startConversion posts doConversion after a delay.
 * doConversion hands the file to an Rx Single, a listener-based converter or WebviewToPdf, and
 * each reports to onFileConverted or onConversionError. For CDR files the output stays locked
 * until a purchase event arrives by local broadcast or EventBus, and both routes call
 * renameOutputFile.
 */
package com.mibenor.fileconverter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.PdfContentViewActivity;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.Constants;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.OnlineConExtensions;
import com.mibenor.fileconverter.common.cache.CacheManager;
import com.mibenor.fileconverter.common.errors.FileAlreadyExistsException;
import com.mibenor.fileconverter.common.interfaces.IFileConvertCompleteListener;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.transform.CreatePDF;
import com.mibenor.fileconverter.common.utils.AiFileConverterUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.OnlineFileConvertUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.CallApi;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.utils.RecentUtils;
import com.mibenor.fileconverter.utils.ShareUtil;
import com.mibenor.fileconverter.utils.WebviewToPdf;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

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
 * Conversion state lives in the public fields: the input and output files, the lowercased
 * extension, the mode flags, and the inherited loaded flag. All of these are shared between the
 * async callbacks and the button handlers, so their order of assignment matters.
 */
public class FileConverterFragment extends BaseFragment {
    public static final String TAG = "FileConverterFragment";
    @Inject
    CreatePDF createPdf;
    @Inject
    FileUtils fileUtils2;
    @Inject
    CreateImageUtil createImageUtil;
    @Inject
    RewardAdsUtil rewardAdsUtil;
    public File outputFile;
    public File inputFile;
    public String fileExtension;
    public TextView statusText;
    public TextView rewardInfoText;
    public TextView rewardUsedText;
    public LinearLayout statusLayout;
    public Button locateButton;
    public Button showPreviewButton;
    public Button fileModButton;
    @Inject
    SupportedFilesUtils supportedFilesUtils;
    /**
     * Holds the running local conversion, from either onSubscribe or the convertToPng return
     * value, so that disposeConversion can cancel it from onPause or from a completion callback.
     */
    public Disposable conversionDisposable;
    @Inject
    NativeAdsUtil nativeAdsUtil;
    public LinearLayout adBottomLayout;
    @Inject
    BannerBottomAdmobAdsUtil bannerAdsUtil;
    public List sourceCodeExtensions;
    @Inject
    RecentUtils recentUtils;
    @Inject
    OnlineConExtensions onlineConExtensions;
    public CallApi callApi;
    public OnlineFileConvertUtils onlineConvertUtils;
    public Button abortButton;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    DbOperations dbOperations;
    public ImageView thumbUpImage;
    @Inject
    ShareUtil shareUtil;
    public boolean nativeAdAllowed = true;
    @Inject
    SubBillingManager billingManager;
    public boolean inAppCompleted;
    /**
     * Raw value of the "extraFileObject" argument; inputFile is set from it only when it is a
     * File.
     */
    public Serializable extraFileObject;
    /**
     * When true, refundCredit takes one consumable credit for ai or psd after a successful
     * conversion. initViews forces it to true for CDR extensions, and refundCredit clears it when
     * loaded is true.
     */
    public boolean deductCredit = false;
    @Inject
    RewardUtil rewardUtil;
    /**
     * Set in initViews when onlineConExtensions supports the extension; it routes startConversion
     * and doConversion to onlineConvertUtils and turns off the native ad.
     */
    public boolean isOnlineConvertible = false;
    public List cameraRawExtensions;
    public boolean bannerAdAllowed = true;
    @Inject
    OpenActivityUtil openActivityUtil;
    @Inject
    AiFileConverterUtil aiConverterUtil;

    // true if the fragment must show an in-app billing
    public boolean inAppRequired;

    /**
     * Listens for the local broadcast action "singlePurchaseCompletedCdr" registered in
     * registerInAppReceiver. It has the same effect as the "inAppSingleCdr" EventBus event in
     * onEvent: it unlocks the output by renaming it.
     */
    public BroadcastReceiver inAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            inAppCompleted = true;
            renameOutputFile();
            LogAnalyticsEvents.logCdrFile("InAppCompleted");
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_file_converter;
    }

    /**
     * The back button closes the screen directly unless the extension is cdr and its module is not
     * purchased. Even then it closes directly while the preview button is hidden, because
     * onFileConverted shows that button only on the locked path. Otherwise a three-button dialog
     * offers purchase, exit (which deletes the output) or preview.
     */
    public void handleBackPress() {
        boolean isCdrModule = "cdr".equalsIgnoreCase(fileExtension);
        boolean isInAppPurchased = prefs.isModulePurchased(fileExtension);
        if (!isCdrModule || isInAppPurchased) {
            activity.finish();//nothing to do for other extensions
            return;
        }
        if (showPreviewButton.getVisibility() != View.VISIBLE) {
            //preview option not shown yet, just close
            activity.finish();
        } else {
            //File is ready to preview. Show dialog to exit or in-App
            dialogUtils.showThreeButtonDialog(new WeakReference<>(activity), R.string.inAppPendingTitle, R.string.inAppPendingMsg,
                    R.string.inApp, this::onBackPressInApp, R.string.exit, this::onBackPressExit, R.string.showPreview, this::onBackPressShowPreview);
        }
    }

    /**
     * true selects the id "singlecdrtopdf", used by the back-press dialog and the locate button.
     * false selects "subcdr", used by the file-mod button.
     */
    public final void openInAppPurchase(boolean isMonthlyInApp) {
        String inAppId =isMonthlyInApp ? "singlecdrtopdf" : "subcdr";
        billingManager.startSubscription(activity, inAppId);
    }

    public final void onBackPressInApp(){
        LogAnalyticsEvents.logCdrFile("DialogBackPressInApp");
        openInAppPurchase(true);
    }

    /**
     * Deletes the locked output before leaving, so no unpurchased result is left on disk; the
     * outcome of the delete is only logged.
     */
    public final void onBackPressExit(){
        LogAnalyticsEvents.logCdrFile("DialogBackPressExit");
        if (outputFile != null) {
            boolean isDeleted = outputFile.delete();
            if (isDeleted)
                LogAnalyticsEvents.logCdrFile("DeletedOnBackPress");
            else
                LogAnalyticsEvents.logCdrFile("UnableToDeleteOnBackPress");
        }
        activity.finish();
    }

    public final void onBackPressShowPreview(){
        LogAnalyticsEvents.logCdrFile("DialogBackPressShowPrev");
        openPdfPreview(true);
    }

    @Override
    public void initViews(View view) {
        ConverterApplication.getAppComponent().injectFileConverterFragment(this);
        EventBus.getDefault().register(this);
        LogAnalyticsEvents.logFileConversion("Started");
        statusText = view.findViewById(R.id.idTxtStatus);
        rewardInfoText = view.findViewById(R.id.idTxtRewardInfo);
        rewardUsedText = view.findViewById(R.id.idTxtRewardAlreadyUsed);
        statusLayout = view.findViewById(R.id.linStatus);
        locateButton = view.findViewById(R.id.idBtnLocate);
        fileModButton = view.findViewById(R.id.idBtnFileMod);
        showPreviewButton = view.findViewById(R.id.idBtnShowPrev);
        adBottomLayout = view.findViewById(R.id.linAdBottom);
        abortButton = view.findViewById(R.id.btnAbort);

        thumbUpImage = view.findViewById(R.id.idImgThumbUp);
        abortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAbortDialog();
            }
        });

        // Remote-config flags and native-ad readiness are sampled once, before any ad request, so
        // the requestAd call further down does not change which ad this screen picks.
        Bundle bundle = getArguments();
        boolean showAdaptiveBanner = remoteConfig.isAdMediumRectEWhileConvertingPdf();
        boolean showDefaultBanner = remoteConfig.isAdOsEWhileConvertingPdf();
        boolean showNative = remoteConfig.isNativeAdvAdsE();
        boolean isNativeAdReady = nativeAdsUtil.isAdReady();
        if (bundle != null) {
            // The extension from the arguments is only a fallback: a non-empty extension taken
            // from inputFile replaces it. For example, an argument of "pdf" with input "x.CDR"
            // yields "cdr" after lowercasing.
            fileExtension = bundle.getString("FileExtension", "");
            extraFileObject = bundle.getSerializable("extraFileObject");
            deductCredit = bundle.getBoolean("extraDeductCredit", false);
            if (extraFileObject != null && extraFileObject instanceof File) {
                inputFile = (File) extraFileObject;
            }
            if (inputFile != null) {
                String extension = fileUtils2.getFileExtension(inputFile);
                if (!TextUtils.isEmpty(extension))
                    fileExtension = extension;
            }
            if (fileUtils2.isCdrExtension(fileExtension)) {
                inAppRequired = true;
                registerInAppReceiver();
                deductCredit = true;//this boolean denotes whether credits need to be deducted on successful conversion
            }
        }
        // Lowercasing happens only for a non-empty extension; the later lookups (isCdr, online
        // support, camera raw and source-code lists) all see this value.
        if (!TextUtils.isEmpty(fileExtension)) {
            fileExtension = fileExtension.toLowerCase();
            boolean onlineSupported = onlineConExtensions.isSupportedExtension(fileExtension);
            if (onlineSupported) {
                LogAnalyticsEvents.logOnlineExt("");
                LogAnalyticsEvents.logOnlineExt(fileExtension);
                isOnlineConvertible = true;
                nativeAdAllowed = false;
            }
        }
        onlineConvertUtils = new OnlineFileConvertUtils(view, inputFile, this);
        // loaded here means the extension is supported online. When true it suppresses the bottom
        // ad, makes the conversion delay zero and stops refundCredit from charging;
        // onFileConverted later reuses the field for module purchase.
        loaded = functionUtils.isOnlineSupported(fileExtension);
        sourceCodeExtensions = supportedFilesUtils.getSourceCodeExtensions();
        if (!isNativeAdReady)
            nativeAdsUtil.requestAd();
        // Ad priority is native (enabled, ready and allowed), then the medium-rectangle banner
        // (optionally hiding the activity banner per the "hideBBanOnlineFiles" pref), then the OS
        // banner. No bottom ad is added when loaded is true.
        if (!loaded) {
            if (showNative && isNativeAdReady && nativeAdAllowed) {
                nativeAdsUtil.showAd(adBottomLayout);
            } else if (showAdaptiveBanner && bannerAdAllowed) {
                boolean hideBottomBanner = prefs.getBooleanLogged("hideBBanOnlineFiles", false);
                if (activity != null && hideBottomBanner) {
                    activity.hideBannerAd();
                }
                adBottomLayout.addView(bannerAdsUtil.getMediumRectAd());
            } else if (showDefaultBanner) {
                adBottomLayout.addView(bannerAdsUtil.getOsAd());
            }
        }
        rewardAdsUtil.loadRewardAd();
        locateButton.setOnClickListener(this::onLocateClicked);
        // Without permissions, conversion starts from the helper's callback rather than directly.
        if (!permissionsGranted) {
            permissionsHelper.requestPermission(new Runnable() {
                @Override
                public void run() {
                    startConversion();
                }
            });
        } else {
            startConversion();
        }

        // doConversion reads this list only through the task posted by startConversion, so it must
        // be assigned before that posted task runs.
        cameraRawExtensions = supportedFilesUtils.getCameraRawExtensions();

        LogUtil.e(TAG, "end");
    }

    /**
     * Cancels pending API requests and online tasks before finishing, so their callbacks do not
     * touch a finished screen.
     */
    public final void abortConversion() {
        if (callApi != null) {
            callApi.cancelRequests();
        }
        if (onlineConvertUtils != null)
            onlineConvertUtils.stopTasks();
        activity.finish();
    }

    /**
     * Online mode shows the online wait layout; local mode shows a loading message built from the
     * uppercased extension. The delay comes from functionUtils and remote config, except that it
     * is zero when loaded is true.
     */
    public final void startConversion() {

        if (isOnlineConvertible) {
            onlineConvertUtils.showWaitLayout();
        } else {
            String message = getString(R.string.converting) + "\n" + fileExtension.toUpperCase() + " " + getString(R.string.file) + " " + getString(R.string.intoPdf) + "\n" + getString(R.string.plsWait);
            showLoading(message);
        }

        long delay = functionUtils.getProgressDelay(TAG, remoteConfig.getDelayTimeWhileConvertingPdf());
        if (loaded)
            delay = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doConversion();
            }
        }, delay);
    }

    /**
     * Dispatches on the extension; the first matching branch wins. An extension that matches no
     * branch starts nothing, and no success or error callback runs.
     */
    public final void doConversion() {
        fileExtension = fileExtension.toLowerCase();
        if (isOnlineConvertible) {
            onlineConvertUtils.checkFileStatus(inputFile.getAbsolutePath(), fileExtension);
        } else {
            if (fileExtension.equalsIgnoreCase("ai")) {
                // A page count of zero or less is treated as unconvertible: the status layout is
                // hidden, and dismissing the alert finishes the activity.
                int pageCount = aiConverterUtil.countPages(inputFile);
                LogUtil.e(TAG, "count : " + pageCount);
                if (pageCount > 0) {
                    aiConverterUtil.buildPdf(inputFile).subscribe(createConversionObserver());
                } else {
                    updateContentState(-1);
                    statusLayout.setVisibility(View.GONE);
                    functionUtils.showAlertDialog(activity, getString(R.string.unableToConvertFile), getString(R.string.corruptedOrNotSup), getString(R.string.ok), new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null)
                                activity.finish();
                        }
                    }, null, null, null, null);
                }
            } else if (fileExtension.equalsIgnoreCase("png")) {
                LogUtil.e(TAG, "PNG");
                createPdf.createPdfAsync(inputFile, "png", fileUtils2.getFileNameWithoutExtension(inputFile)).subscribe(createConversionObserver());
            } else if (fileExtension.equalsIgnoreCase("webp")) {
                LogUtil.e(TAG, "PNG");
                createPdf.createPdfAsync(inputFile, "webp", fileUtils2.getFileNameWithoutExtension(inputFile)).subscribe(createConversionObserver());
            } else if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg")) {
                LogUtil.e(TAG, "JPG");
                createPdf.createPdfAsync(inputFile, "jpg", fileUtils2.getFileNameWithoutExtension(inputFile)).subscribe(createConversionObserver());
            } else if (fileExtension.equalsIgnoreCase("eps")) {
                LogUtil.e(TAG, "EPS");
                createPdf.createPdfAsync(inputFile, "eps", fileUtils2.getFileNameWithoutExtension(inputFile)).subscribe(createConversionObserver());
            } else if (fileExtension.equalsIgnoreCase("bmp")) {
                LogUtil.e(TAG, "BMP");
                createPdf.createPdfAsync(inputFile, "bmp", fileUtils2.getFileNameWithoutExtension(inputFile)).subscribe(createConversionObserver());
            } else if (fileExtension.equalsIgnoreCase("psd") || cameraRawExtensions.contains(fileExtension)) {
                try {
                    Constants.FileTypes destFileType = Constants.FileTypes.PSD;
                    if (cameraRawExtensions.contains(fileExtension)) {
                        destFileType = Constants.FileTypes.CAMERA_RAW;
                        LogAnalyticsEvents.logFileConversion("CameraRawExt" + fileExtension.toUpperCase() + "Started");
                    }
                    File fileToConvert = createPdf.getPdfFile(fileUtils2.getFileNameWithoutExtension(inputFile), fileExtension, destFileType);
                    if (fileToConvert != null && fileToConvert.exists()) {
                        onConversionError(new FileAlreadyExistsException(fileToConvert.getAbsolutePath()));
                        return;
                    }
                    conversionDisposable = createImageUtil.convertToPng(inputFile, new IFileConvertCompleteListener() {
                        @Override
                        public void onFileConverted(File fileToConvert) {
                            FileConverterFragment.this.onFileConverted(fileToConvert);
                            // Disposing after the result has been handled releases the
                            // subscription stored in conversionDisposable.
                            disposeConversion();
                        }

                        @Override
                        public void onError(Throwable e) {
                            onConversionError(e);
                            disposeConversion();
                            LogUtil.e(TAG, "error");
                        }
                    }, destFileType);
                } catch (FileAlreadyExistsException e) {
                    LogUtil.e(TAG, "file already exist");
                    onConversionError(e);
                }
            } else if (sourceCodeExtensions != null && sourceCodeExtensions.contains(fileExtension.toLowerCase()) || "txt".equalsIgnoreCase(fileExtension) || "xml".equalsIgnoreCase(fileExtension)) {
                LogUtil.e(TAG, "source code file");
                LogAnalyticsEvents.logFileConversion("SourceCodeExt" + fileExtension.toUpperCase() + "Started");
                WebviewToPdf webviewToPdf = new WebviewToPdf(fileExtension.toUpperCase(), inputFile, new IFileConvertCompleteListener() {
                    @Override
                    public void onFileConverted(File fileToConvert) {
                        LogUtil.e(TAG, "onComplete start");
                        FileConverterFragment.this.onFileConverted(fileToConvert);
                        LogUtil.e(TAG, "onComplete end");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "error start");
                        onConversionError(e);
                        LogUtil.e(TAG, "error end");
                    }
                });
                webviewToPdf.start(false);
            }
        }
    }

    /**
     * Returns silently if the activity is gone, so the dialog is never shown on a dead window.
     * "No" runs doNothing, and "Yes" runs abortConversion.
     */
    public void showAbortDialog() {
        if (activity==null || activity.isDestroyed()){
            return;
        }
        dialogUtils.showTwoButtonDialog(new WeakReference<>(activity), getString(R.string.confirmation), getString(R.string.sureWantToAbort), getString(R.string.no), () -> doNothing(), getString(R.string.yes), () -> abortConversion());
    }


    @Override
    public void onDestroy() {
        if (onlineConvertUtils != null) {
            onlineConvertUtils.cancel();
        }
        super.onDestroy();
    }

    /**
     * Logs success twice, once generic and once with the extension appended. The interstitial is
     * shown unless the "showIntOnFileConAck" pref is false; the pref defaults to true.
     */
    public final void onConversionSuccess() {
        LogAnalyticsEvents.logFileConversion("Success");
        LogAnalyticsEvents.logFileConversion("Success" + fileExtension);
        boolean showIntAck = prefs.getBooleanLogged("showIntOnFileConAck", true);
        if (showIntAck)
            activity.showInterstitialAd();
    }

    /**
     * Undoes the per-visit setup. It unregisters the receiver only when it was registered
     * (inAppRequired), cancels network work, marks the online utilities inactive, leaves EventBus
     * and disposes any local conversion.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (inAppRequired) {
            unregisterInAppReceiver();
        }
        if (callApi != null) {
            callApi.cancelRequests();
        }
        if (onlineConvertUtils != null) {
            onlineConvertUtils.setActive(false);
        }
        EventBus.getDefault().unregister(this);
        disposeConversion();
    }

    public static void doNothing() {
    }

    /**
     * Common success path for every converter. It caches the input-to-output path mapping, records
     * the file in recents, then either unlocks the result or shows the CDR purchase gate before
     * charging credits and logging success.
     */
    public void onFileConverted(File fileConverted) {
        outputFile = fileConverted;
        if (outputFile != null & inputFile != null) {
            CacheManager.getInstance().getFileCache().put(inputFile.getAbsolutePath(), outputFile.getAbsolutePath());
        }
        if (OnlineFileConvertUtils.isDocumentExtension(fileExtension)) {
            LogAnalyticsEvents.logEvent("FileConSucGetLu");
        }
        recentUtils.saveRecent(fileConverted.getName(), fileConverted.getPath());
        updateContentState(-1);
        statusLayout.setVisibility(View.VISIBLE);
        boolean isRewardAllowed = rewardUtil.isRewardAllowed();
        if (inAppRequired) {
            // The CDR gate needs four things together: no consumable CDR credits, the module not
            // purchased, more than one page, and no reward allowance. For example, 0 credits, not
            // purchased, 3 pages and no reward gives the locked UI. The same file with 1 page
            // falls through to renameOutputFile instead.
            int cbctFilesConverted = prefs.getInappConsumableCDR();
            loaded = prefs.isModulePurchased(fileExtension);
            int pageCount = aiConverterUtil.countPages(outputFile);
            if (pageCount == 1) {
                LogAnalyticsEvents.logCdrFile("PageCountOne");
            } else {
                LogAnalyticsEvents.logCdrFile("PageCountMoraThanOne");
            }


            if (cbctFilesConverted <= 0 && !loaded && pageCount > 1 && !isRewardAllowed) {
                statusText.setText(R.string.cdrSupportedInApp);
                if(rewardUtil.isRewardFunE()) {
                    String rewardDaysStr= rewardUtil.getRewardDaysAsString(activity);
                    rewardInfoText.setVisibility(View.VISIBLE);
                    rewardInfoText.setText(getString(R.string.rewardDaysCdrInfo,rewardDaysStr));
                    boolean isRewardDay = rewardUtil.isRewardDay();
                    // isRewardAllowed was false to enter this branch, so unless its value changes
                    // between calls, the notice depends only on isRewardDay.
                    boolean isRewardUsed = rewardUtil.isRewardAllowed();
                    if (isRewardDay && !isRewardUsed) {
                        int limit = prefs.getIntLogged("rewardFileLimit", 0);
                        rewardUsedText.setVisibility(View.VISIBLE);
                        rewardUsedText.setText(getString(R.string.rewAlreadyUsed, limit));
                    }
                }
                // onLocateClicked recognises this purchase state by comparing the button text
                // against the same formatted string, so the two format calls must stay identical.
                locateButton.setText(String.format(getString(R.string.singleFileInApp), fileExtension));
                fileModButton.setVisibility(View.VISIBLE);
                fileModButton.setText(String.format(getString(R.string.fileModInApp), fileExtension));
                fileModButton.setOnClickListener(this::onFileModClicked);
                showPreviewButton.setVisibility(View.VISIBLE);
                showPreviewButton.setOnClickListener(this::onShowPreviewClicked);
            } else {
                // Only multi-page files count toward the reward file total; single-page files
                // unlock without using it.
                if (pageCount > 1) {
                    rewardUtil.increaseRewardFileConCount();
                }
                renameOutputFile();
            }
        } else {
            statusText.setText(R.string.fileSuccessfullyConverted);
        }
        if (isOnlineConvertible)
            LogAnalyticsEvents.logOnlineExt("FileConSuc" + fileExtension);
        // Runs for every success, locked or not; loaded was just reassigned for CDR files, which
        // affects whether refundCredit charges.
        refundCredit();
        onConversionSuccess();
    }

    /**
     * Unlocks the result. It resets the button and status texts, hides the preview button and
     * renames the output. Only when the rename succeeds are outputFile updated and one consumable
     * CDR credit deducted.
     */
    public final void renameOutputFile() {
        if (outputFile != null) {
            locateButton.setText(R.string.showPdf);
            statusText.setText(R.string.fileSuccessfullyConverted);
            String parentPath = outputFile.getParentFile().getAbsolutePath();
            String name = outputFile.getName();
            if (!TextUtils.isEmpty(name))
                name = name.replaceFirst(".", "");
            showPreviewButton.setVisibility(View.GONE);
            File goodName = new File(parentPath + File.separator + name);
            boolean isRenamed = outputFile.renameTo(goodName);
            if (isRenamed) {
                outputFile = goodName;
                LogAnalyticsEvents.logCdrFile("FileRenamedSuc");
                int creditCount = prefs.getInappConsumableCDR();
                prefs.setInappConsumableCDR(--creditCount);
            } else {
                LogAnalyticsEvents.logCdrFile("FileRenamedFail");
            }
            LogUtil.e(TAG, "isRenamed:" + isRenamed);
        }
    }

    /**
     * A FileAlreadyExistsException carries the existing output path as its message and is handled
     * as a success: outputFile, the cache, recents and the success log are all updated. Any other
     * non-null error shows the failure UI. A null throwable only hides loading and shows the
     * status layout.
     */
    public void onConversionError(Throwable throwable) {
        updateContentState(-1);
        statusLayout.setVisibility(View.VISIBLE);
        if (throwable != null) {
            if (throwable instanceof FileAlreadyExistsException) {
                String filePath = throwable.getMessage();
                if (!TextUtils.isEmpty(filePath)) {
                    outputFile = new File(filePath);
                    LogUtil.e(TAG, "destiantion fileToConvert path:" + filePath);
                } else {
                    LogUtil.e(TAG, "File path is empty" + filePath);
                }
                statusText.setText(R.string.fileSuccessfullyConverted);
                if (inputFile != null & outputFile != null) {
                    CacheManager.getInstance().getFileCache().put(inputFile.getAbsolutePath(), outputFile.getAbsolutePath());
                }
                if (outputFile != null) {
                    recentUtils.saveRecent(outputFile.getName(), outputFile.getPath());
                }
                onConversionSuccess();
            } else {
                LogAnalyticsEvents.logFileConversion("Failed");
                if (isOnlineConvertible)
                    LogAnalyticsEvents.logOnlineExt("FileConFailed" + fileExtension);
                thumbUpImage.setImageResource(R.drawable.emoji_sad);
                statusText.setText(R.string.failedToConvertFile);
                // Turning the locate button into "contact us" switches onLocateClicked to share
                // the input file instead of opening a preview.
                locateButton.setText(R.string.contact_us);
                locateButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the observer for the Rx conversions. It keeps the Disposable so that onPause can
     * cancel the work, and it disposes before handing the result or error to the shared handlers.
     */
    public final SingleObserver createConversionObserver() {
        return new SingleObserver<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.e(TAG, "onSubscribe");
                conversionDisposable = d;
            }

            @Override
            public void onSuccess(File file) {
                LogUtil.e(TAG, "onSuccess");
                disposeConversion();
                onFileConverted(file);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "onError");
                disposeConversion();
                onConversionError(e);
            }
        };
    }

    /**
     * Safe to call repeatedly: it skips a null or already disposed handle, and any exception
     * thrown by dispose is only printed.
     */
    public final void disposeConversion() {
        try {
            if (conversionDisposable != null && !conversionDisposable.isDisposed()) {
                conversionDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this deducts one consumable credit for ai or psd when deductCredit is
     * still set; for example 3 ai credits become 2. CDR credits are deducted in renameOutputFile
     * instead, and other extensions are not charged here.
     */
    public final void refundCredit() {
        if (loaded)
            deductCredit = false;
        if (deductCredit && !TextUtils.isEmpty(fileExtension)) {
            if (fileExtension.equalsIgnoreCase("ai")) {
                int aiCredits = prefs.getInappConsumableAi();
                prefs.setInappConsumableAi(aiCredits - 1);
            } else if (fileExtension.equalsIgnoreCase("psd")) {
                int psdCredits = prefs.getInappConsumablePSD();
                prefs.setInappConsumablePSD(psdCredits - 1);
            }
        }
    }

    /**
     * The action depends on the current button text. "contact us" shares the input file, the
     * single-file purchase text opens the purchase flow, and anything else opens the preview. An
     * exception while reading the text is recorded and then also leads to the preview.
     */
    private void onLocateClicked(View view) {
        try {
            String buttonText = locateButton.getText().toString();
            if (!TextUtils.isEmpty(buttonText)) {
                String contactUs = getString(R.string.contact_us);
                if (buttonText.equalsIgnoreCase(contactUs)) {
                    LogAnalyticsEvents.logEvent("FileConFragContactUs");
                    List<File> itemsList = new ArrayList<>();
                    itemsList.add(inputFile);
                    LogAnalyticsEvents.logBtnPress("FileConFragContactUs");
                    shareUtil.shareFiles(itemsList, activity, null);
                    return;
                }
                String inAppStr = String.format(getString(R.string.singleFileInApp), fileExtension);
                if (buttonText.equalsIgnoreCase(inAppStr)) {
                    LogAnalyticsEvents.logBtnPress("FileConFragInApp");
                    openInAppPurchase(true);
                    return;
                }
            }
        } catch (Exception e) {
            FabricUtil.recordException(e);
        }
        bannerAdsUtil.showBanner(activity.getAdView());
        activity.setKeepAdsOnDestroy();
        LogAnalyticsEvents.logBtnPress("FileConFragLocate");
        openPdfPreview(false);
    }

    /**
     * true adds "isHideShareOption" and keeps this screen open underneath. false finishes the
     * activity before launching, which is valid because the activity object can still start the
     * intent.
     */
    public final void openPdfPreview(boolean showShareOption) {
        Intent intent = new Intent(activity, PdfContentViewActivity.class);
        intent.putExtra("extraFileObject", outputFile);
        intent.putExtra("FileExtension", fileExtension);
        intent.putExtra("isComingFromFileConvertFrag", true);
        if (showShareOption) {
            intent.putExtra("isHideShareOption", true);
        } else {
            activity.finish();
        }
        activity.startActivity(intent);
    }

    public final void onFileModClicked(View view) {
        openInAppPurchase(false);
    }

    public final void onShowPreviewClicked(View view) {
        LogAnalyticsEvents.logBtnPress("ShowPreviewCdr");
        openPdfPreview(true);
    }

    public final void unregisterInAppReceiver() {
        LocalBroadcastManager.getInstance(ConverterApplication.getInstance()).unregisterReceiver(inAppReceiver);
    }

    public final void registerInAppReceiver() {
        LocalBroadcastManager.getInstance(ConverterApplication.getInstance()).registerReceiver(inAppReceiver, new IntentFilter("singlePurchaseCompletedCdr"));
    }

    /**
     * MAIN_ORDERED delivers on the main thread, so the view updates in renameOutputFile are safe
     * here. A single purchase behaves like inAppReceiver; a module purchase also hides the
     * file-mod button because no further purchase is needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            String type = messageEvent.getType();
            if ("inAppSingleCdr".equalsIgnoreCase(type)) {
                inAppCompleted = true;
                renameOutputFile();
                LogAnalyticsEvents.logCdrFile("InAppCompleted");
            } else if ("inAppCdrModule".equalsIgnoreCase(type)) {
                renameOutputFile();
                LogAnalyticsEvents.logCdrFile("InAppModulePurchased");
                fileModButton.setVisibility(View.GONE);
            }
        }
    }

}
