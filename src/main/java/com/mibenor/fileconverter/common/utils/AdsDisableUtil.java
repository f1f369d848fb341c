/*
 * initList copies the enable flag and three comma-separated name lists from prefs into a
 * DisableAdsScreen and splits each into a list. The three is*Disabled checks read only those lists
 * and the flag. They reflect prefs as of the last initList call, which the constructor makes once
 * after injection.
 */
package com.mibenor.fileconverter.common.utils;

import android.text.TextUtils;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.config.DisableAdsScreen;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Turns ads off per screen. The disableAdsScreen section of the database config (saved to prefs by
 * DatabaseRefUtil, which then calls initList) holds comma-separated screen names (activity simple
 * names) per ad kind; the lists apply only while adDisableOnAckE is set.
 */
public class AdsDisableUtil {

    @Inject
    Prefs prefs;

    public DisableAdsScreen disableAdsScreen;
    /**
     * The lists start empty and are replaced by new lists on each initList; they are never changed
     * in place.
     */
    public List<String> listBanner = new ArrayList<>();
    public List<String> listInterstitial = new ArrayList<>();
    public List<String> listOpenAds = new ArrayList<>();

    public AdsDisableUtil() {
        ConverterApplication.getAppComponent().injectAdsDisableUtil(this);
        initList();
    }

    public void initList() {
        DisableAdsScreen screens = new DisableAdsScreen();
        // A missing string pref yields an empty string, which gives an empty list.
        screens.adDisableOnAckE = prefs.getBooleanPref("adDisableOnAckE");
        screens.banner = prefs.getStringLogged("listAckDisAdBan", "");
        screens.interstitial = prefs.getStringLogged("listAckDisAdInt", "");
        screens.openAds = prefs.getStringLogged("listAckDisAdOpen", "");
        disableAdsScreen = screens;
        listBanner = toList(screens.banner);
        listInterstitial = toList(screens.interstitial);
        listOpenAds = toList(screens.openAds);
    }

    public boolean isBannerDisabled(String screenName) {
        return isDisabled(listBanner, screenName);
    }

    public boolean isInterstitialDisabled(String screenName) {
        return isDisabled(listInterstitial, screenName);
    }

    public boolean isOpenDisabled(String screenName) {
        return isDisabled(listOpenAds, screenName);
    }

    /**
     * Returns true only when the flag is on, the name is non-null and the list holds that exact,
     * case-sensitive name.
     */
    public final boolean isDisabled(List<String> list, String screenName) {
        return disableAdsScreen != null && disableAdsScreen.adDisableOnAckE && screenName != null
                && list.contains(screenName);
    }

    /**
     * Splits on commas, trims each part and drops blanks. For example, " Main, ,Convert " gives
     * [Main, Convert]; null or empty input gives an empty list.
     */
    public final List<String> toList(String names) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(names)) {
            for (String name : names.split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    list.add(name.trim());
                }
            }
        }
        return list;
    }
}
