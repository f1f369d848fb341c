/*
 * Wraps the list of SupportedFilesModel entries that Gson reads from the JSON key supportedFiles.
 */
package com.mibenor.fileconverter.common.modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportedFilesListModel {
    @SerializedName("supportedFiles")
    List<SupportedFilesModel> listSupportedFiles;

    public List<SupportedFilesModel> getListSupportedFiles() {
        return listSupportedFiles;
    }
}
