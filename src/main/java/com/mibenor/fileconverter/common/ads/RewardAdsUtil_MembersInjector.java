/*
 * Static setters that Dagger uses to fill RewardAdsUtil's package-private @Inject fields; each one
 * assigns a single dependency to the given instance.
 */
package com.mibenor.fileconverter.common.ads;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.GSONUtil;

import dagger.MembersInjector;

public abstract class RewardAdsUtil_MembersInjector implements MembersInjector<RewardAdsUtil> {
  public static void injectGsonUtil(RewardAdsUtil instance, GSONUtil gsonUtil) {
    instance.gsonUtil2 = gsonUtil;
  }

  public static void injectRemoteConfig(RewardAdsUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig2 = remoteConfig;
  }

  public static void injectPrefs(RewardAdsUtil instance, Prefs prefs) {
    instance.prefs5 = prefs;
  }
}
