/*
 * Assigns each @Inject dependency of SubBillingManager through its own static method, one per
 * field. Being in the same package lets it write the package-private fields directly. It makes no
 * checks, so whatever value is passed, null included, is stored as given.
 */
package com.mibenor.fileconverter.inapp;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.finance.BillingClientWrapper;
import com.mibenor.fileconverter.finance.BillingStream;

import dagger.MembersInjector;

public abstract class SubBillingManager_MembersInjector implements MembersInjector<SubBillingManager> {
    public static void injectPrefs(SubBillingManager instance, Prefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectSupportedFilesUtils(SubBillingManager instance,
            SupportedFilesUtils supportedFilesUtils) {
        instance.supportedFilesUtils = supportedFilesUtils;
    }

    /**
     * endConnection, launchBilling and startSubscription all call into the client set here.
     */
    public static void injectBillingClient(SubBillingManager instance,
            BillingClientWrapper billingClient) {
        instance.billingClient = billingClient;
    }

    public static void injectBillingStream(SubBillingManager instance, BillingStream billingStream) {
        instance.billingStream = billingStream;
    }

    public static void injectDialogUtils(SubBillingManager instance, DialogUtils dialogUtils) {
        instance.dialogUtils = dialogUtils;
    }
}
