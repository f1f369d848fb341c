/*
 * Static helpers, one per injected dependency of PdfToImageFragment, each writing the given value
 * straight into the matching field of an existing instance under Dagger's MembersInjector
 * contract. They need those fields to stay non-private and in this package, and they store
 * whatever is passed, null included, without checks.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class PdfToImageFragment_MembersInjector implements MembersInjector<PdfToImageFragment> {

    public static void injectDialogUtils(PdfToImageFragment instance, DialogUtils dialogUtils) {
        instance.dialogUtils = dialogUtils;
    }

    public static void injectNavigationUtils(PdfToImageFragment instance, NavigationActionUtils navigationUtils) {
        instance.navigationUtils = navigationUtils;
    }

    public static void injectOpenActivityUtil(PdfToImageFragment instance, OpenActivityUtil openActivityUtil) {
        instance.openActivityUtil = openActivityUtil;
    }

    public static void injectBannerAdsUtil(PdfToImageFragment instance, BannerBottomAdmobAdsUtil bannerAdsUtil) {
        instance.bannerAdsUtil = bannerAdsUtil;
    }
}
