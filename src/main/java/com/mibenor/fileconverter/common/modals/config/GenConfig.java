/*
 * Defaults are 50 and 15 for the two limits; the flag starts false.
 */
package com.mibenor.fileconverter.common.modals.config;

public class GenConfig {
    public int fileSizeLimitInMbCdr = 50;

    public int recentFileLimit = 15;

    public boolean isMainAckFlagClearTopE;
}
