/*
 * Copies a Gson and a Prefs, fetched fresh from their providers, into the public fields of a
 * ConsumableInAppPurchaseHelper.
 */
package com.mibenor.fileconverter.inapp;

import com.google.gson.Gson;
import com.mibenor.fileconverter.common.app.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsumableInAppPurchaseHelper_MembersInjector implements MembersInjector<ConsumableInAppPurchaseHelper> {

    private final Provider<Gson> gsonProvider;
    private final Provider<Prefs> prefsProvider;

    public ConsumableInAppPurchaseHelper_MembersInjector(Provider<Gson> gsonProvider, Provider<Prefs> prefsProvider) {
        this.gsonProvider = gsonProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(ConsumableInAppPurchaseHelper instance) {
        injectGson(instance, gsonProvider.get());
        injectPrefs(instance, prefsProvider.get());
    }

    /**
     * Static, so gson can be set on a helper without building an injector.
     */
    public static void injectGson(ConsumableInAppPurchaseHelper instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectPrefs(ConsumableInAppPurchaseHelper instance, Prefs prefs) {
        instance.prefs = prefs;
    }
}
