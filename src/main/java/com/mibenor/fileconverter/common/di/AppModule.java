/*
 * Supplies the app-wide objects for Dagger injection. Most provide methods are @Singleton and
 * build a new helper with a no-argument constructor, while a few derive values from the
 * ConverterApplication held in the module. That application enters the graph through
 * provideConverterApplication, so Prefs, Resources, DbOperations and CreatePDF all receive the
 * object the module was built with. BillingClientWrapper and AppOpenAdManager read the field
 * directly. The device-id chain runs from provideAndroidId to provideMd5Hash, whose md5 string
 * feeds provideAdRequest.
 */
package com.mibenor.fileconverter.common.di;

import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.AppOpenAdManager;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomFbAdsUtil;
import com.mibenor.fileconverter.common.ads.FbInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.IsShowAdsUtil;
import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.OnlineConExtensions;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.transform.CreatePDF;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.AiFileConverterUtil;
import com.mibenor.fileconverter.common.utils.AlternateAppUtils;
import com.mibenor.fileconverter.common.utils.AppInfoUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SdCardUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.eps.EpsUtils;
import com.mibenor.fileconverter.finance.BillingClientWrapper;
import com.mibenor.fileconverter.finance.BillingStream;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.notifications.CampaignUtils;
import com.mibenor.fileconverter.notifications.NotificationUtils;
import com.mibenor.fileconverter.retrofitpackage.ApiClient;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;
import com.mibenor.fileconverter.utils.DeepLinkUtils;
import com.mibenor.fileconverter.utils.DeleteFileFolUtil;
import com.mibenor.fileconverter.utils.GetServerFilesUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.utils.RecentUtils;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.Provides;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    /**
     * Application passed to the constructor; returned by provideConverterApplication and read
     * directly by provideBillingClientWrapper and getAppOpenAdManager.
     */
    public ConverterApplication application;

    public AppModule(ConverterApplication app) {
        application = app;
    }

    @Provides
    @Singleton
    public AppInfoUtil provideAppInfoUtil() {
        return new AppInfoUtil();
    }

    @Provides
    @Singleton
    public GSONUtil provideGSONUtil() {
        return new GSONUtil();
    }

    @Provides
    @Singleton
    public NotificationUtils provideNotificationUtils() {
        return new NotificationUtils();
    }

    @Provides
    @Singleton
    public OpenActivityUtil provideOpenActivityUtil() {
        return new OpenActivityUtil();
    }

    @Provides
    @Singleton
    public NavigationActionUtils provideNavigationActionUtils() {
        return new NavigationActionUtils();
    }

    @Provides
    @Singleton
    public FirebaseUtil provideFirebaseUtil() {
        return new FirebaseUtil();
    }

    @Provides
    @Singleton
    public FunctionUtils provideFunctionUtils() {
        return new FunctionUtils();
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        // A GsonBuilder with no settings gives default Gson behaviour; @Singleton makes one
        // instance shared by all injection points.
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    public ConverterApplication provideConverterApplication() {
        // Puts the stored application into the graph, so every method taking a
        // ConverterApplication parameter receives this same object.
        return application;
    }

    @Provides
    @Singleton
    public Prefs providePrefs(ConverterApplication application) {
        // Prefs is built over the injected application, which is the module's own field by way of
        // provideConverterApplication.
        return new Prefs(application);
    }

    @Provides
    @Singleton
    public SupportedFilesUtils provideSupportedFilesUtils() {
        return new SupportedFilesUtils();
    }

    @Provides
    @Singleton
    public RecentUtils provideRecentUtils() {
        return new RecentUtils();
    }

    @Provides
    public DbOperations dbOperations(ConverterApplication application) {
        return new DbOperations(application);
    }

    @Provides
    @Singleton
    public SdCardUtils provideSdCardUtils() {
        return new SdCardUtils();
    }

    @Provides
    @Singleton
    public MoreAppsUtils provideMoreAppsUtils() {
        return new MoreAppsUtils();
    }

    @Provides
    @Singleton
    public FileUtils provideFileUtils() {
        return new FileUtils();
    }

    @Provides
    @Singleton
    public Resources provideResources(ConverterApplication application) {
        // Resources of the shared application, fetched once and then reused under @Singleton
        // scope.
        return application.getResources();
    }

    @Provides
    @Singleton
    public DeleteFileFolUtil provideDeleteFileFolUtil() {
        return new DeleteFileFolUtil();
    }

    @Provides
    @Singleton
    public DeepLinkUtils provideDeepLinkUtils() {
        return new DeepLinkUtils();
    }

    @Provides
    @Singleton
    public OnlineConExtensions provideOnlineConExtensions() {
        return new OnlineConExtensions();
    }

    @Provides
    @Named("android_id")
    @Singleton
    public String provideAndroidId(ConverterApplication application) {
        // Reads Settings.Secure.ANDROID_ID through the application's ContentResolver;
        // Settings.Secure.getString returns null when the setting is absent.
        return Settings.Secure.getString(application.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    // MD5 of the Android ID as lowercase hex; empty if MD5 is unavailable
    @Provides
    @Named("md5")
    @Singleton
    public String provideMd5Hash(@Named("android_id") String android_id) {
        MessageDigest md;
        // Default result, kept when getInstance throws.
        String device_id = "";
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] md5hash;
            // getBytes() uses the platform default charset, and digest() yields 16 bytes, which
            // convertToHex turns into 32 hex characters.
            md.update(android_id.getBytes());
            md5hash = md.digest();
            device_id = convertToHex(md5hash);

        } catch (NoSuchAlgorithmException e) {
            Log.i("TAG", "e.printStackTrace()");
        }
        return device_id;
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first; for example 0xAB (the byte
     * -85) becomes "ab".
     */
    private String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // The byte is sign-extended to int before the unsigned shift, so the mask is needed to
            // keep only the high nibble: -85 is 0xFFFFFFAB, shifted right by 4 and masked it gives
            // 0xA.
            int halfByte = (data[i] >>> 4) & 0x0F;
            // Loop counter: the post-increment test (0 < 1, then 1 < 1) lets the body run exactly
            // twice, once for the high nibble and once for the low one.
            int twoHalves = 0;
            do {
                // Values 0 to 9 map to '0' to '9' and 10 to 15 map to 'a' to 'f'; 0xA gives 'a' +
                // 0 = 'a', 0xB gives 'b'.
                buf.append((0 <= halfByte) && (halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                // Sets up the low nibble for the second pass; 0xAB & 0x0F is 0xB.
                halfByte = data[i] & 0x0F;
            } while (twoHalves++ < 1);
        }
        return buf.toString();
    }

    @Provides
    @Singleton
    public AdRequest provideAdRequest(@Named("md5") String android_id) {
        // The md5 value is only logged; the request is built from an empty AdRequest.Builder, so
        // injection points share one default request.
        LogUtil.error("ad**","release:"+android_id);
        AdRequest request = null;
        request = new AdRequest.Builder().build();
        return request;
    }

    @Provides
    @Singleton
    public AdmobInterstitialAdUtil provideAdmobInterstitialAdUtil() {
        return new AdmobInterstitialAdUtil();
    }

    @Provides
    @Singleton
    public FbInterstitialAdUtil provideFbInterstitialAdUtil() {
        return new FbInterstitialAdUtil();
    }

    @Provides
    @Singleton
    public ShareUtil provideShareUtil() {
        return new ShareUtil();
    }

    @Provides
    @Singleton
    public BillingClientWrapper provideBillingClientWrapper(BillingStream pBillingStream) {
        // Uses BillingClientWrapper.getInstance with the module's application and the injected
        // BillingStream; because provideBillingStream is @Singleton, this is the stream other
        // injection points receive.
        return BillingClientWrapper.getInstance(application, pBillingStream);
    }

    @Provides
    @Singleton
    public BillingStream provideBillingStream() {
        return new BillingStream();
    }

    @Provides
    @Singleton
    public SubBillingManager provideSubBillingManager() {
        return new SubBillingManager();
    }

    @Provides
    @Singleton
    public FirebaseStorage getFirebaseStorage() {
        // Returns the Firebase SDK's default FirebaseStorage instance instead of constructing one.
        return FirebaseStorage.getInstance();
    }

    @Provides
    @Singleton
    public FirebaseDatabase getFirebaseDatabase() {
        // Likewise the SDK's default FirebaseDatabase instance.
        return FirebaseDatabase.getInstance();
    }

    @Provides
    @Singleton
    public CreateImageUtil getCreateImageUtil() {
        return new CreateImageUtil();
    }

    @Provides
    @Singleton
    public AlternateAppUtils provideAlternateAppUtils() {
        return new AlternateAppUtils();
    }

    @Provides
    @Singleton
    public DialogUtils provideDialogUtils() {
        return new DialogUtils();
    }

    @Provides
    @Singleton
    public ZipUtil provideZipUtil() {
        return new ZipUtil();
    }

    @Provides
    @Singleton
    public StorageChangesUtil provideStorageChangesUtil() {
        return new StorageChangesUtil();
    }

    @Provides
    @Singleton
    public ConvertOptionsUtil getConvertOptionsUtil() {
        return new ConvertOptionsUtil();
    }

    @Provides
    @Singleton
    public IsShowAdsUtil getIsShowAdsUtil() {
        return new IsShowAdsUtil();
    }

    @Provides
    @Singleton
    public SaveToExtStorageUtils getSaveToExtStorageUtils() {
        return new SaveToExtStorageUtils();
    }

    @Provides
    @Singleton
    public EpsUtils getEpsUtils() {
        return new EpsUtils();
    }

    @Provides
    @Singleton
    public GetServerFilesUtil getServerFilesUtil() {
        return new GetServerFilesUtil();
    }

    @Provides
    @Singleton
    public ApiClient getApiClient() {
        return new ApiClient();
    }

    @Provides
    @Singleton
    public RemoteConfig getConfig() {
        return new RemoteConfig();
    }

    @Provides
    @Singleton
    public RewardAdsUtil getRewardAdsUtil() {
        return new RewardAdsUtil();
    }

    @Provides
    @Singleton
    public RewardUtil getRewardUtil() {
        return new RewardUtil();
    }

    @Provides
    @Singleton
    public AdsDisableUtil getAdsDisableUtil() {
        return new AdsDisableUtil();
    }

    @Provides
    @Singleton
        public AppOpenAdManager getAppOpenAdManager() {
        // Unlike the other ad helpers, this one is built with the module's application.
        return new AppOpenAdManager(application);
    }


    public BannerBottomAdmobAdsUtil cachedBannerBottomAdmobAdsUtil;
    @Provides
    @Singleton
    public BannerBottomAdmobAdsUtil getBannerBottomAdsUtil() {
        // Null only before the first call; every later call skips construction and returns the
        // stored object.
        if (cachedBannerBottomAdmobAdsUtil == null) {
            cachedBannerBottomAdmobAdsUtil = new BannerBottomAdmobAdsUtil();
        }
        return cachedBannerBottomAdmobAdsUtil;
    }

    @Provides
    @Singleton
    public AiFileConverterUtil getAiFileConverterUtil() {
        return new AiFileConverterUtil();
    }

    @Provides
    @Singleton
    public CampaignUtils getCampaignUtils() {
        return new CampaignUtils();
    }

    @Provides
    @Singleton
    public CreatePDF getCreatePDF(ConverterApplication pApplication) {
        // Built over the application from the graph, which is the module's own field.
        return new CreatePDF(pApplication);
    }

    @Provides
    @Singleton
    public FileSizeCheckerUtil getFileSizeCheckerUtil() {
        return new FileSizeCheckerUtil();
    }

    @Provides
    @Singleton
    public BannerBottomFbAdsUtil getBannerBottomFbAdsUtil() {
        return new BannerBottomFbAdsUtil();
    }

    @Provides
    @Singleton
    public NativeAdsUtil getNativeAdsUtil() {
        return new NativeAdsUtil();
    }

}
