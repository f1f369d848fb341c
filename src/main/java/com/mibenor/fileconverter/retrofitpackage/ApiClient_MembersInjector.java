/*
 * Static setter that assigns the package-private prefs field of ApiClient for Dagger member
 * injection.
 */
package com.mibenor.fileconverter.retrofitpackage;

import com.mibenor.fileconverter.common.app.Prefs;

import dagger.MembersInjector;

public abstract class ApiClient_MembersInjector implements MembersInjector<ApiClient> {

  public static void injectPrefs(ApiClient instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
