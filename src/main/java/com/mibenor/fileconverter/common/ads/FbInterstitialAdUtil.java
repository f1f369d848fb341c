package com.mibenor.fileconverter.common.ads;

/**
 * Audience Network interstitial helper. It is only injected (AdmobInterstitialAdUtil); nothing in
 * the app calls it, so it holds nothing.
 */
public class FbInterstitialAdUtil {

    public FbInterstitialAdUtil() {
    }
}
