/*
 * Gson maps the "subInAppProductDetails" JSON key to one list of product details and
 * "lifeTimeInAppProductDetails" to the other.
 */
package com.mibenor.fileconverter.inapp.modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InAppProductsList {
    @SerializedName("subInAppProductDetails")
    List<InAppProductDetails> listSubInAppProductId;
    @SerializedName("lifeTimeInAppProductDetails")
    List<InAppProductDetails> listLifeTimeInAppProductId;

    /**
     * Null if the JSON being parsed had no such key.
     */
    public List<InAppProductDetails> getListLifeTimeInAppProductId() {
        return listLifeTimeInAppProductId;
    }

    public List<InAppProductDetails> getListSubInAppProductId() {
        return listSubInAppProductId;
    }
}
