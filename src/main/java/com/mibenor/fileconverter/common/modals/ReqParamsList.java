/*
 * Gson fills the list from the key reqParamsList; untyped elements arrive as maps, strings,
 * numbers or booleans.
 */
package com.mibenor.fileconverter.common.modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqParamsList {

    public List<Object> getReqParamsList() {
        return reqParamsList;
    }

    @SerializedName("reqParamsList")
    List<Object> reqParamsList;
}
