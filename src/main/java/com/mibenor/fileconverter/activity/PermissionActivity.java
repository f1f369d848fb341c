/*
 * A plain Activity, not a BaseActivity, that asks the application component to inject it and then
 * immediately requests permissions through PermissionsHelper. The helper is given a callback that
 * starts MainActivity and finishes this screen. The system's permission result is forwarded to the
 * same helper that issued the request.
 */
package com.mibenor.fileconverter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.helper.permission.PermissionsHelper;

import javax.inject.Inject;

public class PermissionActivity extends Activity {
    public LinearLayout bottomAdLayout;
    public PermissionsHelper permissionsHelper;
    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    RemoteConfig remoteConfig;

    /**
     * Finishing removes this screen from the back stack, so pressing Back in MainActivity doesn't
     * return here.
     */
    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    public void checkPermissions() {
        permissionsHelper.requestPermission(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills prefs, functionUtils and remoteConfig, and it must come before any use
        // of them.
        ConverterApplication.getAppComponent().injectPermissionActivity(this);
        setContentView(R.layout.activity_permission);
        permissionsHelper = new PermissionsHelper(this);
        bottomAdLayout = (LinearLayout) findViewById(R.id.linAdBottom);
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
