/*
 * Mirrors one Firebase Realtime Database location into Prefs. The constructor injects
 * dependencies, then registers valueEventListener, which receives the location's current value and
 * then each later change. Each snapshot is mapped to AppVersionModel and written field by field
 * into Prefs keys, including the nested app-support, ad, general, reward and dialog configuration.
 * After that it asks GetServerFilesUtil to fetch server files and DialogUtils to show dialogs for
 * the stored activity. The per-file server versions saved here use the same key names that
 * FirebaseUtil passes to getVersionServerFile when it decides whether to download a file.
 */
package com.mibenor.fileconverter.common.utils.firebase;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.AppSupport;
import com.mibenor.fileconverter.common.modals.AppVersionModel;
import com.mibenor.fileconverter.common.modals.config.AdConfig;
import com.mibenor.fileconverter.common.modals.config.AdFlags;
import com.mibenor.fileconverter.common.modals.config.DialogConfig;
import com.mibenor.fileconverter.common.modals.config.DisableAdsScreen;
import com.mibenor.fileconverter.common.modals.config.GenConfig;
import com.mibenor.fileconverter.common.modals.config.MyConfig;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.myrewards.Rewards;
import com.mibenor.fileconverter.utils.GetServerFilesUtil;

import javax.inject.Inject;

public class DatabaseRefUtil {

    public static final String TAG = DatabaseRefUtil.class.getCanonicalName();
    @Inject
    FirebaseDatabase database;
    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    GetServerFilesUtil serverFilesUtil;
    /**
     * Replaced on every delivered snapshot. It is null before the first callback, and also when
     * the location has no value that maps to AppVersionModel.
     */
    public AppVersionModel appVersionModel;
    /**
     * Passed to dialogUtils.showDialogs after each successful snapshot.
     */
    public BaseActivity activity;
    @Inject
    AdsDisableUtil adsDisableUtil;
    @Inject
    RewardUtil rewardUtil;
    public DatabaseReference databaseReference;

    /**
     * Injection must run first, because database is null until injectDatabaseRefUtil fills it, and
     * the next line would then throw a NullPointerException.
     */
    public DatabaseRefUtil(BaseActivity activity) {
        ConverterApplication.getAppComponent().injectDatabaseRefUtil(this);
        databaseReference = database.getReferenceFromUrl("https://sample-project.example/");
        databaseReference.addValueEventListener(valueEventListener);
        this.activity = activity;
    }


    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor registers it.
     */
    public ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            appVersionModel = dataSnapshot.getValue(AppVersionModel.class);

            // A null model skips the Prefs writes, the file fetch and the dialogs, and is only
            // reported to FabricUtil.
            if (appVersionModel != null) {

                // Even when prefs is null, the server-file fetch and dialogs below still run,
                // using whatever values were stored earlier.
                if (prefs != null) {

                    prefs.setForceUpdateConfig(appVersionModel.isForceUpdateRemoteConfig());
                    prefs.setShowRewardVideoAllFile(appVersionModel.isShowRewardVideoForAllSupFiles());
                    prefs.saveString("aServerOne", appVersionModel.getaServerOne());
                    prefs.saveString("aServerCdrUrl", appVersionModel.getaServerCdr());
                    prefs.saveString("aDownloadUrl", appVersionModel.getaDownloadUrl());
                    prefs.saveInt("fileSizeMbLimitCdr", appVersionModel.fileSizeMbLimitCdr);
                    prefs.saveInt("fileSizeMbACon", appVersionModel.getFileSizeMbACon());
                    prefs.saveInt("appVersionCode", appVersionModel.getAppVersionCode());
                    prefs.saveBoolean("forceUpgradeApp", appVersionModel.isForceUpgradeApp());

                    // Only the server-side version numbers are stored here. The JSON files
                    // themselves are downloaded elsewhere when these numbers differ from the
                    // app-side versions.
                    prefs.saveVersionServerFile("adUnit", appVersionModel.getFileVerAdUnit());
                    prefs.saveVersionServerFile("otherApps", appVersionModel.getFileVerOtherApps());
                    prefs.saveVersionServerFile("supportedFiles", appVersionModel.getFileVerSupFiles());
                    prefs.saveVersionServerFile("glideSupFileExt", appVersionModel.getFileVerGlideSup());
                    prefs.saveVersionServerFile("inAppProductJson", appVersionModel.getFileVerInAppProd());
                    prefs.saveVersionServerFile("cameraRawExtJson", appVersionModel.getFileVerCameraRaw());
                    prefs.saveVersionServerFile("sourceCodeExtJson", appVersionModel.getFileVerSupFiles());
                    prefs.saveVersionServerFile("reqParamJson", appVersionModel.getFileVerReqParam());

                    prefs.saveBoolean("hideBBanOnlineFiles", appVersionModel.isHideBBanForOnline());
                    prefs.saveString("adsReduceDateNewUser", appVersionModel.getAdsReduceDateNewUser());
                    prefs.saveBoolean("isAdsReduceE", appVersionModel.isAdsReduceE());
                    prefs.saveBoolean("adsReduceForAllUsers", appVersionModel.isReduceAdsForAllUsers());
                    prefs.saveBoolean("reduceShowAdPdfFolder", appVersionModel.isReduceAdShowAdPdfFolAck());

                    prefs.saveBoolean("adaptiveBanBottomE", appVersionModel.adaptiveBanBottomE);
                    prefs.saveBoolean("isOpenAdsE", appVersionModel.openAdsE);
                    prefs.saveString("showOpenAdsBefInstallDate", appVersionModel.openAdsShowBefInstallDate);
                    prefs.saveBoolean("splashShowOpenAds", appVersionModel.splashShowOpenAds);
                    prefs.saveBoolean("splashDismissFromOpenAd", appVersionModel.splashDismissFromOpenAd);
                    prefs.saveString("splashOpenAdsBefInstallDate", appVersionModel.splashOpenAdsBefInstallDate);

                    prefs.saveBoolean("topBanE", appVersionModel.topBanE);

                    // These nested writes skip any sub-object that is missing, so older values for
                    // those keys stay in Prefs.
                    saveAppSupportPrefs(appVersionModel);
                    saveMyConfigPrefs(appVersionModel);

                    // Written last, after every other key including the nested configuration, so a
                    // true value means one full snapshot has been stored.
                    prefs.saveBoolean("realTimeDbValueRec", true);
                }

                // Called after the version numbers are saved, so any version comparison made
                // during the fetch sees the new server values.
                serverFilesUtil.fetchServerFiles();
                dialogUtils.showDialogs(activity);
            } else {
                FabricUtil.recordException(new Exception("App version model is null"));
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Cancellation, for example a denied read, is logged and recorded. No Prefs keys or
            // dialogs are touched.
            Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            FabricUtil.recordException(databaseError.toException());
        }
    };

    /**
     * When appSupport is absent, the four alt-app keys keep their previous values.
     */
    public final void saveAppSupportPrefs(AppVersionModel appVersionModel) {
        AppSupport appSupport = appVersionModel.appSupport;
        if (appSupport != null) {
            prefs.saveBoolean("altAppE", appSupport.altAppE);
            prefs.saveString("altAppPackage", appSupport.altAppPackage);
            prefs.saveString("altSupStopDate", appSupport.appSupStopDate);
            prefs.saveString("specificVerToUpdate", appSupport.specificVerToUpdate);
        }
    }

    /**
     * Runs the ad, general, reward and dialog sections in that order. A null myConfig leaves all
     * of their keys untouched.
     */
    public final void saveMyConfigPrefs(AppVersionModel appVersionModel) {
        MyConfig myConfig = appVersionModel.myConfig;
        if (myConfig == null)
            return;

        saveAdConfigPrefs(myConfig);
        saveGenConfigPrefs(myConfig);
        saveRewardsPrefs(myConfig);
        saveDialogConfigPrefs(myConfig);
    }

    public final void saveDialogConfigPrefs(MyConfig myConfig) {
        DialogConfig dialogConfig = myConfig.dialogConfig;
        // Unlike the other sections, a missing dialogConfig is not skipped. A fresh DialogConfig
        // is used, so the five dialog keys are overwritten with its initial field values.
        if (dialogConfig == null)
            dialogConfig = new DialogConfig();

        prefs.saveInt("diaLimitConPdfToImg", dialogConfig.diaLimitConPdfToImg);
        prefs.saveInt("dialogLimitRewardInfoDialogMain", dialogConfig.diaLimitRewardInfoMain);
        prefs.saveInt("dialogLimitRewardInfoDialogCdrAi", dialogConfig.diaLimitRewardInfoCdrAi);
        prefs.saveBoolean("isDiaCountResetE", dialogConfig.isDiaCountResetE);
        prefs.saveInt("diaRewardInfoResetDays", dialogConfig.diaRewardInfoResetDays);

        // Runs only after the dialog limits and reset-day settings have been saved in this call.
        rewardUtil.resetRewardDiaCountAfterFixedDays();
    }

    public final void saveAdConfigPrefs(MyConfig myConfig) {
        // ad config
        AdConfig adConfig = myConfig.adConfig;
        // Without adConfig, neither the ad flags nor the disable-screen lists are written, and
        // initList is not called.
        if (adConfig == null)
            return;

        AdFlags adFlags = adConfig.adFlags;
        if (adFlags != null) {
            // ad flags
            prefs.saveBoolean("adFlagShowIntAfterFileCount", adFlags.fileCountLimitE);
            prefs.saveInt("adFlagFileCountLimit", adFlags.fileCountLimit);
            prefs.saveBoolean("adFlagMedRectE", adFlags.medRectE);

            prefs.saveBoolean("showIntMatchingFileAck", adFlags.showIntMatchingFileAck);
            prefs.saveBoolean("showIntOnFileConAck", adFlags.showIntOnFileConAck);
            prefs.saveBoolean("showIntPdfContentAct", adFlags.showIntPdfContentAct);
            prefs.saveBoolean("showIntPdfConActFromLocBtn", adFlags.showIntPdfConActFromLocBtn);
            prefs.saveBoolean("showIntCheckBoxClick", adFlags.showIntCheckBoxClick);
        }

        DisableAdsScreen disableAdsScreen = adConfig.disableAdsScreen;
        // The banner, interstitial and open-ad lists are stored as plain strings.
        if (disableAdsScreen != null) {
            prefs.saveBoolean("adDisableOnAckE", disableAdsScreen.adDisableOnAckE);
            prefs.saveString("listAckDisAdBan", disableAdsScreen.banner);
            prefs.saveString("listAckDisAdInt", disableAdsScreen.interstitial);
            prefs.saveString("listAckDisAdOpen", disableAdsScreen.openAds);
            // Called only after all three list strings are saved, and only when disableAdsScreen
            // is present.
            adsDisableUtil.initList();
        }
    }

    public final void saveGenConfigPrefs(MyConfig myConfig) {
        // Gen config
        GenConfig genConfig = myConfig.genConfig;
        // A missing genConfig leaves the three general keys unchanged.
        if (genConfig == null)
            return;

        prefs.saveBoolean("isMainAckFlagClearTopE", genConfig.isMainAckFlagClearTopE);
        prefs.saveInt("fileSizeLimitInMbCdr", genConfig.fileSizeLimitInMbCdr);
        prefs.saveInt("recentFileLimit", genConfig.recentFileLimit);
    }

    public final void saveRewardsPrefs(MyConfig myConfig) {
        Rewards rewards = myConfig.rewards;
        if (rewards != null) {
            prefs.saveInt("rewardFileLimit", rewards.fileConLimit);
            prefs.saveBoolean("rewardFuncE", rewards.rewardsFuncE);
            prefs.saveString("rewardDays", rewards.rewardDays);
            prefs.saveString("rewardSplDates", rewards.splDates);

            // Called after the new reward limit and days are stored.
            rewardUtil.resetRewardFileCount();

            LogUtil.info(TAG, "reward days: " + rewards.rewardDays
                    + " spl :" + rewards.splDates);
        } else {
            // Only logged. The earlier reward keys stay as they were, and resetRewardFileCount is
            // not called.
            LogUtil.info(TAG, "initRewards: rewards is null");
        }
    }
}
