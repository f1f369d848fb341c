// Stand-in for Google Play's legacy in-app billing v3 AIDL interface (IInAppBillingService.aidl,
// never published as a Maven artifact and not served by any Play Store here): only the members
// the app calls. Stub.asInterface gives, for a binder without a local implementation, a store
// that answers every call with BILLING_UNAVAILABLE (3): nothing is ever reported as bought.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub {
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return new Unavailable();
        }
    }

    /**
     * The answer of a store that cannot sell: BILLING_UNAVAILABLE, no purchases, no buy intent.
     */
    final class Unavailable implements IInAppBillingService {
        static final int BILLING_UNAVAILABLE = 3;

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return bundle;
        }
    }
}
