/*
 * Gson fills the list from the JSON key glideSupFileExt; if the key is absent, the getter returns
 * null.
 */
package com.mibenor.fileconverter.common.modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlideSupportedFileExt {

    public List<String> getListGlideSupFileExt() {
        return listGlideSupFileExt;
    }

    @SerializedName("glideSupFileExt")
    List<String> listGlideSupFileExt;
}
