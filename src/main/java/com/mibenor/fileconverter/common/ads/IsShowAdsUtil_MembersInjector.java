/*
 * Static setters that Dagger uses to fill IsShowAdsUtil's mPrefs and mRemoteConfig. shouldShowAd
 * reads both and createBanner reads mPrefs, so both must be set before either method runs.
 */
package com.mibenor.fileconverter.common.ads;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

public abstract class IsShowAdsUtil_MembersInjector implements MembersInjector<IsShowAdsUtil> {
  public static void injectMPrefs(IsShowAdsUtil instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectMRemoteConfig(IsShowAdsUtil instance, RemoteConfig mRemoteConfig) {
    instance.mRemoteConfig = mRemoteConfig;
  }
}
