/*
 * Static setters write the given prefs and notificationUtils straight into a
 * ViewerMessageListenerService; they reach those fields because the fields are package-private and
 * this class shares their package.
 */
package com.mibenor.fileconverter.notifications.service;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.notifications.NotificationUtils;

import dagger.MembersInjector;

public abstract class ViewerMessageListenerService_MembersInjector
  implements MembersInjector<ViewerMessageListenerService> {
  public static void injectNotificationUtils(ViewerMessageListenerService instance,
      NotificationUtils notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  public static void injectPrefs(ViewerMessageListenerService instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
