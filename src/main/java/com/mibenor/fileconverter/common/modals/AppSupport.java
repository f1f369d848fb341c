/*
 * Public fields for alternate-app support; altAppE defaults to false and the strings default to
 * null.
 */
package com.mibenor.fileconverter.common.modals;

public class AppSupport {
    public boolean altAppE = false;
    public String altAppPackage;
    public String specificVerToUpdate;
    public String appSupStopDate;
}
