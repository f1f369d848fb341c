/*
 * Handles a back press on the main screen according to a remote-config flag. With the flag on, the
 * first press shows a toast and sets backPressPending for 2000 ms, and a second press inside that
 * window calls exitApp on the activity. With the flag off, moreAppsUtils shows its before-exit
 * dialog instead.
 */
package com.mibenor.fileconverter.utils;

import android.os.Handler;
import android.widget.Toast;

import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import javax.inject.Inject;

public class AppExitUtil {
    public boolean backPressPending = false;
    public MainActivity activity;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    MoreAppsUtils moreAppsUtils;


    public AppExitUtil(MainActivity activity) {
        ConverterApplication.getAppComponent().injectAppExitUtil(this);
        this.activity = activity;
    }

    public void handleBackPress() {
        if (remoteConfig.isFeatureExitOnDoubleBackPressE()) {
            if (backPressPending) {
                activity.exitApp();
            } else {
                backPressPending = true;
                Toast.makeText(activity, R.string.click_back_button_twice, Toast.LENGTH_LONG).show();

                // new Handler() posts to the Looper of the calling thread, so backPressPending is
                // cleared on that thread after 2000 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backPressPending = false;
                    }
                }, 2000);

            }
        } else {
            moreAppsUtils.beforeExitDialog(activity);
        }
    }

}
