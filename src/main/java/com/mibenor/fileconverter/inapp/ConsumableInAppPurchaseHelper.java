/*
 * Binds to the Play Store in-app billing service (API version 3) and keeps the bound interface in
 * a static field, so every helper instance shares it. Once the connection comes up, it queries the
 * owned "inapp" items and consumes the first one on a background task. launchPurchaseFlow asks the
 * service for a buy intent and starts it for a result, with a request code chosen from the SKU. If
 * no service is held, it rebinds instead. unbindService releases the connection and clears the
 * shared reference.
 */
package com.mibenor.fileconverter.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.inapp.modals.ConsumableInAppProductPurchaseDetails;

import java.util.ArrayList;

import javax.inject.Inject;

public class ConsumableInAppPurchaseHelper {
    @Inject
    public Gson gson;
    @Inject
    public Prefs prefs;
    public Activity activity;
    /**
     * Static, so a new helper skips binding whenever any earlier instance already holds the
     * service, even one bound through another activity's connection.
     */
    public static IInAppBillingService billingService;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the shared field makes later purchase attempts see null and trigger a
            // rebind.
            setBillingService(null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into the AIDL proxy, then consumes leftover purchases on every
            // connect.
            billingService = IInAppBillingService.Stub.asInterface(service);
            queryPurchases();
        }

    };

    public ConsumableInAppPurchaseHelper(Activity mActivity) {
        // Injection runs first so gson is set before onServiceConnected can call queryPurchases.
        ConverterApplication.getAppComponent().injectConsumableInAppPurchaseHelper(this);
        // Assigned before bindService, which binds through this activity.
        activity = mActivity ;
        if(billingService==null)
            bindService();
    }

    public static IInAppBillingService setBillingService(IInAppBillingService _billingService) {
        billingService = _billingService;
        return _billingService;
    }

    public static IInAppBillingService getBillingService() {
        return billingService;
    }

    /**
     * Makes a synchronous binder call on the caller's thread, which is the main thread when
     * reached from onServiceConnected. The null continuation token asks for the first page only. A
     * RESPONSE_CODE of 0 is the billing success code. Each data-list entry is a purchase JSON
     * string. Only entry 0 is parsed, so with two owned purchases only the first is consumed per
     * connect.
     */
    public void queryPurchases() {
        try {
            Bundle ownedItems = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
            if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                if (ownedItems != null) {
                    Object o = ownedItems.get("INAPP_PURCHASE_DATA_LIST");
                    if (o != null && o instanceof ArrayList) {
                        ArrayList mPurchaseDataList = (ArrayList) o;
                        if (mPurchaseDataList != null && mPurchaseDataList.size() > 0) {
                            Object dataObj = mPurchaseDataList.get(0);
                            if (dataObj != null) {
                                // Gson maps the JSON keys onto the same-named fields of the
                                // details class.
                                ConsumableInAppProductPurchaseDetails details = gson.fromJson(dataObj.toString(), ConsumableInAppProductPurchaseDetails.class);
                                if (details != null)
                                    consumePurchase(details.getPurchaseToken());
                            }
                        }
                    }
                    LogUtil.info(
                            "Tag","hello"
                    );
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            FabricUtil.logException(e);
        }
    }

    /**
     * Returns at once, and the consume call runs off the main thread.
     */
    public void consumePurchase(String purchaseToken) {
        new ConsumePurchase(purchaseToken).execute();
    }

    /**
     * Non-static inner class, so it reaches its helper through ConsumableInAppPurchaseHelper.this.
     */
    public class ConsumePurchase extends AsyncTask<Void, Void, Void> {
        public String purchaseToken;

        public ConsumePurchase(String token) {
            purchaseToken = token;
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // An empty token is only recorded, and execution continues to the service check.
                if (TextUtils.isEmpty(purchaseToken)) {

                    FabricUtil.log("Purchase token is null during consume");
                }
                // The service may have been cleared by a disconnect or unbind between scheduling
                // and running.
                if (getBillingService() == null) {
                    FabricUtil.logException(new Exception("mService is null"));
                    LogUtil.error("error", "error: mService is null");
                    return null;
                }
                // The returned code is only logged. 0 means the purchase was consumed.
                int response = getBillingService().consumePurchase(3, getActivity(ConsumableInAppPurchaseHelper.this).getPackageName(), purchaseToken);
                LogUtil.info("tag","" +response);
            } catch (RemoteException e) {
                FabricUtil.logException(e);
                e.printStackTrace();
            }
            return null;
        }
    }

    public static Activity getActivity(ConsumableInAppPurchaseHelper consumableInAppPurchaseHelper) {
        return consumableInAppPurchaseHelper.activity;
    }

    /**
     * The explicit package is needed because Android 5.0 and later reject implicit intents to
     * bindService. BIND_AUTO_CREATE starts the service if it is not running.
     */
    public final void bindService(){
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void launchPurchaseFlow(String sku) {

        // Passed as the developer payload argument of getBuyIntent.
        String p = "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ";
        try {
            if(getBillingService()!=null){
                Bundle buyIntentBundle = getBillingService().getBuyIntent(3, activity.getPackageName(), sku, "inapp", p);
                if (buyIntentBundle.getInt("BILLING_RESPONSE_RESULT_OK ") == 0) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    try {
                        int requestCode;
                        // Matching ignores case: "SinglePSDFile" gives 57, "singlecdrtopdf" gives
                        // 58, and any other SKU gives 56. The activity's onActivityResult receives
                        // this code.
                        if(sku.equalsIgnoreCase("singlepsdfile"))
                            requestCode = 57;
                        else if(sku.equalsIgnoreCase("singlecdrtopdf"))
                            requestCode =58;
                         else
                             requestCode = 56;

                        // The three zeros are flagsMask, flagsValues and extraFlags, so no intent
                        // flags are changed.
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                                requestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                                Integer.valueOf(0));
                    } catch (IntentSender.SendIntentException e) {
                        FabricUtil.logException(e);
                        e.printStackTrace();
                    }
                }
            }else {
                // The purchase is not retried here, so the caller must launch again once the
                // rebind connects.
                Exception exception = new Exception("mService is null");
                FabricUtil.logException(exception);
                bindService();
                exception.printStackTrace();
            }
        } catch (NullPointerException | RemoteException e) {
            e.printStackTrace();
            FabricUtil.logException(e);
        }

    }

    /**
     * Does nothing when no service is held. unbindService throws IllegalArgumentException if this
     * activity never registered the connection, and the field is cleared on both paths.
     */
    public void unbindService(){
        if(billingService!=null){
            try {
                activity.unbindService(serviceConnection);
                billingService=null;
            } catch (IllegalArgumentException e){
                billingService=null;
                e.printStackTrace();
                FabricUtil.logException(e);
            }
        }
    }
}
