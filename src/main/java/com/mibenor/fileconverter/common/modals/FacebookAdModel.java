/*
 * Three identifier strings read through getters. There are no setters, and AdDetailsModel creates
 * a default instance on demand when it holds none.
 */
package com.mibenor.fileconverter.common.modals;

public class FacebookAdModel {

    String mainBBottom = "000000000000000_000000000000000";

    String pageBBottom = "000000000000000_000000000000000";

    String intOnNewScreenOpen = "000000000000000_000000000000000";

    public String getIntOnNewScreenOpen() {
        return intOnNewScreenOpen;
    }

    public String getMainBBottom() {
        return mainBBottom;
    }

    public String getPageBBottom() {
        return pageBBottom;
    }
}
