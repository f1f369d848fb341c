/*
 * Maps one record from a JSON response onto fields through Gson SerializedName keys that match the
 * field names, and exposes them read-only through getters. Status and both dates arrive as raw
 * strings and are not parsed here. A missing key leaves its field at the default: null for
 * strings, 0 for id and false for isDeleted.
 */
package com.mibenor.fileconverter.common.modals.api;

import com.google.gson.annotations.SerializedName;

public class GetRecordsResponseFields {

    @SerializedName("folderName")
    String folderName;

    @SerializedName("status")
    String status;

    @SerializedName("isDeleted")
    boolean isDeleted;

    @SerializedName("id")
    int id;

    @SerializedName("errorMessage")
    String errorMessage;

    @SerializedName("createdDate")
    String createdDate;

    @SerializedName("modifiedDate")
    String modifiedDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getId() {
        return id;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

}
