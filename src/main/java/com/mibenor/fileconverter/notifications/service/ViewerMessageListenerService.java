/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived converts the data map to a Bundle through NotificationUtils. When the message
 * also has a notification payload, it overwrites the Bundle's title and text keys with that
 * payload's values. It then hands the Bundle to sendNotification, which picks the channel, title
 * and text and posts the notification. onNewToken stores each refreshed registration token in
 * Prefs.
 */
package com.mibenor.fileconverter.notifications.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.notifications.NotificationUtils;

import javax.inject.Inject;

public class ViewerMessageListenerService extends FirebaseMessagingService {

    private static final String TAG = ViewerMessageListenerService.class.getSimpleName();

    @Inject
    Prefs prefs;

    @Inject
    NotificationUtils notificationUtils;

    public ViewerMessageListenerService() {
        // Injection runs in the constructor, so prefs and notificationUtils are filled before any
        // Firebase callback; it needs the application component to be available when the service
        // is created.
        ConverterApplication.getAppComponent().injectViewerMessageListenerService(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.debug(TAG, "From: " + remoteMessage.getFrom());
        LogAnalyticsEvents.logNotification("RecAppForeground");

        // When bundleFromMap gives null, nothing is posted, even if the message carries a
        // notification payload.
        Bundle bundle = notificationUtils.bundleFromMap(remoteMessage.getData());
        if (bundle != null) {
            // title and body of the notification payload take precedence over the data payload
            RemoteMessage.Notification rc = remoteMessage.getNotification();
            if (rc != null) {
                String notificationTitle = rc.getTitle();
                String notificationBody = rc.getBody();
                // These are the keys sendNotification reads first, ahead of title and content from
                // the data map.
                bundle.putString("notificationTitle", notificationTitle);
                bundle.putString("notText", notificationBody);
            }
            sendNotification(bundle);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.debug("Token : ", token);
        // With prefs unset, the token is dropped rather than saved.
        if (prefs != null) {
            prefs.saveString("notificationToken", token);
        }
    }

    public final void sendNotification(Bundle bundle) {
        LogUtil.info("sendNotification : ", "start");
        // Channel id comes from type: a missing type gives "4", an empty one falls back to the
        // default channel string resource, and any other value is used as is.
        String type = bundle.getString("type", "4");
        String channelId = TextUtils.isEmpty(type) ? getString(R.string.default_notification_channel_id) : type;
        String title = bundle.getString("notificationTitle", "");
        if (TextUtils.isEmpty(title)) {
            title = bundle.getString("title", "");
        }
        String message = bundle.getString("notText", "");
        if (TextUtils.isEmpty(message)) {
            message = bundle.getString("content", "");
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // BigTextStyle lets the full message show when expanded, priority 0 is the default level,
        // auto-cancel removes the notification on tap, and the tap intent is built from the same
        // bundle.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.app_launcher)

                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setPriority(0)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(NotificationUtils.buildMainPendingIntent(this, bundle));
        NotificationManager manager = NotificationUtils.createChannelManager(this, channelId);
        Notification notification = notificationBuilder.build();
        // The fixed id means each new push replaces the one still shown instead of stacking beside
        // it.
        manager.notify(12345, notification);
        LogUtil.info("sendNotification : ", "end");
    }
}
