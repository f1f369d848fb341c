/*
 * Makes NotificationUtils obtainable through Provider by calling the stored AppModule's
 * provideNotificationUtils. The constructor and create() only keep the module, and the work
 * happens on get(). get() defers to the static provideNotificationUtils, where a null result
 * becomes a NullPointerException instead of a returned null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.notifications.NotificationUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link NotificationUtils}.
 *
 */
public final class AppModule_GetNotificationUtilsFactory implements Provider<NotificationUtils> {
  public final AppModule module;

  public AppModule_GetNotificationUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationUtils get() {
    return provideNotificationUtils(module);
  }

  public static AppModule_GetNotificationUtilsFactory create(AppModule module) {
    return new AppModule_GetNotificationUtilsFactory(module);
  }

  public static NotificationUtils provideNotificationUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationUtils());
  }
}
