// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), not served on
// Maven Central: only the members the app calls. Never called by the stand-in,
// since no full-screen ad ever loads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
