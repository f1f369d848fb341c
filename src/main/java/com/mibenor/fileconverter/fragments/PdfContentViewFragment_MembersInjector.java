/*
 * Assigns each of the two injected dependencies directly onto a PdfContentViewFragment's
 * package-visible fields, with one static method per field and no other logic.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class PdfContentViewFragment_MembersInjector implements MembersInjector<PdfContentViewFragment> {

    public static void injectBannerAdsUtil(PdfContentViewFragment instance,
                                           BannerBottomAdmobAdsUtil bannerAdsUtil) {
        instance.bannerAdsUtil = bannerAdsUtil;
    }

    public static void injectShareUtil(PdfContentViewFragment instance,
                                           ShareUtil shareUtil) {
        instance.shareUtil = shareUtil;
    }
}
