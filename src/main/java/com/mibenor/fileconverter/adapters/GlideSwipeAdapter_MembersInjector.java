/*
 * Static setters that write the application and resources into GlideSwipeAdapter's injected fields
 * directly, which needs those fields to be visible within this package.
 */
package com.mibenor.fileconverter.adapters;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.ConverterApplication;

import dagger.MembersInjector;

public abstract class GlideSwipeAdapter_MembersInjector implements MembersInjector<GlideSwipeAdapter> {

  public static void injectApp(GlideSwipeAdapter instance, ConverterApplication app) {
    instance.app = app;
  }

  public static void injectResources(GlideSwipeAdapter instance, Resources resources) {
    instance.resources = resources;
  }
}
