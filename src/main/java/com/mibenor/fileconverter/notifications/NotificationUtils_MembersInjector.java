/*
 * Writes each injected dependency straight into the matching package-private field of
 * NotificationUtils, with one static method per field. There are no checks, and any earlier value
 * is overwritten.
 */
package com.mibenor.fileconverter.notifications;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.Prefs;

import dagger.MembersInjector;

public abstract class NotificationUtils_MembersInjector implements MembersInjector<NotificationUtils> {

  public static void injectPrefs(NotificationUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectCampaignUtils(NotificationUtils instance,
      CampaignUtils campaignUtils) {
    instance.campaignUtils = campaignUtils;
  }

  public static void injectResources(NotificationUtils instance, Resources resources) {
    instance.resources = resources;
  }
}
