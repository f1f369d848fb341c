/*
 * Starts Android share flows. shareFiles turns a list of files into FileProvider content URIs and
 * sends them in one SEND_MULTIPLE intent, typed by the first file's MIME type. It marks the share
 * dialog as visible in prefs and asks listeners to pause the banner ad. It then may show an
 * interstitial, unless the calling activity or the first file's folder rules it out. shareApp
 * shares a text with a store link, sending it straight to one matching installed app when one is
 * found, and through a chooser otherwise.
 */
package com.mibenor.fileconverter.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.UiUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.helper.views.ViewerBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ShareUtil {

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    Prefs prefs;

    @Inject
    AdmobInterstitialAdUtil interstitialAdUtil;

    @Inject
    FunctionUtils functionUtils;

    public ShareUtil() {
        ConverterApplication.getAppComponent().injectShareUtil(this);
    }

    /**
     * The authority must match a FileProvider declared by the app, and the file must lie in one of
     * its configured paths, or FileProvider throws IllegalArgumentException.
     */
    public final Uri getShareUri(File file) {
        return FileProvider.getUriForFile(ConverterApplication.getInstance(), "com.mibenor.fileconverter", file);
    }

    public final void logShareFailure(String errorMessage) {
        LogAnalyticsEvents.logShare("Failed" + errorMessage);
    }

    /**
     * Every element must be a File, because each one is cast. A null or empty list shows a toast,
     * logs a failure and returns before any intent is built.
     */
    public void shareFiles(List allFileList, Activity activity, ViewerBottomSheet.IBottomSheet sheet) {
        if (allFileList == null || allFileList.size() == 0) {
            Toast.makeText(activity, activity.getString(R.string.failedToShareFile), Toast.LENGTH_LONG).show();
            FabricUtil.log("ShareUtil.java class  : shareFileThroughIntent() : File object is  null while sharing file");
            logShareFailure("FileNull");
            return;
        }
        if (allFileList.size() == 1) {
            LogAnalyticsEvents.logShare("singleFileShared");
        } else {
            LogAnalyticsEvents.logShare("MultiFileShared");
        }
        // The first file alone sets the MIME type for the whole batch and supplies the folder used
        // for the ad check.
        File file = (File) allFileList.get(0);

        String fileName = file.getAbsolutePath();
        String type = UiUtil.getMimeType(fileName);

        if (TextUtils.isEmpty(type)) {
            // Falls back to a PDF type when none is found for the file name.
            type = "application/pdf";
        }
        Intent multipleShareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
        multipleShareIntent.setType(type);

        ArrayList<Uri> uris = new ArrayList<Uri>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant is added only from Android N on, and setFlags replaces any earlier
            // flags.
            multipleShareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        for (int i = 0; i < allFileList.size(); i++) {
            Uri imagePath = getShareUri((File) allFileList.get(i));
            uris.add(imagePath);
        }

        multipleShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        Intent mShareIntent = Intent.createChooser(multipleShareIntent, activity.getString(R.string.share));
        // Starts the chooser with request code 89 only if something can handle it; the prefs flag
        // and the banner pause are set only in that case.
        if (mShareIntent.resolveActivity(activity.getPackageManager()) != null) {
            prefs.saveBoolean("isShareDialogVisible", true);
            EventBus.getDefault().post(new MessageEvent("pauseBannerAd"));
            activity.startActivityForResult(mShareIntent, 89);
        } else {
            Toast.makeText(activity, activity.getString(R.string.failedToShareFile), Toast.LENGTH_LONG).show();
        }
        // The sheet is closed whether or not the chooser started.
        if (sheet != null) {
            sheet.onSheetClosed();
        }
        boolean showIntAdOnShareFlag = remoteConfig.isShowIntAdOnShare();
        boolean isSupportedByEpub = false;
        String parentName = null;
        // A file without a parent throws here; the exception is logged, and the ad check goes on
        // with isSupportedByEpub still false.
        try {
            File parentFile = file.getParentFile();
            parentName = parentFile.getName();
            isSupportedByEpub = functionUtils.isExtensionSupported(parentName);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
        // No interstitial is shown when sharing from these two activities, whatever the remote
        // flag says.
        if (activity instanceof MainActivity || activity instanceof ConvertedPdfWithinFolderActivity) {
            showIntAdOnShareFlag = false;
        }

        if (!isSupportedByEpub && showIntAdOnShareFlag) {
            interstitialAdUtil.showInterstitial(activity, AdmobInterstitialAdUtil.AdsTag.CHECKBOX_CLICK);
        }

    }

    /**
     * Request code 90 is used when a matching app is found; otherwise ShareCompat opens a chooser
     * with the same text and a subject.
     */
    public void shareApp(Activity activity) {
        Intent appLinkIntent = new Intent("android.intent.action.SEND");
        appLinkIntent.setType("text/plain");
        appLinkIntent.putExtra("android.intent.extra.TITLE", activity.getString(R.string.tell_a_friend));
        appLinkIntent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.share_content) + "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        PackageManager packageManager = activity.getPackageManager();
        List activityList = packageManager.queryIntentActivities(appLinkIntent, 0);
        for (int i = 0; i < activityList.size(); i++) {
            ResolveInfo app = (ResolveInfo) activityList.get(i);
            // A case-insensitive prefix match: the first matching entry in the query result wins,
            // and the method returns.
            if ((app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana"))) {
                appLinkIntent.setPackage(app.activityInfo.packageName);
                activity.startActivityForResult(appLinkIntent, 90);
                return;
            }
        }
        ShareCompat.IntentBuilder.from(activity).setType("text/plain")
                .setSubject(activity.getString(R.string.share_app)).setText(activity.getString(R.string.share_content) + "http://play.google.com/store/apps/details?id=" + activity.getPackageName()).setChooserTitle(activity.getString(R.string.tell_a_friend)).startChooser();
    }
}
