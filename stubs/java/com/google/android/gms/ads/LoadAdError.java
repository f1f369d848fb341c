// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), not served on
// Maven Central: only the members the app calls. The stand-in builds it only
// for "no fill" (AdRequest.ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
