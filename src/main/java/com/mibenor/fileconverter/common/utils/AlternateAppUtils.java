/*
 * Shows the alternate-app dialog when it is enabled in prefs. showAltAppDialog checks that the
 * flag is on and a package name is set, then asks isSupportStopped whether the dialog is forced.
 * It picks the message and the cancel option to match and shows them through
 * FunctionUtils.showAlertDialog, whose install action opens the store page for the package. It
 * records in altAppDialogModel whether the dialog was forced and that it was shown.
 */
package com.mibenor.fileconverter.common.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.Constants;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.AltAppDialogModel;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import java.text.ParseException;
import java.util.Date;

import javax.inject.Inject;

/**
 * The alternate-app dialog (campaign type 8): points the user to the app named by pref
 * "altAppPackage" while pref "altAppE" is on (both written by DatabaseRefUtil and
 * NotificationUtils). Once the support stop date (pref "altSupStopDate", dd/MM/yyyy) has come, the
 * dialog can no longer be put off.
 */
public class AlternateAppUtils {

    public static final String TAG = AlternateAppUtils.class.getSimpleName();

    @Inject
    Resources mRes;
    @Inject
    Prefs mPrefs;
    @Inject
    NavigationActionUtils navigationActionUtils;

    /**
     * isForceUpdate holds the result for the latest showing; isDialogShown is set to true and
     * never cleared here.
     */
    public AltAppDialogModel altAppDialogModel = new AltAppDialogModel();

    public AlternateAppUtils() {
        ConverterApplication.getAppComponent().injectAlternateAppUtils(this);
    }

    public void showAltAppDialog(final BaseActivity activity, FunctionUtils functionUtils) {
        final String altAppPackage = mPrefs.getStringLogged("altAppPackage", "");
        // Both are required, the flag on and a non-empty package; otherwise no dialog appears and
        // only a log line is written.
        if (!mPrefs.getBooleanPref("altAppE") || TextUtils.isEmpty(altAppPackage)) {
            LogUtil.info(TAG, "alternate app not enabled");
            return;
        }
        altAppDialogModel.isForceUpdate = isSupportStopped();
        String message = mRes.getString(altAppDialogModel.isForceUpdate ? R.string.altAppSupStoppedMsg : R.string.altAppMsg);
        // When support has stopped, null is passed instead of the cancel label.
        String negativeText = altAppDialogModel.isForceUpdate ? null : mRes.getString(R.string.cancel);
        functionUtils.showAlertDialog(activity, mRes.getString(R.string.altAppTitle), message,
                mRes.getString(R.string.install), new Runnable() {
                    @Override
                    public void run() {
                        // The store address is marketUrl followed directly by the package name
                        // read above.
                        navigationActionUtils.openPlayStore(activity, navigationActionUtils.marketUrl + altAppPackage, "AltApp", "AltAppDialog");
                    }
                }, negativeText, null, null, null);
        altAppDialogModel.isDialogShown = true;
        LogAnalyticsEvents.logDialogShown("AltAppDialog");
    }

    /**
     * An empty pref and an unparsable date both return false; only the parse error is recorded.
     * The parsed date is midnight at the start of the stop day in the default time zone, so the
     * method returns true from that moment on.
     */
    public final boolean isSupportStopped() {
        String stopDate = mPrefs.getStringLogged("altSupStopDate", "");
        if (TextUtils.isEmpty(stopDate)) {
            return false;
        }
        try {
            Date date = Constants.DateTime.DdMmYyyy.parse(stopDate);
            return System.currentTimeMillis() >= date.getTime();
        } catch (ParseException e) {
            FabricUtil.recordException(e);
            return false;
        }
    }
}
