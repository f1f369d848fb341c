/*
 * Provider of CampaignUtils that calls the module's getCampaignUtils on each get(). The result
 * passes through checkNotNullFromProvides, which throws NullPointerException rather than returning
 * null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.notifications.CampaignUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetCampaignUtilsFactory implements Provider<CampaignUtils> {
  /**
   * Module whose getCampaignUtils is called; set once in the constructor and never replaced.
   */
  public final AppModule module;

  public AppModule_GetCampaignUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CampaignUtils get() {
    return provideCampaignUtils(module);
  }

  public static AppModule_GetCampaignUtilsFactory create(AppModule module) {
    return new AppModule_GetCampaignUtilsFactory(module);
  }

  public static CampaignUtils provideCampaignUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCampaignUtils());
  }
}
