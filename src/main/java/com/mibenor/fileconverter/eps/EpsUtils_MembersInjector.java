/*
 * Static setters that assign the three package-private injected fields of an EpsUtils instance;
 * the class sits in the same package so it can reach them, and each setter stores its argument as
 * given.
 */
package com.mibenor.fileconverter.eps;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FileUtils;

import dagger.MembersInjector;

public abstract class EpsUtils_MembersInjector implements MembersInjector < EpsUtils > {

    public static void injectPrefs(EpsUtils instance, Prefs prefs) {

        instance.prefs = prefs;
    }

    public static void injectFileUtils(EpsUtils instance, FileUtils fileUtils) {

        instance.fileUtils = fileUtils;
    }

    public static void injectRemoteConfig(EpsUtils instance, RemoteConfig remoteConfig) {

        instance.remoteConfig = remoteConfig;
    }
}
