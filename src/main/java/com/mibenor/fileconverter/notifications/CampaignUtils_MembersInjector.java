/*
 * Assigns each injected dependency of CampaignUtils by writing directly to its package-private
 * field, with one static method per field. This only works because those fields aren't private and
 * this class shares their package. The methods do no null checks and overwrite any value already
 * present, so calling one later replaces what the constructor's injection stored.
 */
package com.mibenor.fileconverter.notifications;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.AlternateAppUtils;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import dagger.MembersInjector;

public abstract class CampaignUtils_MembersInjector implements MembersInjector<CampaignUtils> {

  /**
   * These may be called in any order, since each one touches only its own field.
   */
  public static void injectResources(CampaignUtils instance,
      Resources resources) {
    instance.resources = resources;
  }

  public static void injectFunctionUtils(CampaignUtils instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectDialogUtils(CampaignUtils instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectAlternateAppUtils(CampaignUtils instance,
      AlternateAppUtils alternateAppUtils) {
    instance.alternateAppUtils = alternateAppUtils;
  }

  public static void injectConverterApplication(CampaignUtils instance,
      ConverterApplication converterApplication) {
    instance.converterApplication = converterApplication;
  }

  public static void injectNavigationActionUtils(CampaignUtils instance,
      NavigationActionUtils navigationActionUtils) {
    instance.navigationActionUtils = navigationActionUtils;
  }
}
