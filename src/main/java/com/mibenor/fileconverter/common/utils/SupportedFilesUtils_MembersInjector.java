/*
 * Assigns each injected dependency of SupportedFilesUtils to its package-private field through one
 * static setter per dependency, five in all, matching the @Inject fields there.
 */
package com.mibenor.fileconverter.common.utils;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.utils.RecentUtils;

import dagger.MembersInjector;

/**
 * Abstract, with no instance members of its own, so it is used only through its static setters.
 */
public abstract class SupportedFilesUtils_MembersInjector implements MembersInjector<SupportedFilesUtils> {
    public static void injectFileUtils(SupportedFilesUtils instance, FileUtils fileUtils) {
        instance.fileUtils = fileUtils;
    }

    public static void injectGsonUtil(SupportedFilesUtils instance, GSONUtil gsonUtil) {
        instance.gsonUtil = gsonUtil;
    }

    public static void injectPrefs(SupportedFilesUtils instance, Prefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectRecentUtils(SupportedFilesUtils instance, RecentUtils recentUtils) {
        instance.recentUtils = recentUtils;
    }

    public static void injectSdCardUtils(SupportedFilesUtils instance, SdCardUtils sdCardUtils) {
        instance.sdCardUtils = sdCardUtils;
    }
}
