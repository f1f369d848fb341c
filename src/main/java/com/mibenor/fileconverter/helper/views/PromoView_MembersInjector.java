/*
 * Dagger members-injection helpers that assign PromoView's injected NavigationActionUtils and
 * MoreAppsUtils; they sit in the view's package because those fields are package-private.
 */
package com.mibenor.fileconverter.helper.views;

import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import dagger.MembersInjector;

public abstract class PromoView_MembersInjector implements MembersInjector<PromoView> {
  public static void injectNavigationActionUtils(PromoView instance,
      NavigationActionUtils navigationActionUtils) {
    instance.navigationActionUtils = navigationActionUtils;
  }

  public static void injectMoreAppsUtils(PromoView instance, MoreAppsUtils moreAppsUtils) {
    instance.moreAppsUtils = moreAppsUtils;
  }
}
