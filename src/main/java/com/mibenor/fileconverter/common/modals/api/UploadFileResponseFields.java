/*
 * Holds an upload result as three strings: folder name, error message and upload status, each with
 * a getter and setter. No annotations rename them, so if Gson reads this class, the JSON keys must
 * equal the field names.
 */
package com.mibenor.fileconverter.common.modals.api;

public class UploadFileResponseFields {
    String folderName;
    String errorMessage;
    String uploadStatus;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
