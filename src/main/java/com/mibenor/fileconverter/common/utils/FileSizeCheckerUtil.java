/*
 * Decides whether a file may be converted and returns a LimitModel holding the verdict, whether
 * credits were available and, for AI files, the page count. checkConvertLimit first stores the
 * extension in a field, because getCredits reads that field to pick the AI or PSD credit balance.
 * Supported AI or PSD files pass at once; otherwise a size limit from getFileSizeLimitMb applies
 * to document files, and AI files under it are also checked against a page limit. When a limit is
 * exceeded with no credits left, it opens LimitExceedActivity. All collaborators are injected in
 * the constructor, so a new instance is ready as soon as it is built.
 */
package com.mibenor.fileconverter.common.utils;

import android.content.res.Resources;
import android.os.Bundle;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.LimitExceedActivity;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.LimitModel;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import java.io.File;

import javax.inject.Inject;

public class FileSizeCheckerUtil {
    public static final String TAG = FileSizeCheckerUtil.class.getSimpleName();

    @Inject
    RemoteConfig remoteConfig;
    @Inject
    AiFileConverterUtil aiFileConverterUtil;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    SubBillingManager subBillingManager;
    @Inject
    OpenActivityUtil openActivityUtil;
    @Inject
    RewardUtil rewardUtil;

    @Inject
    Prefs prefs;
    @Inject
    AdmobInterstitialAdUtil admobInterstitialAdUtil;
    /**
     * Shared state between calls: checkConvertLimit sets it, and getCredits reads it to choose the
     * credit balance.
     */
    public String extension;

    public FileSizeCheckerUtil() {
        ConverterApplication.getAppComponent().injectFileSizeCheckerUtil(this);
    }

    /**
     * The result is within the limit when the file is supported, is under the size and page
     * limits, has credits, or uses a reward; on every other path it is not within the limit, and
     * the limit screen has been opened.
     */
    public LimitModel checkConvertLimit(File file, BaseActivity activity, String extension) {
        LimitModel limitModel = new LimitModel();
        // Must come before getCredits on the next lines, since that method reads this field rather
        // than taking a parameter.
        this.extension = extension;
        Resources resources = activity.getResources();
        int credits = getCredits();
        boolean isDocument = OnlineFileConvertUtils.isDocumentExtension(extension);
        boolean withInSizeLimit = false;
        // An AI or PSD extension that FunctionUtils reports as supported skips all limit checks
        // and returns early without a page count.
        if (extension.equalsIgnoreCase("ai")) {
            if (functionUtils.isExtensionSupported("ai")) {
                LogUtil.info("tag", "return");
                limitModel.setWithinConvertLimit(true);
                return limitModel;
            }
        } else if (extension.equalsIgnoreCase("psd")) {
            if (functionUtils.isExtensionSupported("psd")) {
                LogUtil.info("tag", "return");
                limitModel.setWithinConvertLimit(true);
                return limitModel;
            }
        }

        // These overrides replace the document check from OnlineFileConvertUtils: AI obeys the
        // size limit only when remote config says so, and PSD is never size-limited.
        if ("ai".equalsIgnoreCase(extension)) {
            // for Ai file extension
            isDocument = remoteConfig.isFileSizeLimitAppliedOnAi();
        } else if ("psd".equalsIgnoreCase(extension)) {
            // No file size limit for PSD files
            isDocument = false;
        }

        long limitInMb = getFileSizeLimitMb(extension);
        long fileSixeInLimit = file.length();
        LogAnalyticsEvents.logFileSizeMb(fileSixeInLimit, extension);

        LogUtil.info(TAG, "file size :" + fileSixeInLimit);
        // The limit is in MB of 1048576 bytes and the test is inclusive; with a 5 MB limit, a file
        // of exactly 5,242,880 bytes counts as too large.
        if ((fileSixeInLimit >= (1048576L * limitInMb)) && isDocument) {
            // file size limit exceeded, if credit not available the limit exceeded screen is shown
            if (credits > 0) {
                limitModel.setCreditAvl(true);
                withInSizeLimit = true;
            } else {
                // credit not available, file size limit exceeded, send event
                if ("ai".equalsIgnoreCase(extension)) {
                    LogAnalyticsEvents.logPassThroughEvent2("LimitExceedAiFileSize");
                } else {
                    LogAnalyticsEvents.logPassThroughEvent2("LimitExceedPsdFileSize");
                }
                openLimitExceedActivity(activity, String.format(resources.getString(R.string.file_size_exceeded_free_version_singleE), limitInMb, this.extension.toUpperCase()), this.extension, file);
            }
        } else {
            // Size limit not exceeded; for AI files the page count is checked against the page limit
            if ("ai".equalsIgnoreCase(extension)) {
                // Runs only when the size check passed or did not apply; the count is compared
                // with the remote page limit.
                int pageCount = aiFileConverterUtil.countPages(file);
                long pageLimitAi = remoteConfig.getPageLimitAiFile();
                if (pageCount > pageLimitAi) {
                    // limit exceeded now check for credit
                    if (credits > 0) {
                        limitModel.setCreditAvl(true);
                        withInSizeLimit = true;
                    } else {
                        // No credit available, page limit exceeded for free
                        LogAnalyticsEvents.logPassThroughEvent2("LimitExceedAiPageCountAi");
                        String message = String.format(resources.getString(R.string.page_size_execeded_free_version_singleE), pageLimitAi, extension.toUpperCase());

                        // The reward wording of the message replaces the standard one when
                        // RewardUtil's isRewardFunE is true.
                        if (rewardUtil.isRewardFunE()) {
                            message = String.format(resources.getString(R.string.page_size_execeded_free_version_singleE_reward), pageLimitAi, extension.toUpperCase());
                        }

                        // When a reward is allowed, the conversion goes ahead and uses up one
                        // reward instead of opening the limit screen; this early return leaves the
                        // page count unset.
                        if (rewardUtil.isRewardAllowed()) {
                            limitModel.setWithinConvertLimit(true);
                            rewardUtil.increaseRewardFileConCount();
                            return limitModel;
                        }

                        openLimitExceedActivity(activity, message, "ai", file);
                    }
                } else {
                    withInSizeLimit = true;
                }
                // A page count of -1 always ends as not within the limit, whichever branch above
                // ran, but the count is still stored.
                if (pageCount == -1) {
                    withInSizeLimit = false;
                }
                limitModel.setPageCount(pageCount);
            } else {
                withInSizeLimit = true;
            }
        }
        limitModel.setWithinConvertLimit(withInSizeLimit);
        return limitModel;
    }

    /**
     * Returns the PSD consumable balance when the stored extension is "psd", and the AI balance
     * for any other extension, including null.
     */
    public final int getCredits() {
        int count = prefs.getInappConsumableAi();
        if ("psd".equalsIgnoreCase(extension)) {
            count = prefs.getInappConsumablePSD();
        }
        return count;
    }

    /**
     * AI and PSD limits come from remote config. Only the literal extension "aConSupExt", when it
     * is not a document, reads prefs key "fileSizeMbACon", with 5 as the default. Every other
     * extension gets 5.
     */
    public long getFileSizeLimitMb(String extension) {
        // by default 5 mb
        long fileSizeLimitMb = 5;
        boolean isDocument = OnlineFileConvertUtils.isDocumentExtension(extension);

        if (extension.equalsIgnoreCase("ai")) {
            fileSizeLimitMb = remoteConfig.getFileSizeLimitMbAiFile();
        } else if (extension.equalsIgnoreCase("psd")) {
            fileSizeLimitMb = remoteConfig.getFileSizeLimitMbPsdFile();
        } else if (!isDocument && extension.equalsIgnoreCase("aConSupExt")) {
            // file is not a document, so the limit stored in prefs is used
            fileSizeLimitMb = prefs.getIntLogged("fileSizeMbACon", (int) fileSizeLimitMb);
        }
        LogUtil.info(TAG, "return value : FileSizeLimitInMb : " + extension + " : " + fileSizeLimitMb);
        return fileSizeLimitMb;
    }

    /**
     * Returns false for a null file. Otherwise it returns true only when the length is under the
     * limit: with a 2 MB limit, 2,097,151 bytes gives true and 2,097,152 gives false.
     */
    public boolean isWithinSizeLimit(File file, long fileSizeLimitMb) {
        boolean isAlertVisible = false;
        if (file != null) {
            long fileSixeInMb = file.length();
            LogUtil.info(TAG, "file size :" + fileSixeInMb);
            if (fileSixeInMb >= (1048576L * fileSizeLimitMb)) {
                isAlertVisible = true;
            }
            // The flag holds "over the limit" until this point, and flipping it turns it into the
            // "within limit" answer.
            isAlertVisible = !isAlertVisible;
        }
        return isAlertVisible;
    }

    /**
     * LimitExceedActivity receives the message, the extension and the File under the keys
     * "message", "FileExtension" and "extraFileObject".
     */
    public final void openLimitExceedActivity(BaseActivity activity, String message, String extension, File file) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("FileExtension", extension);
        bundle.putSerializable("extraFileObject", file);
        openActivityUtil.openActivity(activity, LimitExceedActivity.class, bundle);
    }

}
