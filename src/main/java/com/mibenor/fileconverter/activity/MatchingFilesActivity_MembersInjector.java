/*
 * Holds four static setters, one per @Inject field of MatchingFilesActivity, and each writes the
 * given value straight into its field. The abstract class keeps no state, and it shares the
 * package so it can reach those package-private fields.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class MatchingFilesActivity_MembersInjector implements MembersInjector<MatchingFilesActivity> {
    public static void injectNativeAdsUtil(MatchingFilesActivity instance,
            NativeAdsUtil nativeAdsUtil) {
        instance.nativeAdsUtil = nativeAdsUtil;
    }

    public static void injectSupportedFilesUtils(MatchingFilesActivity instance,
            SupportedFilesUtils supportedFilesUtils) {
        instance.supportedFilesUtils = supportedFilesUtils;
    }

    public static void injectOpenActivityUtil6(MatchingFilesActivity instance,
            OpenActivityUtil openActivityUtil6) {
        instance.openActivityUtil6 = openActivityUtil6;
    }

    /**
     * The activity null-checks storageChangesUtil in onCreateOptionsMenu and onDestroy before
     * using it.
     */
    public static void injectStorageChangesUtil(MatchingFilesActivity instance,
            StorageChangesUtil storageChangesUtil) {
        instance.storageChangesUtil = storageChangesUtil;
    }
}
