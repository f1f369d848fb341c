/*
 * Static setters that write each of the four injected dependencies straight into the
 * package-visible fields of a SubInAppProductsRecycler, one method per field. Sharing the package
 * is what lets them reach those fields, so moving either class or making a field private would
 * break them. The class is abstract and has only static methods, so it is used without an
 * instance.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.inapp.SubBillingManager;

import dagger.MembersInjector;

public abstract class SubInAppProductsRecycler_MembersInjector implements MembersInjector<SubInAppProductsRecycler> {
  public static void injectDialogUtils(SubInAppProductsRecycler instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectResources(SubInAppProductsRecycler instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectFunctionUtils(SubInAppProductsRecycler instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectBillingManager(SubInAppProductsRecycler instance,
      SubBillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
