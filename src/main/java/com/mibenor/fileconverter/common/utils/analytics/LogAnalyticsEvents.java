/*
 * Sends named analytics events to Firebase Analytics. Most public helpers build an event name by
 * prepending a fixed prefix, sometimes after stripping "Fragment" or "Activity" or turning a
 * number into a range label, and pass it to logEvent. logEvent sends an extra warning event for
 * names over 40 characters, removes spaces, turns dots into underscores and sends the name with an
 * empty parameter bundle. The FirebaseAnalytics instance is shared by every call and created once
 * from the application instance, so the application must exist before the class is first used.
 */
package com.mibenor.fileconverter.common.utils.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;

public class LogAnalyticsEvents {

    public static final String TAG = LogAnalyticsEvents.class.getName();
    /**
     * Initialised once, the first time the class is touched, from the application instance.
     */
    public static FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ConverterApplication.getInstance());

    /**
     * Exact buckets for 0, 1 and 2, then ranges up to 20; for example 7 gives PageCountAi6To10.
     * Any other value, including a negative count, falls through to PageCountAiMoreThan20.
     */
    public static void logPageCountAi(int pageCount) {

        String analyticsName = null;

        if (pageCount == 0) {
            analyticsName = "PageCountAi0";
        } else if (pageCount == 1) {
            analyticsName = "PageCountAi1";
        } else if (pageCount == 2) {
            analyticsName = "PageCountAi2";
        } else if (pageCount >= 3 && pageCount <= 5) {
            analyticsName = "PageCountAi3To5";
        } else if (pageCount >= 6 && pageCount <= 10) {
            analyticsName = "PageCountAi6To10";
        } else if (pageCount >= 11 && pageCount <= 15) {
            analyticsName = "PageCountAi11To15";
        } else if (pageCount >= 16 && pageCount <= 20) {
            analyticsName = "PageCountAi16To20";
        } else {
            analyticsName = "PageCountAiMoreThan20";
        }

        LogUtil.info(TAG, "event :" + analyticsName);
        logEvent(analyticsName);
    }

    /**
     * Removes every "Fragment" in the name, so HomeFragment becomes FragmentVisibleHome; a null
     * name is concatenated as the text null, giving FragmentVisiblenull.
     */
    public static void logFragmentVisible(String fragmentName) {

        if (!TextUtils.isEmpty(fragmentName)) {
            fragmentName = fragmentName.replace("Fragment", "");
        }

        fragmentName = "FragmentVisible" + fragmentName;

        LogUtil.info(TAG, "event :" + fragmentName);
        logEvent(fragmentName);
    }

    public static void logNotification(String event) {
        event = "Notification" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    /**
     * The local log shows the raw value, before the prefix is added.
     */
    public static void logLanguageSelected(String event) {

        LogUtil.info(TAG, "event :" + event);

        event = "LanguageSelected" + event;
        logEvent(event);
    }

    public static void logGetRecordsStatus(String event) {
        event = "GetRecordsStatus" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    /**
     * Sends the name unchanged, with no prefix, so the caller owns the whole event name.
     */
    public static void logDirectEvent(String event) {
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    /**
     * Same as logDirectEvent: the given name is sent as is.
     */
    public static void logPassThroughEvent(String event) {

        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logPassThroughEvent2(String event) {

        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logPassThroughEvent3(String event) {

        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    /**
     * Logs the raw name, then strips "Fragment": SettingsFragment is sent as FragOpenSettings.
     */
    public static void logFragmentOpen(String fragmentName) {

        LogUtil.info(TAG, "event :" + fragmentName);

        if (!TextUtils.isEmpty(fragmentName)) {
            fragmentName = fragmentName.replace("Fragment", "");
        }

        logEvent("FragOpen" + fragmentName);

    }

    /**
     * Strips "Activity" before prefixing: MainActivity is sent as AckOpenMain.
     */
    public static void logAckOpen(String activtyName) {

        LogUtil.info(TAG, "event :" + activtyName);

        if (!TextUtils.isEmpty(activtyName)) {
            activtyName = activtyName.replace("Activity", "");
        }

        logEvent("AckOpen" + activtyName);
    }

    public static void logOpenAdsReturn(String event) {

        event = "OpenAdsReturn" + event;

        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logIntAdDis(String event) {

        event = "IntAdDis" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    /**
     * Unlike most helpers, a null or empty name sends nothing; SplashActivity is sent as
     * IntAdDisOnAckSplash.
     */
    public static void logIntAdDisOnAck(String event) {

        if (TextUtils.isEmpty(event)) {
            return;
        }

        event = event.replace("Activity", "");
        event = "IntAdDisOnAck" + event;
        LogUtil.info(TAG, event);
        logEvent(event);
    }

    /**
     * Same guard and stripping as logIntAdDisOnAck, with a different prefix.
     */
    public static void logIntNotShownCLess(String event) {

        if (TextUtils.isEmpty(event)) {
            return;
        }

        event = event.replace("Activity", "");
        event = "IntNotShownCLess" + event;
        LogUtil.info(TAG, event);
        logEvent(event);
    }

    public static void logIntAdRet(String event) {

        event = "IntAdRet" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    /**
     * true means interstitial here: ("Loaded", true) gives AdmobIntLoaded, false gives AdmobBan.
     */
    public static void logAdmobEvent(String event, boolean IntAd) {

        event = "Admob" + (IntAd ? "Int" : "Ban") + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    /**
     * The flag is the reverse of logAdmobEvent's: true here means banner, so ("Loaded", true)
     * gives FbAdBanLoaded.
     */
    public static void logFbAd(String event, boolean banner) {

        event = "FbAd" + (banner ? "Ban" : "Int") + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logSideMenu(String event) {

        event = "SideMenu" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logBillClient(String event) {

        event = "BillClient" + event;
        LogUtil.info(TAG, event);

        logEvent(event);
    }

    public static void logDeepLink(String event) {
        event = "DeepLink" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logSelected(String event) {
        event = "Selected" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logAppOpenAds(String event) {
        event = "AppOpenAds" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    public static void logRetry(String event) {
        event = "retry" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    public static void logSearch(String event) {
        event = "Search" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logShare(String event) {

        LogUtil.info(TAG, "event :" + event);

        event = "Share" + event;
        logEvent(event);
    }

    public static void logSaveToExtStorage(String event) {

        event = "SaveToExtStorage" + event;

        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logScopeStorageSave(String event) {
        event = "ScopeStorSaveToExt" + event;

        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    /**
     * No local log line here; only logEvent's own logging records the name.
     */
    public static void logIntAdNotShownCLess(String event) {
        event = "IntAdNotShwnCLess" + event;
        logEvent(event);
    }

    public static void logIntAdNotShownAdObjNull(String event) {
        event = "IntAdNotShwnAdObjNull" + event;
        logEvent(event);
    }

    public static void logActionBar(String event) {
        event = "ActionBar" + event;

        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    /**
     * Fixed event name with no caller input.
     */
    public static void logUnsupportedAiFile() {
        logEvent("UnSupportedAiFile");
    }

    public static void logAConCondCheck(String event) {
        event = "AConCondCheck" + event;
        LogUtil.info(TAG, "event:" + event);
        logEvent(event);
    }

    public static void logAnd10Abv(String event) {

        event = "And10Abv" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logBtnPress(String event) {
        event = "BtnPress" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    public static void logDialogButtonPressed(String eventName) {

        eventName = "DialogButtonPressed" + eventName;
        LogUtil.info(TAG, "event :" + eventName);
        logEvent(eventName);
    }

    public static void logDialogShown(String eventName) {

        eventName = "DialogShown" + eventName;
        LogUtil.info(TAG, "event :" + eventName);

        logEvent(eventName);
    }

    public static void logFileConversion(String event) {

        event = "FileCon" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logConPdfToImg(String event) {
        event = "ConPdfToImg" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logBitmapResize(String event) {
        event = "BitmapResize" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    public static void logAwsException(String event) {
        event = "AwsExc" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    /**
     * The log line shows the value before the FrUtil prefix is added.
     */
    public static void logFrUtil(String event) {
        LogUtil.info(TAG, "event:" + event);
        event = "FrUtil" + event;
        logEvent(event);
    }

    public static void logDatabaseRecord(String event) {
        LogUtil.info(TAG, "event:" + event);
        event = "DatabaseRec" + event;
        logEvent(event);
    }

    public static void logOnlineExt(String event) {
        event = "OnlineExt" + event;
        LogUtil.info(TAG, "event:" + event);
        logEvent(event);
    }

    public static void logDialogBtnClick(String event) {

        event = "DialogBtnClick" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logException(String event) {
        event = "Exception" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    public static void logExc(String event) {
        event = "Exc" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    /**
     * Integer division by 1048576 truncates, so 7,340,032 bytes is 7 MB and sends
     * FileSizeMbConvert6To10 for functionName Convert. Exactly 5 MB also gets 6To10, and 100 MB
     * matches 81To100 first, so the 100To120 label only ever receives 101 to 120.
     */
    public static void logFileSizeMb(long fileSize, String functionName) {
        String eventName = "FileSizeMb" + functionName;

        int numOfMb = (int) (fileSize / (1024 * 1024));

        String sizeRange;
        if (numOfMb < 5) {
            sizeRange = "LessThan5";
        } else if (numOfMb >= 5 && numOfMb <= 10) {
            sizeRange = "6To10";
        } else if (numOfMb >= 11 && numOfMb <= 20) {
            sizeRange = "11To20";
        } else if (numOfMb >= 21 && numOfMb <= 40) {
            sizeRange = "21To40";
        } else if (numOfMb >= 41 && numOfMb <= 80) {
            sizeRange = "41To80";
        } else if (numOfMb >= 81 && numOfMb <= 100) {
            sizeRange = "81To100";
        } else if (numOfMb >= 100 && numOfMb <= 120) {
            sizeRange = "100To120";
        } else if (numOfMb >= 121 && numOfMb <= 150) {
            sizeRange = "121To150";
        } else if (numOfMb >= 151 && numOfMb <= 200) {
            sizeRange = "151To200";
        } else {
            sizeRange = "MoreThan200";
        }

        LogUtil.info(TAG, "event :" + sizeRange);

        logEvent(eventName + sizeRange);

    }

    /**
     * goAhead false drops functionName and gives callStatusAcon; true gives callStatusAws plus the
     * name. Then isConnected adds Failed or Success, so (true, false, "Pdf") sends
     * callStatusAwsPdfFailed.
     */
    public static void logCallStatus(boolean goAhead, boolean isConnected, String functionName) {

        String callStatusName = "callStatus";

        if (!goAhead) {
            callStatusName += "Acon";

        } else {
            callStatusName += "Aws" + functionName;
        }

        if (!isConnected) {
            callStatusName += "Failed";

        } else {
            callStatusName += "Success";
        }


        LogUtil.info(TAG, "event :" + callStatusName);

        logEvent(callStatusName);

    }

    /**
     * Logged before the CdrFile prefix is added.
     */
    public static void logCdrFile(String name) {

        LogUtil.info(TAG, "event :" + name);
        name = "CdrFile" + name;
        logEvent(name);
    }

    /**
     * Null or empty extensions send nothing. The extension is uppercased, so pdf gives
     * SupFileExtClkdPDF; every whitespace run, not only spaces, is removed after the log line is
     * written.
     */
    public static void logSupportedFileExtClicked(String extension) {

        if (!TextUtils.isEmpty(extension)) {
            extension = extension.toUpperCase();
            extension = "SupFileExtClkd" + extension;
            LogUtil.info(TAG, "event :" + extension);
            extension = extension.replaceAll("\\s+", "");
            logEvent(extension);
        }
    }

    public static void logZipCheckBox(String eventName) {
        eventName = "ZipCheckBox" + eventName;
        LogUtil.info(TAG, "event :" + eventName);
        logEvent(eventName);
    }

    public static void logZip(String eventName) {
        eventName = "Zip" + eventName;
        LogUtil.info(TAG, "event :" + eventName);
        logEvent(eventName);
    }

    public static void logWebView(String event) {
        event = "WebView" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logPdfPrint(String event) {

        event = "PdfPrint" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logPdfToImage(String event) {

        event = "PdfToImage" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logPdfToImgCon(String event) {

        event = "PdfToImgCon" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logRewards(String event) {

        event = "Rewards" + event;
        LogUtil.info(TAG, "event :" + event);

        logEvent(event);
    }

    public static void logZipShare(String eventName) {
        eventName = "ZipShare" + eventName;
        LogUtil.info(TAG, "event :" + eventName);

        logEvent(eventName);
    }

    public static void logIntConStatus(String event) {
        event = "IntConStatus" + event;
        LogUtil.info(TAG, "event :" + event);
        logEvent(event);
    }

    /**
     * Single sink for every helper above. A null or empty name skips the length check and cleanup
     * and goes to Firebase as it is.
     */
    public static void logEvent(String eventName) {

        LogUtil.info(TAG, "EventName : " + eventName);
        try {
            if (!TextUtils.isEmpty(eventName)) {
                int lengthOfEventName = eventName.length();
                LogUtil.info(TAG, "event :" + eventName + " : length: " + lengthOfEventName);

                // The length is measured before spaces are removed, so a 42-character name with
                // three spaces still triggers the warning. The warning name is 22 characters, so
                // the recursive call never warns again, and the long name is still sent
                // afterwards.
                if (lengthOfEventName > 40) {
                    String warnEvent = "WarnEventLengthGrForty";
                    logEvent(warnEvent);
                    LogUtil.info(TAG, " length greater than 40");
                }

                eventName = eventName.replace(" ", "");
                // Dots become underscores, so file.pdf is sent as file_pdf.
                eventName = eventName.replace(".", "_");
            }

            // Events carry no parameters; all detail is packed into the name.
            Bundle params = new Bundle();
            firebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {
            // Failures are recorded instead of thrown, so an analytics error never reaches the
            // calling screen.
            FabricUtil.recordException(e);
        }
    }
}
