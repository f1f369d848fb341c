// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), not served by
// the registry: only the members the app calls.
package com.facebook.ads;

public interface Ad {
}
