/*
 * Gson-mapped entry for one promoted app from the otherApps JSON. Equality and hashing use only
 * the app name, ignoring case. This lets OtherAppList find this app's own entry with a probe
 * object that carries just a name.
 */
package com.zentedor;

import com.google.gson.annotations.SerializedName;
import com.mibenor.fileconverter.common.utils.LogUtil;

/**
 * This is for external apps
 */
public class OtherApp {
    @SerializedName("id")
    private int id; // app unique id
    @SerializedName("appName")
    private String appName; // app name
    @SerializedName("appDescription")
    private String appDesc; // app description
    @SerializedName("playStoreLink")
    private String playStoreLink; // playStoreLink
    @SerializedName("iconUrl")
    private String iconUrl; // app icon url

    /**
     * Entries named Alpha and ALPHA are equal; id, description, link and icon are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof OtherApp)) {
            return false;
        }

        OtherApp temp = (OtherApp) obj;
        LogUtil.info("tag", "name" + appName);
        return temp.appName.equalsIgnoreCase(this.appName);
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    /**
     * Keeps hashCode consistent with equals by hashing each code point after an upper-case then
     * lower-case mapping. For example, Ab and aB both give 31*97+98 = 3105.
     */
    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < appName.length(); ) {
            int cp = appName.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            // Supplementary characters span two chars, so the index advances by charCount.
            i += Character.charCount(cp);
        }
        return h;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }
}
