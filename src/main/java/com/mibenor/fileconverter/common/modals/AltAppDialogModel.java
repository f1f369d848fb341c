/*
 * Two public flags about the state of an alternate-app dialog, both false by default.
 */
package com.mibenor.fileconverter.common.modals;

public class AltAppDialogModel {
    public boolean isDialogShown;
    public boolean isForceUpdate;
}
