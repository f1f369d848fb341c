/*
 * Groups ad settings into three public parts: ids, flags and disabled-screen options.
 */
package com.mibenor.fileconverter.common.modals.config;

public class AdConfig {

    public AdIds adIds;

    public AdFlags adFlags;

    public DisableAdsScreen disableAdsScreen;

}
