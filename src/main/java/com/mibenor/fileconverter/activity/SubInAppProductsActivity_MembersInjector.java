/*
 * Assigns each of SubInAppProductsActivity's five injected dependencies through its own static
 * method, one field per method. The fields are package-private rather than private, which is why
 * this class sits in the same package and can write them directly; each method stores the given
 * instance without checks.
 */
package com.mibenor.fileconverter.activity;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class SubInAppProductsActivity_MembersInjector implements MembersInjector<SubInAppProductsActivity> {

    public static void injectDialogUtils(SubInAppProductsActivity activity, DialogUtils dialogUtils) {
        activity.dialogUtils2 = dialogUtils;
    }

    public static void injectOpenActivityUtil(SubInAppProductsActivity activity, OpenActivityUtil openActivityUtil) {
        activity.openActivityUtil2 = openActivityUtil;
    }

    /**
     * functionUtils3 is what loadInAppProducts later calls to build the product list.
     */
    public static void injectFunctionUtils(SubInAppProductsActivity subInAppProductsActivity, FunctionUtils functionUtils) {
        subInAppProductsActivity.functionUtils3 = functionUtils;
    }

    public static void injectResources(SubInAppProductsActivity subInAppProductsActivity, Resources resources) {
        subInAppProductsActivity.resources = resources;
    }

    public static void injectBillingManager(SubInAppProductsActivity activity, SubBillingManager billingManager) {
        activity.billingManager = billingManager;
    }
}
