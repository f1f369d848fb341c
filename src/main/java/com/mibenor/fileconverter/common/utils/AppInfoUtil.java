package com.mibenor.fileconverter.common.utils;

import android.content.pm.PackageManager;

import com.mibenor.fileconverter.common.app.Constants;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;

import java.text.ParseException;
import java.util.Date;

import javax.inject.Inject;

/**
 * Facts about this app's installation.
 */
public class AppInfoUtil {

    public static final String TAG = AppInfoUtil.class.getSimpleName();

    @Inject
    Prefs mPrefs;

    public AppInfoUtil() {
        ConverterApplication.getAppComponent().injectAppInfoUtil(this);
    }

    /**
     * True when the app was first installed on or after date ("dd/MM/yyyy", start of that day).
     * An unreadable date or install time gives false.
     */
    public boolean isInstalledSince(String date) {
        try {
            Date since = Constants.DateTime.DdMmYyyy.parse(date);
            ConverterApplication application = ConverterApplication.getInstance();
            long firstInstallTime = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).firstInstallTime;
            boolean installedSince = firstInstallTime >= since.getTime();
            LogUtil.info(TAG, "installed since " + date + " : " + installedSince);
            return installedSince;
        } catch (ParseException | PackageManager.NameNotFoundException e) {
            FabricUtil.recordException(e);
            return false;
        }
    }
}
