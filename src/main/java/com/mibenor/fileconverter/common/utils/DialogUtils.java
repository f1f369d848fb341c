/*
 * Screens call the public wrappers, and the alert-style ones end in one of two private show
 * overloads. The int overload turns resource ids into strings, with 0 meaning no button. The
 * String overload checks the activity before handing everything to FunctionUtils.showAlertDialog.
 * The remaining methods delegate to FunctionUtils, NavigationActionUtils or AlternateAppUtils, or
 * use Prefs counters and flags to decide whether the update, reward-info and files-listed dialogs
 * appear. The constructor fills the fields from the application component, so an instance is ready
 * right after new.
 */
package com.mibenor.fileconverter.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Injected singleton that shows the app's dialogs, in resource-id and String forms. Dialogs given
 * a WeakReference are skipped once the activity is gone or finishing. In the two-button forms the
 * first button is the negative one and the second the positive one; in the three-button form the
 * buttons are positive, negative and neutral.
 */
public class DialogUtils {

    public static final String TAG = "DialogUtils";

    /**
     * The app version CampaignUtils compares server version codes against.
     */
    private static final int APP_VERSION_CODE = 51;

    /**
     * Same callback as NavigationActionUtils.IDialogItemClicked, so the list dialog there is reused.
     */
    public interface IDialogItemClicked extends NavigationActionUtils.IDialogItemClicked {
    }

    /**
     * These five fields are set by the app component in the constructor, or by
     * DialogUtils_MembersInjector, which is why they are package-visible.
     */
    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils mFunctionUtils;
    @Inject
    NavigationActionUtils navigationActionUtils;
    @Inject
    AlternateAppUtils altAppUtils;
    @Inject
    RewardUtil rewardUtil;

    /**
     * Injection happens here, so ConverterApplication.getAppComponent() must already be built
     * before any DialogUtils is constructed.
     */
    public DialogUtils() {
        ConverterApplication.getAppComponent().injectDialogUtils(this);
    }

    /**
     * Final gate before display: a null reference, a cleared reference or a finishing activity
     * drops the dialog without any message, so no window is attached to a dead activity. Null
     * texts pass through unchanged and make FunctionUtils leave that button out.
     */
    private void show(WeakReference<? extends Activity> ref, String title, String message, String positiveText, Runnable positive,
                      String negativeText, Runnable negative, String neutralText, Runnable neutral) {
        Activity activity = ref == null ? null : ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mFunctionUtils.showAlertDialog(activity, title, message, positiveText, positive, negativeText, negative, neutralText, neutral);
    }

    /**
     * Resolves the ids against the live activity, so it needs its own check before getString. The
     * String overload then checks again. Example: title R.string.needUpdateApp with negative 0
     * gives a titled dialog with no negative button.
     */
    private void show(WeakReference<? extends Activity> ref, int title, int message, int positiveText, Runnable positive,
                      int negativeText, Runnable negative, int neutralText, Runnable neutral) {
        Activity activity = ref == null ? null : ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(ref, text(activity, title), text(activity, message), text(activity, positiveText), positive,
                text(activity, negativeText), negative, text(activity, neutralText), neutral);
    }

    /**
     * Android resource ids are never 0, so 0 can mean no text; the resulting null later keeps that
     * button from being added.
     */
    private static String text(Activity activity, int resId) {
        return resId == 0 ? null : activity.getString(resId);
    }

    // ---- two buttons: (first text, first action, second text, second action)

    public void showTwoButtonDialog(WeakReference<? extends Activity> ref, String title, String message, String firstText, Runnable first,
                                    String secondText, Runnable second) {
        // Traced: ("Cancel", a, "Delete", b) reaches show as positive "Delete" running b and
        // negative "Cancel" running a, with no neutral button.
        show(ref, title, message, secondText, second, firstText, first, null, null);
    }

    public void showTwoButtonDialog(WeakReference<? extends Activity> ref, int title, int message, int firstText, Runnable first,
                                    int secondText, Runnable second) {
        // A neutral id of 0 resolves to null, so only two buttons appear.
        show(ref, title, message, secondText, second, firstText, first, 0, null);
    }

    /**
     * Convenience for callers that hold the activity directly; the null and finishing checks in
     * show still apply.
     */
    public void showTwoButtonDialog(Activity activity, int title, int message, int firstText, Runnable first, int secondText, Runnable second) {
        showTwoButtonDialog(new WeakReference<>(activity), title, message, firstText, first, secondText, second);
    }

    /**
     * showConfirmationDialog, showClearDialog, showDialog, showActionDialog, showChoiceDialog and
     * showConfirmDialog only forward to showTwoButtonDialog with the same argument order, so a
     * change in behaviour belongs there.
     */
    public void showConfirmationDialog(WeakReference<? extends Activity> ref, String title, String message, String firstText, Runnable first,
                                       String secondText, Runnable second) {
        showTwoButtonDialog(ref, title, message, firstText, first, secondText, second);
    }

    public void showConfirmationDialog(WeakReference<? extends Activity> ref, int title, int message, int firstText, Runnable first,
                                       int secondText, Runnable second) {
        showTwoButtonDialog(ref, title, message, firstText, first, secondText, second);
    }

    public void showClearDialog(WeakReference<? extends Activity> ref, String title, String message, String firstText, Runnable first,
                                String secondText, Runnable second) {
        showTwoButtonDialog(ref, title, message, firstText, first, secondText, second);
    }

    public void showDialog(WeakReference<? extends Activity> ref, String title, String message, String firstText, Runnable first,
                           String secondText, Runnable second) {
        showTwoButtonDialog(ref, title, message, firstText, first, secondText, second);
    }

    public void showActionDialog(WeakReference<? extends Activity> ref, String title, String message, String firstText, Runnable first,
                                 String secondText, Runnable second) {
        showTwoButtonDialog(ref, title, message, firstText, first, secondText, second);
    }

    public void showChoiceDialog(Activity activity, int title, int message, int firstText, Runnable first, int secondText, Runnable second) {
        showTwoButtonDialog(activity, title, message, firstText, first, secondText, second);
    }

    public void showConfirmDialog(Activity activity, int title, int message, int firstText, Runnable first, int secondText, Runnable second) {
        showTwoButtonDialog(activity, title, message, firstText, first, secondText, second);
    }

    public void showThreeButtonDialog(WeakReference<? extends Activity> ref, int title, int message, int positiveText, Runnable positive,
                                      int negativeText, Runnable negative, int neutralText, Runnable neutral) {
        // Unlike the two-button forms, the arguments pass straight through in positive, negative,
        // neutral order, with no swap.
        show(ref, title, message, positiveText, positive, negativeText, negative, neutralText, neutral);
    }

    // ---- one OK button

    public void showMessageDialog(WeakReference<? extends Activity> ref, int title, int message) {
        // R.string.ok becomes a positive button with no action, so clicking it only closes the
        // dialog; the negative and neutral ids of 0 leave those buttons out.
        show(ref, title, message, R.string.ok, null, 0, null, 0, null);
    }

    public void showMessageDialog(Activity activity, int title, int message) {
        showMessageDialog(new WeakReference<>(activity), title, message);
    }

    /**
     * onOk may be null; FunctionUtils skips a null action when the button is clicked.
     */
    public void showMessageDialog(Activity activity, int title, int message, Runnable onOk) {
        show(new WeakReference<>(activity), title, message, R.string.ok, onOk, 0, null, 0, null);
    }

    /**
     * The activity is needed here to resolve the OK text, hence this null check; a finishing
     * activity is still caught inside show.
     */
    public void showMessageDialog(WeakReference<? extends Activity> ref, String title, String message) {
        Activity activity = ref == null ? null : ref.get();
        if (activity != null) {
            show(ref, title, message, activity.getString(R.string.ok), null, null, null, null, null);
        }
    }

    /**
     * Passes a null title through to the dialog builder.
     */
    public void showMessageDialog(Activity activity, String message) {
        showMessageDialog(new WeakReference<>(activity), null, message);
    }

    /**
     * Alias of showMessageDialog; the error, alert and info variants below that take no button
     * arguments forward to it the same way.
     */
    public void showMessage(WeakReference<? extends Activity> ref, int title, int message) {
        showMessageDialog(ref, title, message);
    }

    public void showErrorDialog(WeakReference<? extends Activity> ref, int title, int message) {
        showMessageDialog(ref, title, message);
    }

    public void showAlertDialog(WeakReference<? extends Activity> ref, int title, int message) {
        showMessageDialog(ref, title, message);
    }

    public void showAlertDialog(WeakReference<? extends Activity> ref, String title, String message) {
        showMessageDialog(ref, title, message);
    }

    /**
     * Same single-button layout as showMessageDialog, but with button text and action chosen by
     * the caller.
     */
    public void showAlertDialog(Activity activity, int title, int message, int buttonText, Runnable onClick) {
        show(new WeakReference<>(activity), title, message, buttonText, onClick, 0, null, 0, null);
    }

    public void showInfoDialog(WeakReference<? extends Activity> ref, int title, int message) {
        showMessageDialog(ref, title, message);
    }

    public void showInfoDialog(Activity activity, int title, int message) {
        showMessageDialog(activity, title, message);
    }

    public void showInfoDialog(Activity activity, int title, int message, Runnable onOk) {
        showMessageDialog(activity, title, message, onOk);
    }

    public void showInfoDialog(WeakReference<? extends Activity> ref, String title, String message) {
        showMessageDialog(ref, title, message);
    }

    // ---- other dialogs

    public void showCustomViewDialog(BaseActivity activity, String title, int iconResId, View view, String positiveText, Runnable positive,
                                     String negativeText, Runnable negative) {
        // The custom view takes the place of a message, and the null neutral text means no third
        // button.
        mFunctionUtils.showCustomDialog(activity, title, iconResId, view, positiveText, positive, negativeText, negative, null, null);
    }

    public void showItemsDialog(BaseActivity activity, String title, String[] items, IDialogItemClicked listener) {
        navigationActionUtils.showListDialog(activity, title, items, listener);
    }

    /**
     * The caller keeps the returned dialog and later passes it to dismissProgressDialog, which
     * ignores a null or already hidden dialog.
     */
    public ProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable) {
        return mFunctionUtils.showProgressDialog(activity, message, cancelable);
    }

    public void dismissProgressDialog(ProgressDialog progressDialog) {
        mFunctionUtils.dismissProgressDialog(progressDialog);
    }

    public void showYouTubeSubscribeDialog(BaseActivity activity) {
        // The positive button opens the channel; cancel has no action and only closes the dialog.
        show(new WeakReference<>(activity), R.string.subChannel, R.string.plsSubYtMsg, R.string.subChannel,
                () -> mFunctionUtils.openYoutubeChannel(activity), R.string.cancel, null, 0, null);
    }

    /**
     * Notification permission was refused for good, so only the app's settings page can grant it.
     */
    public void showNotificationPermissionDialog(Activity activity) {
        // The settings intent targets this app's details page through a package URI built from the
        // activity's package name.
        show(new WeakReference<>(activity), R.string.permissionDenied, R.string.notificationPermissionMsg, R.string.settings,
                () -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))),
                R.string.cancel, null, 0, null);
    }

    /**
     * Update is offered while pref "forceUpgradeApp" is on; then there is no cancel button, and
     * pressing update sets "installAltOrUpgradeAppBtnUsed" so MainActivity asks again on return.
     */
    public void showUpdateAppDialog(BaseActivity activity) {
        // Read once, when the dialog is built, so a later change to the pref does not alter the
        // buttons or the click action of a dialog already showing.
        final boolean forceUpgrade = prefs.getBooleanPref("forceUpgradeApp");
        show(new WeakReference<>(activity), R.string.needUpdateApp, R.string.needUpdateAppMsg, R.string.appUpdate, () -> {
            if (forceUpgrade) {
                // Only the forced case records the click; an optional update leaves the flag
                // untouched.
                prefs.saveBoolean("installAltOrUpgradeAppBtnUsed", true);
            }
            FunctionUtils.openAppStore(activity);
        }, forceUpgrade ? 0 : R.string.cancel, null, 0, null);
    }

    /**
     * After the server values arrive: the forced update when the server has a newer version,
     * otherwise the alternate-app dialog (which shows only while that is enabled).
     */
    public void showDialogs(BaseActivity activity) {
        // Both conditions must hold. With the flag on and a code of 51 or lower, or with no code
        // saved (read as 0), control falls to the alternate-app dialog. Example: code 52 with the
        // flag on shows the update dialog.
        if (prefs.getBooleanPref("forceUpgradeApp") && prefs.getIntLogged("appVersionCode", 0) > APP_VERSION_CODE) {
            showUpdateAppDialog(activity);
        } else {
            altAppUtils.showAltAppDialog(activity, mFunctionUtils);
        }
    }

    /**
     * Plain alias of showDialogs.
     */
    public void showInstallAltOrUpgradeDialog(BaseActivity activity) {
        showDialogs(activity);
    }

    /**
     * The reward-days info for the tag ("Main", "Cdr" or "Ai"): once per app start (flag reset by
     * SplashActivity) and up to the server limit, counted in "dialogCountRewardInfo" + tag.
     */
    public void showDialogForTag(BaseActivity activity, String tag) {
        // Returns early when the reward feature is off or when this tag's dialog has already
        // appeared since the flag was last reset.
        if (!rewardUtil.isRewardFunE() || prefs.getBooleanLogged("isRewardInfoDiaShownOnce" + tag, false)) {
            return;
        }
        int count = prefs.getIntLogged("dialogCountRewardInfo" + tag, 0);
        // Only the tag "Main" uses the main limit; "Cdr", "Ai" and any other tag share the Cdr/Ai
        // limit. A missing limit reads as 0, so count 0 >= 0 and nothing shows.
        int limit = prefs.getIntLogged("Main".equals(tag) ? "dialogLimitRewardInfoDialogMain" : "dialogLimitRewardInfoDialogCdrAi", 0);
        if (count >= limit) {
            return;
        }
        // The reward-days line and the general reward text are joined with a newline into one
        // message.
        String message = activity.getString(R.string.rewardDays, rewardUtil.getRewardDaysAsString(activity))
                + "\n" + activity.getString(R.string.rewardinfo);
        showMessageDialog(new WeakReference<>(activity), activity.getString(R.string.information), message);
        // These writes follow the show call whether or not show displayed anything. A finishing
        // activity therefore still sets the flag and uses up one of the limited showings.
        prefs.saveBoolean("isRewardInfoDiaShownOnce" + tag, true);
        prefs.saveInt("dialogCountRewardInfo" + tag, count + 1);
        prefs.saveLong("diaShownEpochRewardInfo" + tag, System.currentTimeMillis());
    }

    public void showExtensionInfo(BaseActivity activity, String extension) {
        // The match ignores case, and extensions other than cdr and ai show nothing.
        if ("cdr".equalsIgnoreCase(extension)) {
            showDialogForTag(activity, "Cdr");
        } else if ("ai".equalsIgnoreCase(extension)) {
            showDialogForTag(activity, "Ai");
        }
    }

    /**
     * Android 11+ counterpart of the "files are listed" info on the matching-files screen, with the
     * same per-screen flag and the same remote-config limit.
     */
    public void showFilesListedDialog(BaseActivity activity, String sourceType) {
        int count = prefs.getIntLogged(Prefs.countDialogListFilesKey, 0);
        // Either the shared static flag or a saved count that has reached the remote-config limit
        // stops the dialog. The flag is set before showing, so repeated calls cannot stack
        // dialogs.
        if (MatchingFilesActivity.isInfoDialogShown || count >= activity.remoteConfig.getCountListFilesOnlyDialog()) {
            return;
        }
        MatchingFilesActivity.isInfoDialogShown = true;
        showMessageDialog(new WeakReference<>(activity), activity.getString(R.string.information),
                activity.getString(R.string.filesListedMsg, String.valueOf(sourceType).toUpperCase()));
        prefs.saveInt(Prefs.countDialogListFilesKey, count + 1);
    }
}
