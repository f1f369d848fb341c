/*
 * Shows an in-app campaign dialog built from a notification's string extras, then runs the action
 * picked by its primary button. showCampaignDialog reads the "type" extra first. Types 7, 8 and 3
 * jump straight to an update, alternate-app or purchase screen. Every other type inflates the
 * campaign layout, fills in the title, message and image, and wires up two buttons. The secondary
 * button only dismisses the dialog, while onPrimaryClick reparses "type" to choose where to
 * navigate. The activity passed to showCampaignDialog is kept in a field that the click handlers
 * later navigate from, so that call must come before any click.
 */
package com.mibenor.fileconverter.notifications;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.MyPdfFolderActivity;
import com.mibenor.fileconverter.activity.SettingsActivity;
import com.mibenor.fileconverter.activity.SubInAppProductsActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.AlternateAppUtils;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.internalstorage.FileChooserActivity;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import javax.inject.Inject;

public class CampaignUtils {

    public String logTag = CampaignUtils.class.getSimpleName();
    /**
     * Set by each showCampaignDialog call that passes the null and title checks. onPrimaryClick
     * and openAppStore start screens from this field, so it holds the activity of the most recent
     * dialog.
     */
    public BaseActivity activity;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    Resources resources;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    AlternateAppUtils alternateAppUtils;
    @Inject
    ConverterApplication converterApplication;
    @Inject
    NavigationActionUtils navigationActionUtils;

    public CampaignUtils() {
        ConverterApplication.getAppComponent().injectCampaignUtils(this);
    }

    public void showCampaignDialog(BaseActivity activity, Bundle bundle) {
        // A null bundle, or a missing or empty title, ends the call with nothing shown. The title
        // check comes before the type switch, so even types 7 and 8, which never display the
        // title, need a non-empty "title".
        if (bundle == null) {
            LogUtil.error(logTag, "return");
            return;
        }
        if (TextUtils.isEmpty(bundle.getString("title", ""))) {
            return;
        }
        this.activity = activity;
        // A missing or non-numeric type parses to -1. That matches no branch below, so it falls
        // through to the plain title-and-message dialog.
        int type = parseIntSafe(bundle.getString("type", ""));
        LogAnalyticsEvents.logNotification("CampDialogShown");
        // Inflated with the application context and no parent view; only the branches that don't
        // return early go on to use it.
        View dialogView = View.inflate(converterApplication, R.layout.dialog_campaign, null);
        ImageView icon = (ImageView) dialogView.findViewById(R.id.image);
        String picUrl = bundle.getString("imageUrl", "");

        // Types 7, 8 and 3 return before the campaign layout is shown, so they never get its
        // buttons. For type 7, "appVersionCode" goes to isAppVersionNewer: "52" shows the update
        // dialog, while "51", "" or "abc" shows the up-to-date message.
        if (type == 7) {
            if (isAppVersionNewer(bundle.getString("appVersionCode", ""))) {
                dialogUtils.showUpdateAppDialog(activity);
            } else {
                dialogUtils.showMessageDialog(activity, R.string.congratulations, R.string.usingLatestAppVer);
            }
            return;
        } else if (type == 8) {
            alternateAppUtils.showAltAppDialog(activity, functionUtils);
            return;
        } else if (type == 3) {
            Intent intent = new Intent(activity, SubInAppProductsActivity.class);
            activity.startActivity(intent);
            return;
        } else if (type == 6) // redirect to yt subscription page
        {
            // Title and content are overwritten in the bundle itself, replacing whatever the
            // notification sent with fixed subscription strings. The same bundle object then
            // reaches the primary-click handler.
            bundle.putString("title", resources.getString(R.string.subChannel));
            bundle.putString("content", resources.getString(R.string.plsSubYtMsg));
            bindTitleAndMessage(dialogView, bundle);
        } else {
            bindTitleAndMessage(dialogView, bundle);
        }
        // With an image URL, Glide loads it asynchronously and falls back to the promotion icon if
        // loading fails. Without one, the icon is set directly.
        if (!TextUtils.isEmpty(picUrl)) {
            icon.setVisibility(View.VISIBLE);
            Glide.with(ConverterApplication.getInstance())
                    .load
                            (picUrl).error(ContextCompat.getDrawable(converterApplication, R.drawable.ic_promotion)).into(icon);
        } else {
            icon.setImageDrawable(ContextCompat.getDrawable(converterApplication, R.drawable.ic_promotion));
        }
        final AlertDialog alertDialog = functionUtils.showViewDialog(activity, null, dialogView);
        // Blocking both outside touches and the back key means the dialog closes only through one
        // of its two buttons, and each button dismisses it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        setupSecondaryButton(dialogView, bundle, alertDialog);
        setupPrimaryButton(activity, dialogView, bundle, alertDialog);
    }

    public final void setupSecondaryButton(View dialogView, Bundle extras, final AlertDialog alertDialog) {
        Button btnsecondary = (Button) dialogView.findViewById(R.id.btn_secondary);
        String buttonText = extras.getString("secButtonName", "");
        setSecondaryButtonText(btnsecondary, buttonText);
        btnsecondary.setOnClickListener(v -> dismissOnClick(alertDialog, v));
    }

    /**
     * The null check lets a layout with no primary button still show. The listener keeps a
     * reference to the bundle and reads it at click time.
     */
    public final void setupPrimaryButton(BaseActivity activity, View dialogView, final Bundle bundle, final AlertDialog alertDialog) {
        final Button btnPrimary = (Button) dialogView.findViewById(R.id.btn_primary);
        final String btnPrimaryName = bundle.getString("priButtonName", "");

        if (btnPrimary != null) {
            setPrimaryButtonText(btnPrimary, btnPrimaryName);
            btnPrimary.setVisibility(View.VISIBLE);
            btnPrimary.setOnClickListener(v -> onPrimaryClick(bundle, activity, alertDialog, v));
        }
    }

    public final void bindTitleAndMessage(View dialogView, Bundle extras) {
        TextView title = (TextView) dialogView.findViewById(R.id.txt_title);
        TextView txtMessage = (TextView) dialogView.findViewById(R.id.txt_message);

        String titleS = extras.getString("title", "");
        String msgS = extras.getString("content", "");
        title.setText(titleS);
        txtMessage.setText(msgS);
    }

    /**
     * Known keywords are matched ignoring case and replaced by localized strings; any other text
     * is shown as is. For example, "PURCHASE" becomes R.string.purchase, "Buy now" stays "Buy
     * now", and an empty label becomes OK.
     */
    public final void setPrimaryButtonText(Button btn, String buttonText) {
        if (TextUtils.isEmpty(buttonText)) {
            btn.setText(R.string.ok);
        } else if (buttonText.equalsIgnoreCase("ok")) {
            btn.setText(R.string.ok);
        } else if (buttonText.equalsIgnoreCase("cancel")) {
            btn.setText(R.string.cancel);
        } else if (buttonText.equalsIgnoreCase("purchase")) {
            btn.setText(R.string.purchase);
        } else if (buttonText.equalsIgnoreCase("inapp")) {
            btn.setText(R.string.inApp);
        } else if (buttonText.equalsIgnoreCase("tutorials")) {
            btn.setText(R.string.tutorials);
        } else if (buttonText.equalsIgnoreCase("subscribe")) {
            btn.setText(R.string.subChannel);
        } else if (buttonText.equalsIgnoreCase("update")) {
            btn.setText(R.string.appUpdate);
        } else if (buttonText.equalsIgnoreCase("install")) {
            btn.setText(R.string.install);
        } else {
            btn.setText(buttonText);
        }
    }

    /**
     * Same idea as the primary label, but only "ok" and "cancel" are recognised, and an empty
     * label defaults to Cancel instead of OK.
     */
    public final void setSecondaryButtonText(Button button, String text) {
        if (TextUtils.isEmpty(text)) {
            button.setText(R.string.cancel);
        } else if (text.equalsIgnoreCase("ok")) {
            button.setText(R.string.ok);
        } else if (text.equalsIgnoreCase("cancel")) {
            button.setText(R.string.cancel);
        } else {
            button.setText(text);
        }
    }

    /**
     * Here a missing type defaults to "4" and lands on the wishes-only case, whereas
     * showCampaignDialog treats a missing type as -1. A type that is present but non-numeric gives
     * -1 and runs no case. Whatever the case, the dialog is dismissed afterwards.
     */
    public final void onPrimaryClick(Bundle extras, BaseActivity activity, AlertDialog alertDialog, View v) {
        String actionType = extras.getString("type", "4");
        int actionTypeInt = parseIntSafe(actionType);

        LogAnalyticsEvents.logNotification("CampDialogBtnClickPrimary");
        switch (actionTypeInt) {
            case 1: //installing new app
                LogAnalyticsEvents.logNotification("PriBtnInstallOtherApp");
                String otherAppPackageName = extras.getString("otherAppPackageName", "");
                String otherAppName = extras.getString("otherAppName", "");
                // The package name is appended directly to the store URL prefix, so an empty
                // "otherAppPackageName" opens the store with only the prefix.
                String appUrl = FunctionUtils.getAppStoreUrl() + otherAppPackageName;
                navigationActionUtils.openPlayStore(this.activity, appUrl, "Notification", otherAppName);
                break;
            case 2: // Feature Intro
                LogAnalyticsEvents.logNotification("PriBtnFeature");
                // If the feature needs a newer build, a confirm dialog offers cancel (which does
                // nothing) or update via openAppStore. Otherwise the named screen opens only when
                // featureClassName maps to a known activity.
                if (isFeatureInNewerVersion(extras)) {
                    LogAnalyticsEvents.logNotification("PriBtnFeatureNeedAppUpdate");
                    dialogUtils.showConfirmDialog(activity, R.string.needUpdateApp, R.string.needUpdateAppMsg,
                            R.string.cancel, () -> noOp(), R.string.appUpdate, () -> {
                                openAppStore();
                            });
                } else {
                    String featureClassName = extras.getString("featureClassName", "");
                    if (!TextUtils.isEmpty(featureClassName)) {
                        Class cls = getActivityClass(featureClassName);
                        if (cls != null) {
                            Intent intent = new Intent(this.activity, cls);
                            this.activity.startActivity(intent);
                        }
                    }
                }
                break;
            // Dialogs from showCampaignDialog never reach this case, because type 3 returns early
            // there.
            case 3://  Paid features
                break;
            case 4://  Wishes only
                LogAnalyticsEvents.logNotification("PriBtnWishes");
                break;
            case 5://  Tutorial Video
                LogAnalyticsEvents.logNotification("PriBtnTutorial");
                break;
            case 6://  Redirect to  subscribe to youtube channel
                LogAnalyticsEvents.logNotification("PriBtnSubYt");
                functionUtils.openYoutubeChannel(this.activity);
                break;
        }
        alertDialog.dismiss();
    }

    /**
     * A missing "featureAddedInVer" defaults to "1", and an unparsable one becomes -1; both give
     * false. For example, "60" gives true because 60 > 51.
     */
    public final boolean isFeatureInNewerVersion(Bundle extras) {
        String featureAddedInVer = extras.getString("featureAddedInVer", "1");
        int ver = parseIntSafe(featureAddedInVer);
        return ver > 51;
    }

    /**
     * Used as the do-nothing callback for the confirm dialog's cancel button.
     */
    public static void noOp() {
        // NO OP
    }

    /**
     * Logs the secondary-button analytics event, then closes the dialog.
     */
    public static void dismissOnClick(AlertDialog alertDialog, View v) {
        LogAnalyticsEvents.logNotification("CampDialogBtnClickSec");
        alertDialog.dismiss();
    }

    /**
     * Only three simple class names are recognised; any other name returns null and the caller
     * skips navigation. A null name would throw from the string switch, which is why the caller
     * checks for empty first.
     */
    public final Class getActivityClass(String className) {
        Class aClass = null;
        switch (className) {
            case "FileChooserActivity":
                aClass = FileChooserActivity.class;
                break;
            case "MyPdfFolderActivity":
                aClass = MyPdfFolderActivity.class;
                break;
            case "SettingsActivity":
                aClass = SettingsActivity.class;
                break;
        }
        return aClass;
    }

    /**
     * Uses the activity field, so it depends on showCampaignDialog having stored one.
     */
    public final void openAppStore() {
        FunctionUtils.openAppStore(activity);
    }

    /**
     * Returns -1 both for empty input and for text that isn't a decimal int, and records the
     * latter. For example, "12" gives 12, "" gives -1 and "7a" gives -1. Callers can't tell a
     * literal "-1" apart from a failure.
     */
    public static int parseIntSafe(String string) {
        int value = -1;
        try {
            if (!TextUtils.isEmpty(string)) {
                value = Integer.parseInt(string);
            }
        } catch (NumberFormatException e) {
            FabricUtil.recordException(e);
        }
        return value;
    }

    /**
     * Any parse failure, including an empty string, is recorded and yields false. Only values
     * strictly above 51 count, so "51" gives false and "52" gives true.
     */
    public boolean isAppVersionNewer(String appVersionString) {
        int serverAppVersion;
        boolean newerFound = false;
        try {
            serverAppVersion = Integer.parseInt(appVersionString);
            if (51 < serverAppVersion) {
                newerFound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FabricUtil.recordException(e);
        }
        return newerFound;
    }

}
