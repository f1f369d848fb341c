/*
 * Wraps one AdDetailsModel under release; with no setter or constructor, it stays null unless it
 * is set reflectively.
 */
package com.mibenor.fileconverter.common.modals;

public class AdUnitModel {
    private AdDetailsModel release;

    public AdDetailsModel getRelease() {
        return release;
    }
}
