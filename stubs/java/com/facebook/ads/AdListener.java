// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), not served by
// the registry: only the members the app calls.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
