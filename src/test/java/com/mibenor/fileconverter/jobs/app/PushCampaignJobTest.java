/*
 * Follows a push campaign from arrival to its effect. A message handed to
 * ViewerMessageListenerService is expected to update prefs and post a notification. The
 * notification's tap intent is started to open MainActivity, which shows the campaign dialog. The
 * other tests skip the push and pass campaign extras straight to openMain, checking the
 * feature-version and stop-date branches of the dialog.
 */
package com.mibenor.fileconverter.jobs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.SettingsActivity;
import com.mibenor.fileconverter.notifications.service.ViewerMessageListenerService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message becomes a notification; tapping it opens MainActivity, which shows the campaign dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushCampaignJobTest extends AppJob {

    @Test
    public void pushNotificationOpensTheCampaignAndItsFeature() throws Exception {
        // Robolectric builds and creates the service so it has a context for prefs and the
        // notification manager.
        ViewerMessageListenerService service = Robolectric.buildService(ViewerMessageListenerService.class).create().get();
        // Type "2" is also expected as the channel ID. The feature fields name SettingsActivity
        // and version 40. The key with the int prefix should be stored as an int under the rest of
        // its name.
        RemoteMessage message = new RemoteMessage.Builder("ViewerApplication@fcm.googleapis.com")
                .addData("type", "2").addData("title", "Choose your PDF look").addData("content", "Dark theme for code")
                .addData("priButtonName", "ok").addData("featureClassName", "SettingsActivity").addData("featureAddedInVer", "40")
                .addData("intrecentFileLimit", "9").build();
        service.onMessageReceived(message);
        // The token callback is called by hand to check that the token is saved under
        // notificationToken.
        service.onNewToken("token-1");

        // typed data keys land in prefs without their prefix; the token is kept
        assertEquals(9, prefs.getIntLogged("recentFileLimit", 0));
        assertEquals("token-1", prefs.getStringLogged("notificationToken", ""));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post under ID 12345.
        Notification notification = shadowOf(manager).getNotification(12345);
        assertNotNull("no notification", notification);
        assertEquals("Choose your PDF look", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Dark theme for code", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("2", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("2"));

        // A tap is simulated by starting the intent saved in the PendingIntent, so MainActivity
        // gets the extras a real tap would deliver.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // SINGLE_TOP lets a tap reach a MainActivity already on top instead of stacking a second
        // one.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        MainActivity main = launcher.start(tap);

        AlertDialog campaign = latestDialog();
        assertNotNull("no campaign dialog", campaign);
        View content = campaign.getWindow().getDecorView();
        List<String> texts = Launcher.visibleTexts(content);
        assertTrue(texts.toString(), texts.contains("Choose your PDF look") && texts.contains("Dark theme for code"));
        // The primary button should dismiss the dialog and open the named feature screen while
        // MainActivity stays alive.
        content.findViewById(R.id.btn_primary).performClick();
        assertFalse(campaign.isShowing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void featureOfANewerVersionAsksForTheUpdate() throws Exception {
        // The same feature, but added in version 60 instead of 40. The test expects an update
        // prompt instead of the feature, and its positive button opens this package's store page.
        openMain(campaign("2", "New feature").putExtra("featureClassName", "SettingsActivity").putExtra("featureAddedInVer", "60"));
        AlertDialog campaign = latestDialog();
        campaign.getWindow().getDecorView().findViewById(R.id.btn_primary).performClick();
        AlertDialog update = latestDialog();
        assertTrue(Launcher.visibleTexts(update.getWindow().getDecorView()).contains(app.getString(R.string.needUpdateAppMsg)));
        click(update, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void alternateAppCampaignReadsTheStopDate() throws Exception {
        // dd/MM/yyyy: a stop date gone by means support has stopped, the dialog cannot be cancelled
        openMain(campaign("8", "Moving on").putExtra("altAppPackage", "example.next").putExtra("altSupStopDate", "01/01/2020"));
        // A past stop date should show the stopped message and hide the negative button, leaving
        // only the store link for altAppPackage.
        AlertDialog stopped = latestDialog();
        assertTrue(Launcher.visibleTexts(stopped.getWindow().getDecorView()).contains(app.getString(R.string.altAppSupStoppedMsg)));
        assertEquals(View.GONE, stopped.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(stopped, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=example.next", shadowOf(app).getNextStartedActivity().getDataString());

        // Both a day-first future date and the same date written year-first are expected to
        // produce the ordinary offer with a Cancel button.
        for (String notYet : new String[]{"31/12/2099", "2099-12-31"}) {
            openMain(campaign("8", "Moving on").putExtra("altAppPackage", "example.next").putExtra("altSupStopDate", notYet));
            AlertDialog offer = latestDialog();
            assertTrue(notYet, Launcher.visibleTexts(offer.getWindow().getDecorView()).contains(app.getString(R.string.altAppMsg)));
            assertEquals(app.getString(R.string.cancel), offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        }
    }

    /**
     * Builds the extras a campaign notification carries. openMain copies only extras, so type,
     * title and content reach MainActivity as they would on a tap.
     */
    private static Intent campaign(String type, String title) {
        return new Intent().putExtra("type", type).putExtra("title", title).putExtra("content", "Details");
    }
}
