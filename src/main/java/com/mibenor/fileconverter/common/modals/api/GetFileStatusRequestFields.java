/*
 * Holds only a folder name for a file-status request, with a getter and setter.
 */
package com.mibenor.fileconverter.common.modals.api;

public class GetFileStatusRequestFields {
    String folderName;
    public String getFolderName() {
        return folderName;
    }
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
