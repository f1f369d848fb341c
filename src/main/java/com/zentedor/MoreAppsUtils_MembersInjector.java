/*
 * Dagger members injector for MoreAppsUtils. It holds one provider for each of the four @Inject
 * fields. injectMembers asks each provider for an instance and assigns it through the matching
 * static inject method. Those static methods write the fields directly, which requires the fields
 * in MoreAppsUtils to be non-private and this class to share its package.
 */
package com.zentedor;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreAppsUtils_MembersInjector implements MembersInjector<MoreAppsUtils> {

    /**
     * Providers are stored instead of instances, so get is called anew on each injection. Whether
     * the same object comes back depends on the provider.
     */
    private final Provider<NavigationActionUtils> navigationActionUtilsProvider;
    private final Provider<FunctionUtils> functionUtilsProvider;
    private final Provider<Prefs> prefsProvider;
    private final Provider<ConverterApplication> appProvider;

    public MoreAppsUtils_MembersInjector(
            Provider<NavigationActionUtils> navigationActionUtilsProvider,
            Provider<FunctionUtils> functionUtilsProvider,
            Provider<Prefs> prefsProvider,
            Provider<ConverterApplication> appProvider) {
        this.navigationActionUtilsProvider = navigationActionUtilsProvider;
        this.functionUtilsProvider = functionUtilsProvider;
        this.prefsProvider = prefsProvider;
        this.appProvider = appProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<MoreAppsUtils> create(
            Provider<NavigationActionUtils> navigationActionUtilsProvider,
            Provider<FunctionUtils> functionUtilsProvider,
            Provider<Prefs> prefsProvider,
            Provider<ConverterApplication> appProvider) {
        return new MoreAppsUtils_MembersInjector(
                navigationActionUtilsProvider,
                functionUtilsProvider,
                prefsProvider,
                appProvider);
    }

    @Override
    public void injectMembers(MoreAppsUtils instance) {
        // Fields are set in a fixed order: navigation, function utilities, prefs, then
        // application.
        injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
        injectFunctionUtils(instance, functionUtilsProvider.get());
        injectPrefs(instance, prefsProvider.get());
        injectApp(instance, appProvider.get());
    }

    /**
     * Each static method sets one field, so a single dependency can be assigned without the
     * others.
     */
    public static void injectNavigationActionUtils(MoreAppsUtils instance, NavigationActionUtils navigationActionUtils) {
        instance.navigationActionUtils = navigationActionUtils;
    }

    public static void injectFunctionUtils(MoreAppsUtils instance, FunctionUtils functionUtils) {
        instance.functionUtils = functionUtils;
    }

    public static void injectPrefs(MoreAppsUtils instance, Prefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectApp(MoreAppsUtils instance, ConverterApplication app) {
        instance.app = app;
    }
}
