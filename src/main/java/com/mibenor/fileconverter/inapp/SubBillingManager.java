/*
 * Connects the billing client wrapper to the app's record of purchases. The constructor injects
 * the dependencies and subscribes to the BillingStream. Each purchase list the stream emits
 * reaches handlePurchases on the main thread, is saved to Prefs by processPurchases and is
 * announced in a dialog by showSuccess. startSubscription stores the activity those dialogs use
 * and starts the purchase flow, while launchBilling and relaunchBilling connect the client.
 */
package com.mibenor.fileconverter.inapp;

import android.app.Activity;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.finance.BillingClientWrapper;
import com.mibenor.fileconverter.finance.BillingStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SubBillingManager {

    public String TAG = SubBillingManager.class.getSimpleName();
    @Inject
    Prefs prefs;

    @Inject
    SupportedFilesUtils supportedFilesUtils;

    @Inject
    BillingClientWrapper billingClient;

    @Inject
    BillingStream billingStream;

    @Inject
    DialogUtils dialogUtils;

    /**
     * Set only by startSubscription; showSuccess and showMessage use it for strings and dialogs.
     */
    public BaseActivity activity;

    public SubBillingManager() {
        // Injection has to come first, because subscribeToPurchases reads billingStream.
        ConverterApplication.getAppComponent().injectSubBillingManager(this);
        subscribeToPurchases();
    }

    public void endConnection() {
        if (billingClient != null)
            billingClient.cleanUpOnAppExit2();
    }

    /*
     * Get product details
     * */
    public HashMap getSkuDetailsMap() {
        // Returns null when no billing client was injected.
        if (billingClient != null) {
            return billingClient.getProductDetailsMap();
        }
        return null;
    }

    /*
     * Connect the billing client
     * */
    public void launchBilling(BaseActivity activity) {
        billingClient.initBillingClient(activity);
    }

    /*
     * Reset billing state and retry connection
     * */
    public void relaunchBilling(Activity activity) {
        // Clears the wrapper's state and counters before connecting again.
        billingClient.resetBillingState();
        billingClient.resetCounters();
        billingClient.initBillingClient(activity);
    }


    /*
     * Process subscribed products
     * */
    public final void handlePurchases(List list) {
        processPurchases(list);
    }

    /*
     * Purchase flow trigger
     * */
    public void startSubscription(BaseActivity activity, String productID) {
        this.activity = activity;
        billingClient.canPurchase(productID);
        billingClient.resetCounters();
        billingClient.launchPurchaseFlow2(activity, productID);
    }

    /*
     * Tell the billing client whether the app is alive
     * */
    public void setAutoRenew(boolean state) {
        billingClient.setAppAlive(state);
    }


    /*
     * Record purchased modules and show a success message
     * */
    public final void processPurchases(List productList) {

        if (productList == null)
            return;

        // The first entry is taken as the product, so the list needs at least one entry; e.g.
        // "subpdf" gives the display name "pdf".
        String productName = (String) productList.get(0);
        String displayName = productName.replace("sub", "");

        // "suballmodule" anywhere in the list unlocks everything; after that, single modules are
        // no longer recorded.
        if (productList.contains("suballmodule")) {
            prefs.setAllModulePurchased(true);
        }

        if (!prefs.isAllModulePurchased()) {
            prefs.setModulePurchased(productName);
        }

        showSuccess(productName, displayName);
    }


    public final void showMessage(String message) {
        dialogUtils.showMessageDialog(activity, message);
    }

    public void showSuccess(String oldProductName, String productName) {
        String SuccessMessage;
        // The all-module text is the default; any first product other than "suballmodule" gets the
        // specific message with the display name in upper case, e.g. "PDF".
        String message = activity.getString(R.string.inappSuccessAllModule);

        if (!"suballmodule".equalsIgnoreCase(oldProductName)) {
            message = String.format(activity.getString(R.string.inappSuccessSpecificFile), productName.toUpperCase());
        }

        SuccessMessage = message;
        activity.runOnUiThread(() -> showMessage(SuccessMessage));

        // Compared against the display name, so a "subcdr" purchase posts the inAppCdrModule
        // event.
        if ("cdr".equalsIgnoreCase(productName)) {
            EventBus.getDefault().post(new MessageEvent("inAppCdrModule"));
        }

    }

    public final void subscribeToPurchases() {
        // The stream is subscribed on the io scheduler, and each emitted list is delivered to
        // handlePurchases on the main thread.
        billingStream.getPurchaseUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePurchases);
    }

}
