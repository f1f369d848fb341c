// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), not served on
// Maven Central: only the members the app calls. No network: an AdRequest carries nothing and every load
// made with it reports ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
