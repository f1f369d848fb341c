/*
 * One boolean flag plus three strings that start empty rather than null.
 */
package com.mibenor.fileconverter.common.modals.config;

public class DisableAdsScreen {
    public boolean adDisableOnAckE;

    public String openAds = "";

    public String banner = "";

    public String interstitial = "";
}
