/*
 * Dialog limits default to 1, count reset is off, and the reset period defaults to 30.
 */
package com.mibenor.fileconverter.common.modals.config;

public class DialogConfig {
    public int diaLimitConPdfToImg = 1;

    public int diaLimitRewardInfoMain = 1;

    public int diaLimitRewardInfoCdrAi = 1;

    public boolean isDiaCountResetE = false;

    public int diaRewardInfoResetDays = 30;
}
