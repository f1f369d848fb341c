/*
 * Gson target for one purchase JSON record, whose fields are filled by matching key names and kept
 * as strings.
 */
package com.mibenor.fileconverter.inapp.modals;

public class ConsumableInAppProductPurchaseDetails {
    public String productId;
    public String purchaseTime;
    public String purchaseState;
    public String developerPayload;
    public String orderId;
    public String packageName;
    public String purchaseToken;

    /**
     * queryPurchases reads the token through this getter and passes it to consumePurchase.
     */
    public String getPurchaseToken() {
        return purchaseToken;
    }
}
