/*
 * Callback pair for a SKU-details lookup: either the received list or a failing response code.
 */
package com.mibenor.fileconverter.inapp;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface InAppProductIdResponseListener {
    void onSkuDetailsReceived(List<SkuDetails> skuDetails);
    void onResponseError(int responseCode);
}
