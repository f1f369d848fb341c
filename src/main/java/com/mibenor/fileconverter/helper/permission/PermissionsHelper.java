/*
 * Tracks and requests external storage access for one activity and routes the outcome to a stored
 * callback or to follow-up dialogs. requestPermission saves the callback and either runs it at
 * once or asks the system for write access. The host activity must forward
 * onRequestPermissionsResult and onActivityResult here, so the callback runs after a grant or
 * after a return from settings. A denial leads to a rationale dialog, or, when the system will no
 * longer prompt, to a dialog that opens the app's settings page. Every check goes through
 * checkPermission, which treats storage as granted whenever storageChangesUtil reports Android R
 * or later.
 */
package com.mibenor.fileconverter.helper.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.PermissionActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;

import javax.inject.Inject;

public class PermissionsHelper {
    public static final String TAG = "PermissionsHelper";

    /**
     * Request code for the settings screen opened by openAppSettings; its result is handled by
     * onActivityResult, which does not check the code.
     */
    private static final int REQUEST_CODE_SETTINGS = 1010;
    /**
     * Request code for the system permission prompt; onRequestPermissionsResult ignores any other
     * code.
     */
    private static final int REQUEST_CODE_WRITE_PERMISSION_APP = 1009;

    /**
     * Overwritten by every checkPermission call with the latest isAndroidROrLater result.
     */
    public boolean storageChanged;
    /**
     * Set only after a denial, from the system's rationale flag for the first requested
     * permission.
     */
    public boolean shouldShowRationale = false;
    public Activity activity;
    /**
     * Kept across calls so onActivityResult and onRequestPermissionsResult can run it later; may
     * be null.
     */
    public Runnable callback;

    @Inject
    StorageChangesUtil storageChangesUtil;


    @Inject
    FunctionUtils functionUtils;

    public PermissionsHelper(Activity activity) {
        // Injection comes first because checkPermission needs storageChangesUtil.
        ConverterApplication.getAppComponent().injectPermissionsHelper(this);

        this.activity = activity;
    }


    public void requestPermission(Runnable callback) {
        this.callback = callback;
        // Only write access is asked for, and the answer arrives later through the activity's
        // onRequestPermissionsResult, which must call this helper. If storage is already
        // available, the callback instead runs synchronously before this method returns.
        if (!hasStoragePermissions()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_PERMISSION_APP);
        } else if (callback != null) {
            callback.run();
        }
    }

    /**
     * Always true, so checkPermission reports any permission the system has not granted as
     * missing.
     */
    public boolean isPermissionOptional() {
        return true;
    }


    public boolean hasStoragePermissions() {
        // The && short-circuits, so when read access fails, the write check and its log line are
        // skipped.
        return hasReadPermission() && hasWritePermission();
    }


    public boolean hasReadPermission() {
        boolean readPermission = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        LogUtil.info(TAG, "isReadPermissionGranted:" + readPermission);
        return readPermission;
    }

    public boolean hasWritePermission() {
        boolean writePermission = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LogUtil.info(TAG, "isWritePermissionGranted:" + writePermission);
        return writePermission;
    }

    public void launchActivity(Activity activity, Class pClass) {
        // Plain explicit intent with no flags or extras.
        Intent i = new Intent(activity, pClass);
        activity.startActivity(i);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expected after the settings screen closes; the request and result codes are not
        // examined. If access is still missing, the system prompt is shown again with the same
        // callback; otherwise the callback runs now.
        if (!hasStoragePermissions()) {
            requestPermission(callback);
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           Activity activity) {
        // Results for other request codes, or with a null or empty result array, are dropped
        // without running the callback.
        if (requestCode != REQUEST_CODE_WRITE_PERMISSION_APP
                || grantResults == null || grantResults.length <= 0) {
            return;
        }
        // Only the first entry is read, matching the single permission that requestPermission asks
        // for.
        int grantResult = grantResults[0];
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.run();
            }
        } else if (grantResult == PackageManager.PERMISSION_DENIED) {
            if (permissions == null || permissions.length <= 0) return;
            // After a denial the system returns false here when it will no longer show its prompt,
            // which the code treats as the never-ask-again case.
            shouldShowRationale = activity
                    .shouldShowRequestPermissionRationale(permissions[0]);
            if (!shouldShowRationale) {
                LogUtil.debug(TAG,
                        "Never ask again as clicked");
                // Inside PermissionActivity the user is sent on to MainActivity and the permission
                // screen closes; in any other activity a dialog offers the settings page.
                if (activity instanceof PermissionActivity) {
                    launchActivity(activity, MainActivity.class);
                    activity.finish();
                } else
                    showNeverAskAgainDialog(activity);
            } else {
                showRationaleDialog(activity);
            }
        }
    }


    public final void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app's own details page; this.activity
        // is used here, not the activity passed to the dialog.
        Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
        intent.setData(uri);
        // The settings result returns to the activity with code 1010 and reaches this helper only
        // if the activity forwards it to onActivityResult.
        this.activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    public void showNeverAskAgainDialog(final Activity act) {
        Resources res = act.getResources();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(act);
        alertDialog.setTitle(res.getString(R.string.permissionDenied));
        alertDialog.setMessage(res.getString(R.string.never_ask_again_permission_denied));
        alertDialog.setPositiveButton(res.getString(R.string.settings),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // If Never ask again enabled then open settings
                        openAppSettings();
                    }
                });

        // on pressing cancel button
        alertDialog.setNegativeButton(res.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Declining closes the activity that hosts the dialog.
                        act.finish();
                    }
                });

        // Showing Alert Message
        alertDialog.create().show();
    }


    public void showRationaleDialog(Activity act) {
        Resources res = act.getResources();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(act);
        alertDialog.setTitle(res.getString(R.string.permissionDenied));
        alertDialog
                .setMessage(res.getString(R.string.readPermissionDenied));
        alertDialog.setPositiveButton(res.getString(R.string.amSure),
                new DialogInterface.OnClickListener() {
                    // The confirm button accepts going on without access: PermissionActivity moves
                    // on to the main screen, MainActivity stays open, and any other activity
                    // closes.
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        if (act instanceof PermissionActivity) {
                            ((PermissionActivity) act).openMainActivity();
                        } else {
                            if (!(act instanceof MainActivity))
                                act.finish();
                        }
                    }
                });
        alertDialog.setNegativeButton(res.getString(R.string.retry),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Retry re-runs the check only in PermissionActivity; in other activities
                        // the button just dismisses the dialog.
                        if (act instanceof PermissionActivity) {
                            ((PermissionActivity) act).checkPermissions();
                        }
                    }
                });

        // Showing Alert Message
        alertDialog.create().show();
    }

    public final boolean checkPermission(String permission) {
        // Example: when isAndroidROrLater is true, every call returns true without asking the
        // system, so read and write both count as granted.
        storageChanged = storageChangesUtil.isAndroidROrLater();
        if (storageChanged) return true;

        switch (ContextCompat.checkSelfPermission(activity, permission)) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            case 0:
                LogUtil.info(TAG,"PermissionGranted:");
                return true;

            // Any other result, such as PERMISSION_DENIED, falls through to the
            // optional-permission check.
            default:
                if (!isPermissionOptional()) {
                    LogUtil.info(TAG,"PermissionGranted:");
                    return true;
                }
                LogUtil.info(TAG,"return");
                return false;
        }



    }



}
