/*
 * Holds static setters that copy each dependency into the matching injected field of a
 * DatabaseRefUtil. The fields are package-private, so these setters can only assign them from
 * within the same package.
 */
package com.mibenor.fileconverter.common.utils.firebase;

import com.google.firebase.database.FirebaseDatabase;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.GetServerFilesUtil;

import dagger.MembersInjector;

/**
 * Each setter assigns exactly one field and does no checks, so a null argument leaves that field
 * null. DatabaseRefUtil then fails on first use, for example when it calls
 * database.getReferenceFromUrl.
 */
public abstract class DatabaseRefUtil_MembersInjector implements MembersInjector<DatabaseRefUtil> {
  public static void setDatabase(DatabaseRefUtil instance, FirebaseDatabase database) {
    instance.database = database;
  }

  public static void setPrefs(DatabaseRefUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void setFunctionUtils(DatabaseRefUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void setDialogUtils(DatabaseRefUtil instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void setServerFilesUtil(DatabaseRefUtil instance,
      GetServerFilesUtil serverFilesUtil) {
    instance.serverFilesUtil = serverFilesUtil;
  }

  public static void setAdsDisableUtil(DatabaseRefUtil instance, AdsDisableUtil adsDisableUtil) {
    instance.adsDisableUtil = adsDisableUtil;
  }

  public static void setRewardUtil(DatabaseRefUtil instance, RewardUtil rewardUtil) {
    instance.rewardUtil = rewardUtil;
  }
}
