/*
 * Builds and holds the application's shared object graph from one AppModule, and fills the fields
 * of objects that callers create themselves. The Builder checks that a module was given, and the
 * constructor then runs initialize, which creates one DoubleCheck-wrapped provider per module
 * binding. Each binding is therefore produced only on its first get() and reused for the life of
 * this component. Each public inject method passes its argument to a matching method ending in 2,
 * which writes cached singletons into the object through per-class MembersInjector helpers.
 * Targets derived from BaseActivity, BaseFragment or BaseAdsUtil get their base-class fields first
 * and their own after. DbOperations is the one dependency with no cached provider: getDbOperations
 * asks the module for it on every injection that needs it.
 */
package com.mibenor.fileconverter.common.di;

import android.content.res.Resources;
import android.print.PdfPrint;
import android.print.PdfPrint_MembersInjector;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.zentedor.MoreAppsUtils;
import com.zentedor.MoreAppsUtils_MembersInjector;
import com.zentedor.Promo;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.BaseActivity_MembersInjector;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity_MembersInjector;
import com.mibenor.fileconverter.activity.ConvertedRootExtActivity;
import com.mibenor.fileconverter.activity.FaqActivity;
import com.mibenor.fileconverter.activity.FaqActivity_MembersInjector;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.activity.FileConverterActivity_MembersInjector;
import com.mibenor.fileconverter.activity.LimitExceedActivity;
import com.mibenor.fileconverter.activity.LimitExceedActivity_MembersInjector;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.MainActivity_MembersInjector;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity_MembersInjector;
import com.mibenor.fileconverter.activity.PermissionActivity;
import com.mibenor.fileconverter.activity.PermissionActivity_MembersInjector;
import com.mibenor.fileconverter.activity.SettingsActivity;
import com.mibenor.fileconverter.activity.SettingsActivity_MembersInjector;
import com.mibenor.fileconverter.activity.SplashActivity;
import com.mibenor.fileconverter.activity.SplashActivity_MembersInjector;
import com.mibenor.fileconverter.activity.SubInAppProductsActivity;
import com.mibenor.fileconverter.activity.SubInAppProductsActivity_MembersInjector;
import com.mibenor.fileconverter.activity.WebViewPolicyActivity;
import com.mibenor.fileconverter.activity.WebViewPolicyActivity_MembersInjector;
import com.mibenor.fileconverter.adapters.GlideSwipeAdapter;
import com.mibenor.fileconverter.adapters.GlideSwipeAdapter_MembersInjector;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil_MembersInjector;
import com.mibenor.fileconverter.common.ads.AppOpenAdManager;
import com.mibenor.fileconverter.common.ads.AppOpenAdManager_MembersInjector;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomFbAdsUtil;
import com.mibenor.fileconverter.common.ads.BaseAdsUtil;
import com.mibenor.fileconverter.common.ads.BaseAdsUtil_MembersInjector;
import com.mibenor.fileconverter.common.ads.FbInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.IsShowAdsUtil;
import com.mibenor.fileconverter.common.ads.IsShowAdsUtil_MembersInjector;
import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil_MembersInjector;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.ConverterApplication_MembersInjector;
import com.mibenor.fileconverter.common.app.OnlineConExtensions;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.ShowPagesModel;
import com.mibenor.fileconverter.common.modals.ShowPagesModel_MembersInjector;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil_MembersInjector;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.transform.CreateImageUtil_MembersInjector;
import com.mibenor.fileconverter.common.transform.CreatePDF;
import com.mibenor.fileconverter.common.transform.CreatePDF_MembersInjector;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil_MembersInjector;
import com.mibenor.fileconverter.common.utils.AiFileConverterUtil;
import com.mibenor.fileconverter.common.utils.AiFileConverterUtil_MembersInjector;
import com.mibenor.fileconverter.common.utils.AlternateAppUtils;
import com.mibenor.fileconverter.common.utils.AlternateAppUtils_MembersInjector;
import com.mibenor.fileconverter.common.utils.AppInfoUtil;
import com.mibenor.fileconverter.common.utils.AppInfoUtil_MembersInjector;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.DialogUtils_MembersInjector;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil_MembersInjector;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils_MembersInjector;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.GSONUtil_MembersInjector;
import com.mibenor.fileconverter.common.utils.OnlineFileConvertUtils;
import com.mibenor.fileconverter.common.utils.OnlineFileConvertUtils_MembersInjector;
import com.mibenor.fileconverter.common.utils.SdCardUtils;
import com.mibenor.fileconverter.common.utils.SdCardUtils_MembersInjector;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils_MembersInjector;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.common.utils.ZipUtil_MembersInjector;
import com.mibenor.fileconverter.common.utils.firebase.DatabaseRefUtil;
import com.mibenor.fileconverter.common.utils.firebase.DatabaseRefUtil_MembersInjector;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil_MembersInjector;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.eps.ConvertEpsActivity;
import com.mibenor.fileconverter.eps.ConvertEpsActivity_MembersInjector;
import com.mibenor.fileconverter.eps.EpsUtils;
import com.mibenor.fileconverter.eps.EpsUtils_MembersInjector;
import com.mibenor.fileconverter.finance.BillingClientWrapper;
import com.mibenor.fileconverter.finance.BillingClientWrapper_MembersInjector;
import com.mibenor.fileconverter.finance.BillingStream;
import com.mibenor.fileconverter.fragments.BaseFragment;
import com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.ChildFilesFragment;
import com.mibenor.fileconverter.fragments.ChildFilesFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.ConvertedRootExtFragment;
import com.mibenor.fileconverter.fragments.ConvertedRootExtFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.FileConverterFragment;
import com.mibenor.fileconverter.fragments.FileConverterFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.FoldersViewFragment;
import com.mibenor.fileconverter.fragments.FoldersViewFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.MyConvertedFilesFragment;
import com.mibenor.fileconverter.fragments.MyConvertedFilesFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.MyPdfFilesFragment;
import com.mibenor.fileconverter.fragments.MyPdfFilesFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.PdfContentViewFragment;
import com.mibenor.fileconverter.fragments.PdfContentViewFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.PdfFolderFragment;
import com.mibenor.fileconverter.fragments.PdfFolderFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.PdfToImageFragment;
import com.mibenor.fileconverter.fragments.PdfToImageFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.RecentFilesFragment;
import com.mibenor.fileconverter.fragments.RecentFilesFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.SupportedFilesFragment;
import com.mibenor.fileconverter.fragments.SupportedFilesFragment_MembersInjector;
import com.mibenor.fileconverter.fragments.ZipFilesFragment;
import com.mibenor.fileconverter.fragments.ZipFilesFragment_MembersInjector;
import com.mibenor.fileconverter.helper.permission.PermissionsHelper;
import com.mibenor.fileconverter.helper.permission.PermissionsHelper_MembersInjector;
import com.mibenor.fileconverter.helper.views.FileInfoView;
import com.mibenor.fileconverter.helper.views.FileInfoView_MembersInjector;
import com.mibenor.fileconverter.helper.views.PromoView;
import com.mibenor.fileconverter.helper.views.PromoView_MembersInjector;
import com.mibenor.fileconverter.inapp.ConsumableInAppPurchaseHelper;
import com.mibenor.fileconverter.inapp.ConsumableInAppPurchaseHelper_MembersInjector;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.inapp.SubBillingManager_MembersInjector;
import com.mibenor.fileconverter.internalstorage.FileChooserActivity;
import com.mibenor.fileconverter.internalstorage.FileChooserActivity_MembersInjector;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.myrewards.RewardUtil_MembersInjector;
import com.mibenor.fileconverter.notifications.CampaignUtils;
import com.mibenor.fileconverter.notifications.CampaignUtils_MembersInjector;
import com.mibenor.fileconverter.notifications.NotificationUtils;
import com.mibenor.fileconverter.notifications.NotificationUtils_MembersInjector;
import com.mibenor.fileconverter.notifications.service.ViewerMessageListenerService;
import com.mibenor.fileconverter.notifications.service.ViewerMessageListenerService_MembersInjector;
import com.mibenor.fileconverter.recycleviews.ConvertedPdfFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.ConvertedPdfFilesGridRecycler_MembersInjector;
import com.mibenor.fileconverter.recycleviews.MatchingFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.MatchingFilesGridRecycler_MembersInjector;
import com.mibenor.fileconverter.recycleviews.NewConvertedFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.NewConvertedFilesGridRecycler_MembersInjector;
import com.mibenor.fileconverter.recycleviews.OtherAppsHorGridRecycler;
import com.mibenor.fileconverter.recycleviews.OtherAppsHorGridRecycler_MembersInjector;
import com.mibenor.fileconverter.recycleviews.PdfRootFolderGridRecycler;
import com.mibenor.fileconverter.recycleviews.PdfRootFolderGridRecycler_MembersInjector;
import com.mibenor.fileconverter.recycleviews.ShowRootFolderGridRecycler;
import com.mibenor.fileconverter.recycleviews.ShowRootFolderGridRecycler_MembersInjector;
import com.mibenor.fileconverter.recycleviews.SubInAppProductsRecycler;
import com.mibenor.fileconverter.recycleviews.SubInAppProductsRecycler_MembersInjector;
import com.mibenor.fileconverter.recycleviews.SupportedFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.SupportedFilesGridRecycler_MembersInjector;
import com.mibenor.fileconverter.recycleviews.ZipFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.ZipFilesGridRecycler_MembersInjector;
import com.mibenor.fileconverter.retrofitpackage.ApiClient;
import com.mibenor.fileconverter.retrofitpackage.ApiClient_MembersInjector;
import com.mibenor.fileconverter.storagechanges.MatchingFilesAppDocGridRecycler;
import com.mibenor.fileconverter.storagechanges.MatchingFilesAppDocGridRecycler_MembersInjector;
import com.mibenor.fileconverter.storagechanges.MatchingFilesFragStorageChanges;
import com.mibenor.fileconverter.storagechanges.MatchingFilesFragStorageChanges_MembersInjector;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils_MembersInjector;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil_MembersInjector;
import com.mibenor.fileconverter.utils.AppExitUtil;
import com.mibenor.fileconverter.utils.AppExitUtil_MembersInjector;
import com.mibenor.fileconverter.utils.CallApi;
import com.mibenor.fileconverter.utils.CallApi_MembersInjector;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils_MembersInjector;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil_MembersInjector;
import com.mibenor.fileconverter.utils.DeepLinkUtils;
import com.mibenor.fileconverter.utils.DeepLinkUtils_MembersInjector;
import com.mibenor.fileconverter.utils.DeleteFileFolUtil;
import com.mibenor.fileconverter.utils.DeleteFileFolUtil_MembersInjector;
import com.mibenor.fileconverter.utils.DropDownUtil;
import com.mibenor.fileconverter.utils.DropDownUtil_MembersInjector;
import com.mibenor.fileconverter.utils.GetServerFilesUtil;
import com.mibenor.fileconverter.utils.GetServerFilesUtil_MembersInjector;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils_MembersInjector;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil_MembersInjector;
import com.mibenor.fileconverter.utils.PdfToImageUtil;
import com.mibenor.fileconverter.utils.PdfToImageUtil_MembersInjector;
import com.mibenor.fileconverter.utils.RecentUtils;
import com.mibenor.fileconverter.utils.RecentUtils_MembersInjector;
import com.mibenor.fileconverter.utils.ShareUtil;
import com.mibenor.fileconverter.utils.ShareUtil_MembersInjector;
import com.mibenor.fileconverter.utils.SplashAnimationUtils;
import com.mibenor.fileconverter.utils.SplashAnimationUtils_MembersInjector;
import com.mibenor.fileconverter.utils.WebviewToPdf;
import com.mibenor.fileconverter.utils.WebviewToPdf_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached GSONUtil made by the module. SupportedFilesUtils, ConditionsCheckUtils, both
   * matching-files recyclers, RewardAdsUtil and each BaseAdsUtil target all receive this same
   * object for the life of the component.
   */
  public Provider<GSONUtil> gSONUtilProvider;

  /**
   * The most widely read binding in this class; nearly every inject method writes it. DoubleCheck
   * caches the first result, so every receiver, including the ones that get it twice under
   * different field names, holds one RemoteConfig object.
   */
  public Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Read only by injectDatabaseRefUtil2. The module's GetServerFilesUtil here need not be the same
   * object a caller passes to injectGetServerFilesUtil.
   */
  public Provider<GetServerFilesUtil> getServerFilesUtilProvider;

  /**
   * Read by ShowRootFolderGridRecycler, ConvertedPdfFilesGridRecycler and
   * ConvertedRootExtFragment, which all share the one cached ConvertOptionsUtil.
   */
  public Provider<ConvertOptionsUtil> convertOptionsUtilProvider;

  /**
   * Read only by ConditionsCheckUtils and FileConverterFragment.
   */
  public Provider<OnlineConExtensions> onlineConExtensionsProvider;

  /**
   * Shared by FileConverterFragment and the two PDF grid recyclers.
   */
  public Provider<CreateImageUtil> createImageUtilProvider;

  /**
   * Written into GetServerFilesUtil, every BaseFragment-derived fragment and MainActivity. It is a
   * module-made object, so it need not be an instance someone passes to injectFirebaseUtil.
   */
  public Provider<FirebaseUtil> firebaseUtilProvider;

  /**
   * Its factory takes appContextProvider, so initialize assigns this field only after that one.
   * The Prefs object is created on the first get() and is then the same for every receiver.
   */
  public Provider<Prefs> prefsProvider;

  /**
   * Read only by injectCallApi2. Passing an ApiClient to injectApiClient fills that instance but
   * does not change the cached one handed to CallApi.
   */
  public Provider<ApiClient> apiClientProvider;

  /**
   * Read by almost every inject method in this class. Because it is cached, a FunctionUtils seen
   * by an activity and one seen by a helper it calls are the same object.
   */
  public Provider<FunctionUtils> functionUtilsProvider;

  public Provider<SupportedFilesUtils> supportedFilesUtilsProvider;

  /**
   * Kept after initialize so that getDbOperations can call the module directly on every use. Each
   * factory created in initialize was also given this same module.
   */
  public final AppModule appModule;

  public final DaggerAppComponent self = this;

  /**
   * Root of the context-bound bindings. The factories for Prefs, Resources, CreatePDF and
   * androidId all take this provider, and md5 and the AdRequest sit behind androidId, so one
   * application object from the module feeds all of them.
   */
  public Provider<ConverterApplication> appContextProvider;

  /**
   * Declared without a type argument, so its get() yields a plain Object. It is only handed to the
   * md5 factory and is never read directly in this class.
   */
  public Provider androidIdProvider;

  /**
   * Also declared without a type argument. It is only fed into the AdRequest factory, and
   * DoubleCheck means its value is produced at most once per component.
   */
  public Provider md5Provider;

  /**
   * One AdRequest per component. AdmobInterstitialAdUtil, AppOpenAdManager, RewardAdsUtil and
   * BaseAdsUtil targets all receive it through BaseAdsUtil_MembersInjector.injectMAdRequest. It
   * sits at the end of the appContext, androidId and md5 chain built in initialize.
   */
  public Provider<AdRequest> getAdRequestProvider;

  public Provider<DialogUtils> dialogUtilsProvider;

  /**
   * SubBillingManager receives this cached BillingStream directly. The BillingClientWrapper
   * factory is given this same provider, so any stream that factory pulls from it is the same
   * object the manager holds.
   */
  public Provider<BillingStream> provideBillingStreamProvider;

  /**
   * Shared by the subscription screen, the splash, main, limit and FAQ activities,
   * FileSizeCheckerUtil, several fragments and SubInAppProductsRecycler. All of them talk to one
   * SubBillingManager.
   */
  public Provider<SubBillingManager> subBillingManagerProvider;

  /**
   * Read only by injectSplashActivity2.
   */
  public Provider<AppOpenAdManager> appOpenAdManagerProvider;

  /**
   * Read only by injectNotificationUtils2.
   */
  public Provider<CampaignUtils> campaignUtilsProvider;

  /**
   * Built from provideBillingStreamProvider and read only by injectSubBillingManager2.
   */
  public Provider<BillingClientWrapper> provideBillingWrapperProvider;

  public Provider<MoreAppsUtils> moreAppsUtilsProvider;

  public Provider<NavigationActionUtils> navigationActionUtilsProvider;

  /**
   * Its factory takes appContextProvider, so every Resources handed out here comes from the one
   * cached application object.
   */
  public Provider<Resources> getResourcesProvider;

  public Provider<Gson> gsonProvider;

  /**
   * The most-shared ad helper. It goes to every BaseActivity and BaseFragment target, several
   * recyclers, ShareUtil, ConvertOptionsUtil, ConditionsCheckUtils and FileSizeCheckerUtil, so all
   * of them see one ad object.
   */
  public Provider<AdmobInterstitialAdUtil> getAdmobInterstitialAdUtilProvider;

  public Provider<RecentUtils> recentUtilsProvider;

  public Provider<AdsDisableUtil> getAdsDisableUtilProvider;

  public Provider<AppInfoUtil> getAppInfoUtilProvider;

  public Provider<RewardAdsUtil> getRewardAdsUtilProvider;

  public Provider<IsShowAdsUtil> getIsShowAdsUtilProvider;

  /**
   * Read by ConditionsCheckUtils and both matching-files recyclers. FileSizeCheckerUtil instances
   * passed to injectFileSizeCheckerUtil are filled separately.
   */
  public Provider<FileSizeCheckerUtil> getFileSizeCheckerUtilInstanceProvider;

  public Provider<StorageChangesUtil> getStorageChangesUtilProvider;

  public Provider<FileUtils> getFilesUtilProvider;

  /**
   * Read only by injectDatabaseRefUtil2.
   */
  public Provider<FirebaseDatabase> getFirebaseDatabaseProvider;

  public Provider<SaveToExtStorageUtils> getSaveToExtStorageUtilsProvider;

  public Provider<SdCardUtils> getSdCardUtilsProvider;

  public Provider<NativeAdsUtil> getNativeAdsUtilProvider;

  public Provider<BannerBottomAdmobAdsUtil> getBannerBottomAdsUtilProvider;

  public Provider<BannerBottomFbAdsUtil> getBannerBottomFbAdsUtilProvider;

  /**
   * Read only by injectAdmobInterstitialAdUtil2.
   */
  public Provider<FbInterstitialAdUtil> getFbInterstitialAdUtilProvider;

  public Provider<RewardUtil> getRewardUtilProvider;

  public Provider<EpsUtils> getEpsUtilsProvider;

  /**
   * Read by FileSizeCheckerUtil and FileConverterFragment.
   */
  public Provider<AiFileConverterUtil> getAiFileConverterUtilProvider;

  /**
   * Its factory takes appContextProvider. The cached CreatePDF goes to AiFileConverterUtil,
   * CreateImageUtil and FileConverterFragment.
   */
  public Provider<CreatePDF> getCreatePdfProvider;

  /**
   * Shared by DropDownUtil and the converted-files, folders, PDF-files and recent-files fragments.
   */
  public Provider<ZipUtil> getZipUtilProvider;

  public Provider<AlternateAppUtils> provideAlternateAppUtilsProvider;

  public Provider<OpenActivityUtil> openActivityUtilProvider;

  public Provider<NotificationUtils> getNotificationUtilsProvider;

  public Provider<ShareUtil> getShareUtilsProvider;

  public Provider<DeepLinkUtils> getDeepLinkUtilsProvider;

  /**
   * Read by ConvertedPdfWithinFolderActivity and MyConvertedFilesFragment only.
   */
  public Provider<DeleteFileFolUtil> provideDeleteFileFolUtilProvider;

  /**
   * Private, so a component can only come from Builder.build, which has already rejected a missing
   * module. Wiring happens here, but no binding is produced yet: DoubleCheck defers each factory
   * until its provider's first get().
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);
  }

  /**
   * Callers must call appModule on the returned Builder before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns one DoubleCheck-wrapped provider per module binding. Order matters only where a
   * factory takes another provider, because that factory receives the field's value at the moment
   * of the call. The chains are: appContext before Prefs, Resources, CreatePDF and androidId;
   * androidId before md5 before AdRequest; and billing stream before billing wrapper. Moving the
   * md5 line above the androidId line, for example, would hand the md5 factory null.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final AppModule appModuleParam) {
    // First assignment on purpose: four later factories are passed this field and would otherwise
    // get null.
    this.appContextProvider = DoubleCheck.provider(AppModule_AppContextFactory.create(appModuleParam));
    // Depends on the line above having run; the Prefs factory keeps the appContextProvider
    // reference it is given here.
    this.prefsProvider = DoubleCheck.provider(AppModule_GetPrefsFactory.create(appModuleParam, appContextProvider));
    this.getFirebaseDatabaseProvider = DoubleCheck.provider(AppModule_GetFirebaseDatabaseFactory.create(appModuleParam));
    this.functionUtilsProvider = DoubleCheck.provider(AppModule_GetFunctionalUtilsFactory.create(appModuleParam));
    this.dialogUtilsProvider = DoubleCheck.provider(AppModule_GetDialogUtilsFactory.create(appModuleParam));
    this.getServerFilesUtilProvider = DoubleCheck.provider(AppModule_GetServerFilesUtilFactory.create(appModuleParam));
    this.getAdsDisableUtilProvider = DoubleCheck.provider(AppModule_GetAdsDisableUtilFactory.create(appModuleParam));
    this.getRewardUtilProvider = DoubleCheck.provider(AppModule_GetRewardUtilFactory.create(appModuleParam));
    this.remoteConfigProvider = DoubleCheck.provider(AppModule_GetConfigFactory.create(appModuleParam));
    this.getBannerBottomAdsUtilProvider = DoubleCheck.provider(AppModule_GetBannerBottomAdsUtilFactory.create(appModuleParam));
    this.getBannerBottomFbAdsUtilProvider = DoubleCheck.provider(AppModule_GetBannerBottomFbAdsUtilFactory.create(appModuleParam));
    this.getAdmobInterstitialAdUtilProvider = DoubleCheck.provider(AppModule_GetAdmobInterstitialAdUtilFactory.create(appModuleParam));
    this.getIsShowAdsUtilProvider = DoubleCheck.provider(AppModule_GetIsShowAdsUtilFactory.create(appModuleParam));
    this.openActivityUtilProvider = DoubleCheck.provider(AppModule_GetOpenActivityUtilFactory.create(appModuleParam));
    this.getAppInfoUtilProvider = DoubleCheck.provider(AppModule_GetAppInfoUtilFactory.create(appModuleParam));
    this.supportedFilesUtilsProvider = DoubleCheck.provider(AppModule_GetSupportedFilesUtilFactory.create(appModuleParam));
    this.moreAppsUtilsProvider = DoubleCheck.provider(AppModule_GetMoreAppsUtilFactory.create(appModuleParam));
    this.firebaseUtilProvider = DoubleCheck.provider(AppModule_GetFirebaseUtilFactory.create(appModuleParam));
    this.navigationActionUtilsProvider = DoubleCheck.provider(AppModule_GetNavigationUtilsFactory.create(appModuleParam));
    this.getShareUtilsProvider = DoubleCheck.provider(AppModule_GetShareUtilsFactory.create(appModuleParam));
    this.getDeepLinkUtilsProvider = DoubleCheck.provider(AppModule_GetDeepLinkUtilsFactory.create(appModuleParam));
    this.getSdCardUtilsProvider = DoubleCheck.provider(AppModule_GetSdCardUtilsFactory.create(appModuleParam));
    this.getNotificationUtilsProvider = DoubleCheck.provider(AppModule_GetNotificationUtilsFactory.create(appModuleParam));
    this.getStorageChangesUtilProvider = DoubleCheck.provider(AppModule_GetStorageChangesUtilFactory.create(appModuleParam));
    this.subBillingManagerProvider = DoubleCheck.provider(AppModule_GetSubBillingManagerFactory.create(appModuleParam));
    this.getFilesUtilProvider = DoubleCheck.provider(AppModule_GetFilesUtilFactory.create(appModuleParam));
    this.getRewardAdsUtilProvider = DoubleCheck.provider(AppModule_GetRewardAdsUtilFactory.create(appModuleParam));
    this.gsonProvider = DoubleCheck.provider(AppModule_GetGsonFactory.create(appModuleParam));
    this.getNativeAdsUtilProvider = DoubleCheck.provider(AppModule_GetNativeAdsUtilFactory.create(appModuleParam));
    this.gSONUtilProvider = DoubleCheck.provider(AppModule_GetGsonUtilFactory.create(appModuleParam));
    this.recentUtilsProvider = DoubleCheck.provider(AppModule_GetRecentUtilsFactory.create(appModuleParam));
    this.getFileSizeCheckerUtilInstanceProvider = DoubleCheck.provider(AppModule_GetFileSizeCheckerUtilInstanceFactory.create(appModuleParam));
    // Like Prefs, both of these take appContextProvider, which is already set at the top of this
    // method.
    this.getResourcesProvider = DoubleCheck.provider(AppModule_GetResourcesFactory.create(appModuleParam, appContextProvider));
    this.getCreatePdfProvider = DoubleCheck.provider(AppModule_GetCreatePdfFactory.create(appModuleParam, appContextProvider));
    this.createImageUtilProvider = DoubleCheck.provider(AppModule_GetCreateImageUtilFactory.create(appModuleParam));
    this.getZipUtilProvider = DoubleCheck.provider(AppModule_GetZipUtilFactory.create(appModuleParam));
    this.getSaveToExtStorageUtilsProvider = DoubleCheck.provider(AppModule_GetSaveToExtStorageUtilsFactory.create(appModuleParam));
    this.convertOptionsUtilProvider = DoubleCheck.provider(AppModule_GetConOptionUtilsFactory.create(appModuleParam));
    // Start of a chain whose three lines must keep this order, since each factory takes the
    // provider assigned just before it. With DoubleCheck on every link, the androidId and md5
    // values behind the AdRequest are each produced at most once per component, however many ad
    // helpers are injected.
    this.androidIdProvider = DoubleCheck.provider(AppModule_AndroidIdFactory.create(appModuleParam, appContextProvider));
    this.md5Provider = DoubleCheck.provider(AppModule_Md5Factory.create(appModuleParam, androidIdProvider));
    this.getAdRequestProvider = DoubleCheck.provider(AppModule_GetAdRequestFactory.create(appModuleParam, md5Provider));
    this.getFbInterstitialAdUtilProvider = DoubleCheck.provider(AppModule_GetFbInterstitialAdUtilFactory.create(appModuleParam));
    this.getAiFileConverterUtilProvider = DoubleCheck.provider(AppModule_GetAiFileConverterUtilFactory.create(appModuleParam));
    this.onlineConExtensionsProvider = DoubleCheck.provider(AppModule_GetAConExtensionsFactory.create(appModuleParam));
    this.getEpsUtilsProvider = DoubleCheck.provider(AppModule_GetEpsUtilsFactory.create(appModuleParam));
    this.appOpenAdManagerProvider = DoubleCheck.provider(AppModule_GetAppOpenAdManagerFactory.create(appModuleParam));
    this.provideDeleteFileFolUtilProvider = DoubleCheck.provider(AppModule_ProvideDeleteFileFolUtilFactory.create(appModuleParam));
    this.provideAlternateAppUtilsProvider = DoubleCheck.provider(AppModule_ProvideAlternateAppUtilsFactory.create(appModuleParam));
    // Assigned before the wrapper below, whose factory takes this provider as an argument.
    this.provideBillingStreamProvider = DoubleCheck.provider(AppModule_ProvideBillingStreamFactory.create(appModuleParam));
    this.provideBillingWrapperProvider = DoubleCheck.provider(AppModule_ProvideBillingWrapperFactory.create(appModuleParam, provideBillingStreamProvider));
    this.campaignUtilsProvider = DoubleCheck.provider(AppModule_GetCampaignUtilsFactory.create(appModuleParam));
    // Last, since no factory in this method takes it as an argument.
    this.apiClientProvider = DoubleCheck.provider(AppModule_GetApiClientFactory.create(appModuleParam));
  }

  /**
   * Each public inject method here passes its argument to the matching method ending in 2 and
   * drops the returned reference. The caller's own object is therefore filled in place, and it
   * must already be constructed.
   */
  @Override
  public void injectRemoteConfigUtil(RemoteConfigUtil remoteConfigUtil) {
    injectRemoteConfigUtil2(remoteConfigUtil);
  }

  /**
   * Writes the shared RemoteConfig and Prefs. Both get() calls return cached singletons, so
   * calling this twice on one object writes the same references again.
   */
  public final RemoteConfigUtil injectRemoteConfigUtil2(RemoteConfigUtil instance) {
    RemoteConfigUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    RemoteConfigUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * A DatabaseRefUtil passed here is filled by injectDatabaseRefUtil2.
   */
  @Override
  public void injectDatabaseRefUtil(DatabaseRefUtil databaseRefUtil) {
    injectDatabaseRefUtil2(databaseRefUtil);
  }

  @Override
  public void injectGSONUtil(GSONUtil gsonUtil) {
    injectGSONUtil2(gsonUtil);
  }

  /**
   * CallApi is one of six targets that also receive a DbOperations. That value comes from
   * getDbOperations, a module call made each time, rather than from a cached provider.
   */
  @Override
  public void injectCallApi(CallApi callApi) {
    injectCallApi2(callApi);
  }

  @Override
  public void injectGetServerFilesUtil(GetServerFilesUtil getServerFilesUtil) {
    injectGetServerFilesUtil2(getServerFilesUtil);
  }

  @Override
  public void injectConvertOptionsUtil(ConvertOptionsUtil convertOptionsUtil) {
    injectConvertOptionsUtil2(convertOptionsUtil);
  }

  @Override
  public void injectOnlineFileConvertUtils(OnlineFileConvertUtils onlineFileConvertUtils) {
    injectOnlineFileConvertUtils2(onlineFileConvertUtils);
  }

  @Override
  public void injectFunctionUtils(FunctionUtils functionUtils) {
    injectFunctionUtils2(functionUtils);
  }

  @Override
  public void injectApiClient(ApiClient apiClient) {
    injectApiClient2(apiClient);
  }

  @Override
  public void injectSupportedFilesUtils(SupportedFilesUtils supportedFilesUtils) {
    injectSupportedFilesUtils2(supportedFilesUtils);
  }

  @Override
  public void injectGlideSwipeAdapter(GlideSwipeAdapter glideSwipeAdapter) {
    injectGlideSwipeAdapter2(glideSwipeAdapter);
  }

  /**
   * PdfPrint lives in the android.print package but is filled like the app's own classes; see
   * injectPdfPrint2.
   */
  @Override
  public void injectPdfPrint(PdfPrint pdfPrint) {
    injectPdfPrint2(pdfPrint);
  }

  @Override
  public void injectPromo(Promo promo) {

  }

  /**
   * Fills the passed manager. This may be a different object from the subBillingManagerProvider
   * singleton that activities and fragments receive.
   */
  @Override
  public void injectSubBillingManager(SubBillingManager subBillingManager) {
    injectSubBillingManager2(subBillingManager);
  }

  @Override
  public void injectConsumableInAppPurchaseHelper(
      ConsumableInAppPurchaseHelper consumableInAppPurchaseHelper) {
    injectConsumableInAppPurchaseHelper2(consumableInAppPurchaseHelper);
  }

  @Override
  public void injectSubInAppProductsActivity(
      SubInAppProductsActivity subInAppProductsActivity) {
    injectSubInAppProductsActivity2(subInAppProductsActivity);
  }

  @Override
  public void injectViewerMessageListenerService(
      ViewerMessageListenerService viewerMessageListenerService) {
    injectViewerMessageListenerService2(viewerMessageListenerService);
  }

  @Override
  public void injectRecentUtils(RecentUtils recentUtils) {
    injectRecentUtils2(recentUtils);
  }

  @Override
  public void injectFileInfoView(FileInfoView fileInfoView) {
    injectFileInfoView2(fileInfoView);
  }

  @Override
  public void injectAdmobInterstitialAdUtil(AdmobInterstitialAdUtil admobInterstitialAdUtil) {
    injectAdmobInterstitialAdUtil2(admobInterstitialAdUtil);
  }

  @Override
  public void injectIsShowAdsUtil(IsShowAdsUtil isShowAdsUtil) {
    injectIsShowAdsUtil2(isShowAdsUtil);
  }

  /**
   * ConverterApplication gets only Prefs. Filling it does not change appContextProvider, which
   * holds whatever object the module supplies.
   */
  @Override
  public void injectConverterApplication(ConverterApplication converterApplication) {
    injectConverterApplication2(converterApplication);
  }

  @Override
  public void injectFirebaseUtil(FirebaseUtil firebaseUtil) {
    injectFirebaseUtil2(firebaseUtil);
  }

  @Override
  public void injectCampaignUtils(CampaignUtils campaignUtils) {
    injectCampaignUtils2(campaignUtils);
  }

  @Override
  public void injectSaveToExtStorageUtils(SaveToExtStorageUtils saveToExtStorageUtils) {
    injectSaveToExtStorageUtils2(saveToExtStorageUtils);
  }

  @Override
  public void injectOtherAppsHorGridRecycler(OtherAppsHorGridRecycler otherAppsHorGridRecycler) {
    injectOtherAppsHorGridRecycler2(otherAppsHorGridRecycler);
  }

  @Override
  public void injectSplashAnimationUtils(SplashAnimationUtils splashAnimationUtils) {
    injectSplashAnimationUtils2(splashAnimationUtils);
  }

  @Override
  public void injectMoreAppsUtils(MoreAppsUtils moreAppsUtils) {
    injectMoreAppsUtils2(moreAppsUtils);
  }

  @Override
  public void injectDeepLinkUtils(DeepLinkUtils deepLinkUtils) {
    injectDeepLinkUtils2(deepLinkUtils);
  }

  @Override
  public void injectDropDownUtil(DropDownUtil dropDownUtil) {
    injectDropDownUtil2(dropDownUtil);
  }

  @Override
  public void injectAppExitUtil(AppExitUtil appExitUtil) {
    injectAppExitUtil2(appExitUtil);
  }

  @Override
  public void injectConditionsCheckUtils(ConditionsCheckUtils conditionsCheckUtils) {
    injectConditionsCheckUtils2(conditionsCheckUtils);
  }

  @Override
  public void injectNotificationUtils(NotificationUtils notificationUtils) {
    injectNotificationUtils2(notificationUtils);
  }

  @Override
  public void injectMatchingFilesAppDocGridRecycler(
      MatchingFilesAppDocGridRecycler matchingFilesAppDocGridRecycler) {
    injectMatchingFilesAppDocGridRecycler2(matchingFilesAppDocGridRecycler);
  }

  /**
   * Dispatch is by method name, not runtime type. A subclass passed here, such as an
   * AdmobInterstitialAdUtil, receives only the five base fields, never its own.
   */
  @Override
  public void injectBaseAdsUtil(BaseAdsUtil baseAdsUtil) {
    injectBaseAdsUtil2(baseAdsUtil);
  }

  @Override
  public void injectFileSizeCheckerUtil(FileSizeCheckerUtil fileSizeCheckerUtil) {
    injectFileSizeCheckerUtil2(fileSizeCheckerUtil);
  }

  /**
   * A MatchingFilesFragStorageChanges passed here is filled by
   * injectMatchingFilesFragStorageChanges2.
   */
  @Override
  public void injectMatchingFilesFragStorageChanges(MatchingFilesFragStorageChanges matchingFilesFragStorageChanges) {
    injectMatchingFilesFragStorageChanges2(matchingFilesFragStorageChanges);
  }

  @Override
  public void injectRewardUtil(RewardUtil rewardUtil) {
    injectRewardUtil2(rewardUtil);
  }

  @Override
  public void injectBillingClientWrapper(BillingClientWrapper billingClientWrapper) {
    injectBillingClientWrapper2(billingClientWrapper);
  }

  @Override
  public void injectDeleteFileFolUtil(DeleteFileFolUtil deleteFileFolUtil) {
    injectDeleteFileFolUtil2(deleteFileFolUtil);
  }

  @Override
  public void injectAiFileConverterUtil(AiFileConverterUtil aiFileConverterUtil) {
    injectAiFileConverterUtil2(aiFileConverterUtil);
  }

  @Override
  public void injectCreatePDF(CreatePDF createPDF) {
    injectCreatePDF2(createPDF);
  }

  @Override
  public void injectCreateImageUtil(CreateImageUtil createImageUtil) {
    injectCreateImageUtil2(createImageUtil);
  }

  @Override
  public void injectEpsUtils(EpsUtils epsUtils) {
    injectEpsUtils2(epsUtils);
  }

  @Override
  public void injectAppOpenAdManager(AppOpenAdManager appOpenAdManager) {
    injectAppOpenAdManager2(appOpenAdManager);
  }

  @Override
  public void injectSdCardUtils(SdCardUtils sdCardUtils) {
    injectSdCardUtils2(sdCardUtils);
  }

  @Override
  public void injectDialogUtils(DialogUtils dialogUtils) {
    injectDialogUtils2(dialogUtils);
  }

  @Override
  public void injectNavigationActionUtils(NavigationActionUtils navigationActionUtils) {
    injectNavigationActionUtils2(navigationActionUtils);
  }

  @Override
  public void injectStorageChangesUtil(StorageChangesUtil storageChangesUtil) {
    injectStorageChangesUtil2(storageChangesUtil);
  }

  @Override
  public void injectAlternateAppUtils(AlternateAppUtils alternateAppUtils) {
    injectAlternateAppUtils2(alternateAppUtils);
  }

  /**
   * A fragment subclass passed here gets only the six BaseFragment fields; its own fields are
   * filled only through its dedicated inject method.
   */
  @Override
  public void injectBaseFragment(com.mibenor.fileconverter.fragments.BaseFragment baseFragment) {
    injectBaseFragment2(baseFragment);
  }

  /**
   * As with fragments, an activity subclass passed here receives only the eleven BaseActivity
   * fields and none of its own.
   */
  @Override
  public void injectBaseActivity(BaseActivity baseActivity) {
    injectBaseActivity2(baseActivity);
  }

  @Override
  public void injectRewardAdsUtil(RewardAdsUtil rewardAdsUtil) {
    injectRewardAdsUtil2(rewardAdsUtil);
  }

  @Override
  public void injectShowPagesModel(ShowPagesModel showPagesModel) {
    injectShowPagesModel2(showPagesModel);
  }

  @Override
  public void injectOpenActivityUtil(OpenActivityUtil openActivityUtil) {
    injectOpenActivityUtil2(openActivityUtil);
  }

  @Override
  public void injectWebviewToPdf(WebviewToPdf webviewToPdf) {
    injectWebviewToPdf2(webviewToPdf);
  }

  @Override
  public void injectAppInfoUtil(AppInfoUtil appInfoUtil) {
    injectAppInfoUtil2(appInfoUtil);
  }

  @Override
  public void injectAdsDisableUtil(AdsDisableUtil adsDisableUtil) {
    injectAdsDisableUtil2(adsDisableUtil);
  }

  @Override
  public void injectShareUtil(ShareUtil shareUtil) {
    injectShareUtil2(shareUtil);
  }

  @Override
  public void injectZipUtil(ZipUtil zipUtil) {
    injectZipUtil2(zipUtil);
  }

  @Override
  public void injectPdfToImageUtil(PdfToImageUtil pdfToImageUtil) {
    injectPdfToImageUtil2(pdfToImageUtil);
  }

  @Override
  public void injectPermissionsHelper(PermissionsHelper permissionsHelper) {
    injectPermissionsHelper2(permissionsHelper);
  }

  @Override
  public void injectPromoView(PromoView promoView) {
    injectPromoView2(promoView);
  }

  @Override
  public void injectMatchingFilesGridRecycler(
      MatchingFilesGridRecycler matchingFilesGridRecycler) {
    injectMatchingFilesGridRecycler2(matchingFilesGridRecycler);
  }

  @Override
  public void injectShowRootFolderGridRecycler(
      ShowRootFolderGridRecycler showRootFolderGridRecycler) {
    injectShowRootFolderGridRecycler2(showRootFolderGridRecycler);
  }

  @Override
  public void injectNewConvertedFilesGridRecycler(
      NewConvertedFilesGridRecycler newConvertedFilesGridRecycler) {
    injectNewConvertedFilesGridRecycler2(newConvertedFilesGridRecycler);
  }

  @Override
  public void injectPdfRootFolderGridRecycler(
      PdfRootFolderGridRecycler pdfRootFolderGridRecycler) {
    injectPdfRootFolderGridRecycler2(pdfRootFolderGridRecycler);
  }

  @Override
  public void injectConvertedPdfFilesGridRecycler(
      ConvertedPdfFilesGridRecycler convertedPdfFilesGridRecycler) {
    injectConvertedPdfFilesGridRecycler2(convertedPdfFilesGridRecycler);
  }

  @Override
  public void injectZipFilesGridRecycler(ZipFilesGridRecycler zipFilesGridRecycler) {
    injectZipFilesGridRecycler2(zipFilesGridRecycler);
  }

  @Override
  public void injectSupportedFilesGridRecycler(
      SupportedFilesGridRecycler supportedFilesGridRecycler) {
    injectSupportedFilesGridRecycler2(supportedFilesGridRecycler);
  }

  @Override
  public void injectSubInAppProductsRecycler(
      SubInAppProductsRecycler subInAppProductsRecycler) {
    injectSubInAppProductsRecycler2(subInAppProductsRecycler);
  }

  @Override
  public void injectChildFilesFragment(ChildFilesFragment childFilesFragment) {
    injectChildFilesFragment2(childFilesFragment);
  }

  @Override
  public void injectFoldersViewFragment(FoldersViewFragment foldersViewFragment) {
    injectFoldersViewFragment2(foldersViewFragment);
  }

  @Override
  public void injectMyConvertedFilesFragment(
      MyConvertedFilesFragment myConvertedFilesFragment) {
    injectMyConvertedFilesFragment2(myConvertedFilesFragment);
  }

  @Override
  public void injectMyPdfFilesFragment(MyPdfFilesFragment myPdfFilesFragment) {
    injectMyPdfFilesFragment2(myPdfFilesFragment);
  }

  @Override
  public void injectPdfContentViewFragment(PdfContentViewFragment pdfContentViewFragment) {
    injectPdfContentViewFragment2(pdfContentViewFragment);
  }

  @Override
  public void injectRecentFilesFragment(RecentFilesFragment recentFilesFragment) {
    injectRecentFilesFragment2(recentFilesFragment);
  }

  @Override
  public void injectFileConverterFragment(FileConverterFragment fileConverterFragment) {
    injectFileConverterFragment2(fileConverterFragment);
  }

  @Override
  public void injectPdfFolderFragment(PdfFolderFragment pdfFolderFragment) {
    injectPdfFolderFragment2(pdfFolderFragment);
  }

  @Override
  public void injectMatchingFilesFragment(MatchingFilesFragment matchingFilesFragment) {
    injectMatchingFilesFragment2(matchingFilesFragment);
  }

  @Override
  public void injectPdfToImageFragment(PdfToImageFragment pdfToImageFragment) {
    injectPdfToImageFragment2(pdfToImageFragment);
  }

  @Override
  public void injectZipFilesFragment(ZipFilesFragment zipFilesFragment) {
    injectZipFilesFragment2(zipFilesFragment);
  }

  @Override
  public void injectSupportedFilesFragment(
      SupportedFilesFragment supportedFilesFragment) {
    injectSupportedFilesFragment2(supportedFilesFragment);
  }

  @Override
  public void injectConvertedRootExtFragment(
      ConvertedRootExtFragment convertedRootExtFragment) {
    injectConvertedRootExtFragment2(convertedRootExtFragment);
  }

  /**
   * MainActivity is the largest target in this class; see injectMainActivity2 for the order of its
   * writes.
   */
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    injectMainActivity2(mainActivity);
  }

  @Override
  public void injectLimitExceedActivity(LimitExceedActivity limitExceedActivity) {
    injectLimitExceedActivity2(limitExceedActivity);
  }

  @Override
  public void injectMatchingFilesActivity(MatchingFilesActivity matchingFilesActivity) {
    injectMatchingFilesActivity2(matchingFilesActivity);
  }

  @Override
  public void injectConvertedPdfWithinFolderActivity(
      ConvertedPdfWithinFolderActivity convertedPdfWithinFolderActivity) {
    injectConvertedPdfWithinFolderActivity2(convertedPdfWithinFolderActivity);
  }

  @Override
  public void injectConvertedRootExtActivity(ConvertedRootExtActivity convertedRootExtActivity) {
    injectConvertedRootExtActivity2(convertedRootExtActivity);
  }

  @Override
  public void injectWebViewPolicyActivity(WebViewPolicyActivity webViewPolicyActivity) {
    injectWebViewPolicyActivity2(webViewPolicyActivity);
  }

  @Override
  public void injectFaqActivity(FaqActivity faqActivity) {
    injectFaqActivity2(faqActivity);
  }

  @Override
  public void injectFileChooserActivity(FileChooserActivity fileChooserActivity) {
    injectFileChooserActivity2(fileChooserActivity);
  }

  @Override
  public void injectFileConverterActivity(FileConverterActivity fileConverterActivity) {
    injectFileConverterActivity2(fileConverterActivity);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity settingsActivity) {
    injectSettingsActivity2(settingsActivity);
  }

  @Override
  public void injectPermissionActivity(PermissionActivity permissionActivity) {
    injectPermissionActivity2(permissionActivity);
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    injectSplashActivity2(splashActivity);
  }

  @Override
  public void injectConvertEpsActivity(ConvertEpsActivity convertEpsActivity) {
    injectConvertEpsActivity2(convertEpsActivity);
  }

  /**
   * DbOperations has no cached provider. Each call goes straight to the module with the cached
   * application object, so every injection needing it makes a separate module call. Whether two
   * targets end up sharing one DbOperations depends only on that module method. Its six callers
   * are CallApi, OnlineFileConvertUtils, MatchingFilesAppDocGridRecycler, FileConverterFragment,
   * StorageChangesUtil and MatchingFilesFragStorageChanges.
   */
  public final DbOperations getDbOperations() {
    return AppModule_GetDbOperationsFactory.provideDbOperations(appModule, appContextProvider.get());
  }

  /**
   * Writes seven cached singletons through set-prefixed injector methods, including the Firebase
   * database and GetServerFilesUtil, then returns the same instance. It is the only reader of both
   * of those providers.
   */
  public final DatabaseRefUtil injectDatabaseRefUtil2(DatabaseRefUtil instance) {
    DatabaseRefUtil_MembersInjector.setDatabase(instance, getFirebaseDatabaseProvider.get());
    DatabaseRefUtil_MembersInjector.setPrefs(instance, prefsProvider.get());
    DatabaseRefUtil_MembersInjector.setFunctionUtils(instance, functionUtilsProvider.get());
    DatabaseRefUtil_MembersInjector.setDialogUtils(instance, dialogUtilsProvider.get());
    DatabaseRefUtil_MembersInjector.setServerFilesUtil(instance, getServerFilesUtilProvider.get());
    DatabaseRefUtil_MembersInjector.setAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    DatabaseRefUtil_MembersInjector.setRewardUtil(instance, getRewardUtilProvider.get());
    return instance;
  }

  /**
   * The Gson written here is the cached object that CallApi, FunctionUtils, RecentUtils,
   * StorageChangesUtil and ConsumableInAppPurchaseHelper also receive. The GSONUtil filled here
   * need not be the gSONUtilProvider singleton other classes hold.
   */
  public final GSONUtil injectGSONUtil2(GSONUtil instance) {
    GSONUtil_MembersInjector.injectGson(instance, gsonProvider.get());
    GSONUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Receives seven dependencies. The ApiClient and the other five are shared cached objects, but
   * the DbOperations comes from a fresh getDbOperations call for every CallApi filled.
   * RemoteConfig goes into a field set by injectRemoteConfigAlt, yet it is the same object every
   * other class gets.
   */
  public final CallApi injectCallApi2(CallApi instance) {
    CallApi_MembersInjector.injectGson(instance, gsonProvider.get());
    CallApi_MembersInjector.injectPrefs(instance, prefsProvider.get());
    CallApi_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    CallApi_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    CallApi_MembersInjector.injectDbOperations(instance, getDbOperations());
    CallApi_MembersInjector.injectRemoteConfigAlt(instance, remoteConfigProvider.get());
    CallApi_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    return instance;
  }

  /**
   * Reading firebaseUtilProvider here creates the module's FirebaseUtil on first use if no earlier
   * injection has done so.
   */
  public final GetServerFilesUtil injectGetServerFilesUtil2(GetServerFilesUtil instance) {
    GetServerFilesUtil_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    GetServerFilesUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * The four writes use the injector's M-prefixed names as they stand. Each value is a cached
   * singleton, among them the shared AdmobInterstitialAdUtil.
   */
  public final ConvertOptionsUtil injectConvertOptionsUtil2(ConvertOptionsUtil instance) {
    ConvertOptionsUtil_MembersInjector.injectMDialogUtils(instance, dialogUtilsProvider.get());
    ConvertOptionsUtil_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    ConvertOptionsUtil_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    ConvertOptionsUtil_MembersInjector.injectMAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    return instance;
  }

  /**
   * The Resources value comes through getResourcesProvider, which depends on appContextProvider.
   * The DbOperations is a separate module call per injection.
   */
  public final OnlineFileConvertUtils injectOnlineFileConvertUtils2(OnlineFileConvertUtils instance) {
    OnlineFileConvertUtils_MembersInjector.injectResources(instance, getResourcesProvider.get());
    OnlineFileConvertUtils_MembersInjector.injectDbOperations(instance, getDbOperations());
    OnlineFileConvertUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * FunctionUtils is read by almost every other inject method, but here it is the target and
   * receives Prefs, Gson and RemoteConfig. The object passed in is filled in place and need not be
   * the functionUtilsProvider singleton.
   */
  public final FunctionUtils injectFunctionUtils2(FunctionUtils instance) {
    FunctionUtils_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    FunctionUtils_MembersInjector.injectGson(instance, gsonProvider.get());
    FunctionUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Only Prefs is injected, and only into the instance passed in.
   */
  public final ApiClient injectApiClient2(ApiClient instance) {
    ApiClient_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Five cached helpers. The SdCardUtils and RecentUtils are the module's singletons, not
   * instances filled through their own inject methods unless a caller passed those same objects.
   */
  public final SupportedFilesUtils injectSupportedFilesUtils2(SupportedFilesUtils instance) {
    SupportedFilesUtils_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    SupportedFilesUtils_MembersInjector.injectSdCardUtils(instance, getSdCardUtilsProvider.get());
    SupportedFilesUtils_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    SupportedFilesUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    SupportedFilesUtils_MembersInjector.injectRecentUtils(instance, recentUtilsProvider.get());
    return instance;
  }

  /**
   * Receives the application object and a Resources value whose factory was built on the same
   * appContextProvider, so both come from one application.
   */
  public final GlideSwipeAdapter injectGlideSwipeAdapter2(GlideSwipeAdapter instance) {
    GlideSwipeAdapter_MembersInjector.injectApp(instance, appContextProvider.get());
    GlideSwipeAdapter_MembersInjector.injectResources(instance, getResourcesProvider.get());
    return instance;
  }

  /**
   * Needs only FunctionUtils.
   */
  public final PdfPrint injectPdfPrint2(PdfPrint instance) {
    PdfPrint_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Receives both the BillingClientWrapper and the BillingStream. The wrapper's factory was built
   * with this same provideBillingStreamProvider, so the stream written here is the object that
   * provider hands that factory. The wrapper is read first, but the cached stream is the same
   * either way.
   */
  public final SubBillingManager injectSubBillingManager2(SubBillingManager instance) {
    SubBillingManager_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    SubBillingManager_MembersInjector.injectPrefs(instance, prefsProvider.get());
    SubBillingManager_MembersInjector.injectBillingClient(instance, provideBillingWrapperProvider.get());
    SubBillingManager_MembersInjector.injectBillingStream(instance, provideBillingStreamProvider.get());
    SubBillingManager_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Only Gson and Prefs, both shared cached objects.
   */
  public final ConsumableInAppPurchaseHelper injectConsumableInAppPurchaseHelper2(
      ConsumableInAppPurchaseHelper instance) {
    ConsumableInAppPurchaseHelper_MembersInjector.injectGson(instance, gsonProvider.get());
    ConsumableInAppPurchaseHelper_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Writes the eleven BaseActivity fields first, then the activity's own five. FunctionUtils,
   * DialogUtils and OpenActivityUtil are each written twice, once per injector, but both writes
   * carry the same cached object.
   */
  public final SubInAppProductsActivity injectSubInAppProductsActivity2(
      SubInAppProductsActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    SubInAppProductsActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    SubInAppProductsActivity_MembersInjector.injectBillingManager(instance, subBillingManagerProvider.get());
    SubInAppProductsActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    SubInAppProductsActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    SubInAppProductsActivity_MembersInjector.injectResources(instance, getResourcesProvider.get());
    return instance;
  }

  /**
   * A service instance is filled with Prefs and NotificationUtils. If no earlier injection needed
   * NotificationUtils, its first get() here creates it through the module.
   */
  public final ViewerMessageListenerService injectViewerMessageListenerService2(
      ViewerMessageListenerService instance) {
    ViewerMessageListenerService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ViewerMessageListenerService_MembersInjector.injectNotificationUtils(instance, getNotificationUtilsProvider.get());
    return instance;
  }

  /**
   * Gson, RemoteConfig and Prefs, each a cached singleton.
   */
  public final RecentUtils injectRecentUtils2(RecentUtils instance) {
    RecentUtils_MembersInjector.injectGson(instance, gsonProvider.get());
    RecentUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    RecentUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Four shared helpers, among them the cached ShareUtil and FileUtils.
   */
  public final FileInfoView injectFileInfoView2(FileInfoView instance) {
    FileInfoView_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    FileInfoView_MembersInjector.injectPrefs(instance, prefsProvider.get());
    FileInfoView_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    FileInfoView_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    return instance;
  }

  /**
   * Fills the five BaseAdsUtil fields first, then three of the subclass's own. Prefs is written
   * twice, once per injector, but both get() calls return the same Prefs. The AdRequest is the
   * component-wide one from the md5 chain.
   */
  public final AdmobInterstitialAdUtil injectAdmobInterstitialAdUtil2(
      AdmobInterstitialAdUtil instance) {
    BaseAdsUtil_MembersInjector.injectMAdRequest(instance, getAdRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectMFunctionUtils(instance, functionUtilsProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    AdmobInterstitialAdUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AdmobInterstitialAdUtil_MembersInjector.injectFbInterstitialAdUtil(instance, getFbInterstitialAdUtilProvider.get());
    AdmobInterstitialAdUtil_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    return instance;
  }

  /**
   * Prefs and RemoteConfig only, under M-prefixed injector names.
   */
  public final IsShowAdsUtil injectIsShowAdsUtil2(IsShowAdsUtil instance) {
    IsShowAdsUtil_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    IsShowAdsUtil_MembersInjector.injectMRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Only Prefs is written, and it is the same cached Prefs every other target receives.
   */
  public final ConverterApplication injectConverterApplication2(ConverterApplication instance) {
    ConverterApplication_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Uses setter-style injector methods. It fills SupportedFilesUtils, MoreAppsUtils, RemoteConfig
   * and Prefs into the instance passed in.
   */
  public final FirebaseUtil injectFirebaseUtil2(FirebaseUtil instance) {
    FirebaseUtil_MembersInjector.setSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    FirebaseUtil_MembersInjector.setMoreAppsUtils(instance, moreAppsUtilsProvider.get());
    FirebaseUtil_MembersInjector.setRemoteConfig(instance, remoteConfigProvider.get());
    FirebaseUtil_MembersInjector.setPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Six writes, including the application object from appContextProvider and the cached
   * AlternateAppUtils and NavigationActionUtils.
   */
  public final CampaignUtils injectCampaignUtils2(CampaignUtils instance) {
    CampaignUtils_MembersInjector.injectResources(instance, getResourcesProvider.get());
    CampaignUtils_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    CampaignUtils_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    CampaignUtils_MembersInjector.injectAlternateAppUtils(instance, provideAlternateAppUtilsProvider.get());
    CampaignUtils_MembersInjector.injectConverterApplication(instance, appContextProvider.get());
    CampaignUtils_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    return instance;
  }

  /**
   * Six setter-style writes, including the cached StorageChangesUtil and a Resources value from
   * the application context.
   */
  public final SaveToExtStorageUtils injectSaveToExtStorageUtils2(SaveToExtStorageUtils instance) {
    SaveToExtStorageUtils_MembersInjector.setFunctionUtils(instance, functionUtilsProvider.get());
    SaveToExtStorageUtils_MembersInjector.setDialogUtils(instance, dialogUtilsProvider.get());
    SaveToExtStorageUtils_MembersInjector.setFileUtils(instance, getFilesUtilProvider.get());
    SaveToExtStorageUtils_MembersInjector.setPrefs(instance, prefsProvider.get());
    SaveToExtStorageUtils_MembersInjector.setStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    SaveToExtStorageUtils_MembersInjector.setResources(instance, getResourcesProvider.get());
    return instance;
  }

  /**
   * Three writes: FunctionUtils, the application object and NavigationActionUtils.
   */
  public final OtherAppsHorGridRecycler injectOtherAppsHorGridRecycler2(
      OtherAppsHorGridRecycler instance) {
    OtherAppsHorGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    OtherAppsHorGridRecycler_MembersInjector.injectConverterApplication(instance, appContextProvider.get());
    OtherAppsHorGridRecycler_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    return instance;
  }

  /**
   * RemoteConfig, Prefs and FunctionUtils; the last is set through injectFunctionalUtils, as
   * named.
   */
  public final SplashAnimationUtils injectSplashAnimationUtils2(SplashAnimationUtils instance) {
    SplashAnimationUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    SplashAnimationUtils_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    SplashAnimationUtils_MembersInjector.injectFunctionalUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * MoreAppsUtils sits outside the app's packages but is filled here like its own classes. It
   * receives navigation, function and Prefs helpers plus the application object.
   */
  public final MoreAppsUtils injectMoreAppsUtils2(MoreAppsUtils instance) {
    MoreAppsUtils_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    MoreAppsUtils_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    MoreAppsUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    MoreAppsUtils_MembersInjector.injectApp(instance, appContextProvider.get());
    return instance;
  }

  /**
   * Four cached helpers; DialogUtils goes in through a method named injectDialog.
   */
  public final DeepLinkUtils injectDeepLinkUtils2(DeepLinkUtils instance) {
    DeepLinkUtils_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    DeepLinkUtils_MembersInjector.injectFileUtil(instance, getFilesUtilProvider.get());
    DeepLinkUtils_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    DeepLinkUtils_MembersInjector.injectDialog(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * ShareUtil, ZipUtil and FunctionUtils, all cached.
   */
  public final DropDownUtil injectDropDownUtil2(DropDownUtil instance) {
    DropDownUtil_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    DropDownUtil_MembersInjector.injectZipUtil(instance, getZipUtilProvider.get());
    DropDownUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * RemoteConfig and the shared MoreAppsUtils.
   */
  public final AppExitUtil injectAppExitUtil2(AppExitUtil instance) {
    AppExitUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    AppExitUtil_MembersInjector.injectMoreAppsUtils(instance, moreAppsUtilsProvider.get());
    return instance;
  }

  /**
   * Twelve writes. RemoteConfig is written twice, through injectRemoteConfigExtra and
   * injectRemoteConfig. Both calls get the same cached object, so the two fields hold one
   * RemoteConfig right after injection.
   */
  public final ConditionsCheckUtils injectConditionsCheckUtils2(ConditionsCheckUtils instance) {
    ConditionsCheckUtils_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ConditionsCheckUtils_MembersInjector.injectRewardAdsUtil(instance, getRewardAdsUtilProvider.get());
    ConditionsCheckUtils_MembersInjector.injectFileSizeChecker(instance, getFileSizeCheckerUtilInstanceProvider.get());
    ConditionsCheckUtils_MembersInjector.injectEpsUtils(instance, getEpsUtilsProvider.get());
    ConditionsCheckUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ConditionsCheckUtils_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    ConditionsCheckUtils_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    ConditionsCheckUtils_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    ConditionsCheckUtils_MembersInjector.injectRemoteConfigExtra(instance, remoteConfigProvider.get());
    ConditionsCheckUtils_MembersInjector.injectOnlineConExtensions(instance, onlineConExtensionsProvider.get());
    ConditionsCheckUtils_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    ConditionsCheckUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then the activity's StorageChangesUtil and DeleteFileFolUtil. It
   * is one of the two readers of provideDeleteFileFolUtilProvider.
   */
  public final ConvertedPdfWithinFolderActivity injectConvertedPdfWithinFolderActivity2(
      ConvertedPdfWithinFolderActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    ConvertedPdfWithinFolderActivity_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    ConvertedPdfWithinFolderActivity_MembersInjector.injectDeleteFileFolUtil(instance, provideDeleteFileFolUtilProvider.get());
    return instance;
  }

  /**
   * Only the eleven BaseActivity fields. This activity adds no injector of its own, so the body
   * matches injectBaseActivity2 apart from the parameter type.
   */
  public final ConvertedRootExtActivity injectConvertedRootExtActivity2(
      ConvertedRootExtActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    return instance;
  }

  /**
   * The eleven fields every BaseActivity-derived target gets. Each subclass method in this class
   * repeats these eleven calls inline before its own, so a change to the base field set must be
   * made in each of them as well.
   */
  public final BaseActivity injectBaseActivity2(BaseActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    return instance;
  }

  /**
   * Gets the cached CampaignUtils, Prefs and Resources. campaignUtilsProvider is read nowhere
   * else.
   */
  public final NotificationUtils injectNotificationUtils2(NotificationUtils instance) {
    NotificationUtils_MembersInjector.injectCampaignUtils(instance, campaignUtilsProvider.get());
    NotificationUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    NotificationUtils_MembersInjector.injectResources(instance, getResourcesProvider.get());
    return instance;
  }

  /**
   * The five base fields that AdmobInterstitialAdUtil, AppOpenAdManager and RewardAdsUtil also
   * receive. Those methods repeat these five calls inline before their own.
   */
  public final BaseAdsUtil injectBaseAdsUtil2(BaseAdsUtil instance) {
    BaseAdsUtil_MembersInjector.injectMAdRequest(instance, getAdRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectMFunctionUtils(instance, functionUtilsProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    return instance;
  }

  /**
   * Eight setter-style writes, including SubBillingManager, AiFileConverterUtil and RewardUtil.
   * The object filled here need not be the cached one that ConditionsCheckUtils and the recyclers
   * receive.
   */
  public final FileSizeCheckerUtil injectFileSizeCheckerUtil2(FileSizeCheckerUtil instance) {
    FileSizeCheckerUtil_MembersInjector.setPrefs(instance, prefsProvider.get());
    FileSizeCheckerUtil_MembersInjector.setRemoteConfig(instance, remoteConfigProvider.get());
    FileSizeCheckerUtil_MembersInjector.setAiFileConverterUtil(instance, getAiFileConverterUtilProvider.get());
    FileSizeCheckerUtil_MembersInjector.setAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    FileSizeCheckerUtil_MembersInjector.setFunctionUtils(instance, functionUtilsProvider.get());
    FileSizeCheckerUtil_MembersInjector.setSubBillingManager(instance, subBillingManagerProvider.get());
    FileSizeCheckerUtil_MembersInjector.setOpenActivityUtil(instance, openActivityUtilProvider.get());
    FileSizeCheckerUtil_MembersInjector.setRewardUtil(instance, getRewardUtilProvider.get());
    return instance;
  }

  /**
   * Eleven writes. All are cached singletons except DbOperations, which getDbOperations fetches
   * anew for each recycler filled.
   */
  public final MatchingFilesAppDocGridRecycler injectMatchingFilesAppDocGridRecycler2(
      MatchingFilesAppDocGridRecycler instance) {
    MatchingFilesAppDocGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectRewardAdsUtil(instance, getRewardAdsUtilProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectFileSizeCheckerUtil(instance, getFileSizeCheckerUtilInstanceProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectResources(instance, getResourcesProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectPrefs(instance, prefsProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    MatchingFilesAppDocGridRecycler_MembersInjector.injectDbOperations(instance, getDbOperations());
    return instance;
  }

  /**
   * Prefs, Resources and FunctionUtils.
   */
  public final RewardUtil injectRewardUtil2(RewardUtil instance) {
    RewardUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    RewardUtil_MembersInjector.injectResources(instance, getResourcesProvider.get());
    RewardUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Fills a passed wrapper with five helpers. No BillingStream is written here, unlike the
   * module-made wrapper whose factory took provideBillingStreamProvider.
   */
  public final BillingClientWrapper injectBillingClientWrapper2(BillingClientWrapper instance) {
    BillingClientWrapper_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BillingClientWrapper_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BillingClientWrapper_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BillingClientWrapper_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    BillingClientWrapper_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    return instance;
  }

  /**
   * DialogUtils, FunctionUtils and Resources.
   */
  public final DeleteFileFolUtil injectDeleteFileFolUtil2(DeleteFileFolUtil instance) {
    DeleteFileFolUtil_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    DeleteFileFolUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    DeleteFileFolUtil_MembersInjector.injectResources(instance, getResourcesProvider.get());
    return instance;
  }

  /**
   * The CreatePDF here comes from a factory built on appContextProvider and is the same object
   * CreateImageUtil and FileConverterFragment get.
   */
  public final AiFileConverterUtil injectAiFileConverterUtil2(AiFileConverterUtil instance) {
    AiFileConverterUtil_MembersInjector.injectCreatePDF(instance, getCreatePdfProvider.get());
    AiFileConverterUtil_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    return instance;
  }

  /**
   * Six BaseFragment fields, then sixteen of the fragment's own. FileUtils arrives twice, as the
   * base class's injectMInternalStorage and as the fragment's injectFileUtils, both from
   * getFilesUtilProvider and so the same object. DbOperations is a fresh module call for each
   * fragment instance filled.
   */
  public final FileConverterFragment injectFileConverterFragment2(FileConverterFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    FileConverterFragment_MembersInjector.injectAiFileConverterUtil(instance, getAiFileConverterUtilProvider.get());
    FileConverterFragment_MembersInjector.injectCreatePDF(instance, getCreatePdfProvider.get());
    FileConverterFragment_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    FileConverterFragment_MembersInjector.injectCreateImageUtil(instance, createImageUtilProvider.get());
    FileConverterFragment_MembersInjector.injectRewardAdsUtil(instance, getRewardAdsUtilProvider.get());
    FileConverterFragment_MembersInjector.injectBannerBottomAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    FileConverterFragment_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    FileConverterFragment_MembersInjector.injectNativeAdsUtil(instance, getNativeAdsUtilProvider.get());
    FileConverterFragment_MembersInjector.injectRecentUtils(instance, recentUtilsProvider.get());
    FileConverterFragment_MembersInjector.injectOnlineConExtensions(instance, onlineConExtensionsProvider.get());
    FileConverterFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    FileConverterFragment_MembersInjector.injectDbOperations(instance, getDbOperations());
    FileConverterFragment_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    FileConverterFragment_MembersInjector.injectBillingManager(instance, subBillingManagerProvider.get());
    FileConverterFragment_MembersInjector.injectRewardUtil(instance, getRewardUtilProvider.get());
    FileConverterFragment_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    return instance;
  }

  /**
   * Only RemoteConfig.
   */
  public final CreatePDF injectCreatePDF2(CreatePDF instance) {
    CreatePDF_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * FileUtils and the shared CreatePDF.
   */
  public final CreateImageUtil injectCreateImageUtil2(CreateImageUtil instance) {
    CreateImageUtil_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    CreateImageUtil_MembersInjector.injectCreatePdf(instance, getCreatePdfProvider.get());
    return instance;
  }

  /**
   * Prefs, FileUtils and RemoteConfig.
   */
  public final EpsUtils injectEpsUtils2(EpsUtils instance) {
    EpsUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    EpsUtils_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    EpsUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Five BaseAdsUtil fields, then four of its own. Prefs and FunctionUtils are each written twice,
   * but with the same cached objects.
   */
  public final AppOpenAdManager injectAppOpenAdManager2(AppOpenAdManager instance) {
    BaseAdsUtil_MembersInjector.injectMAdRequest(instance, getAdRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectMFunctionUtils(instance, functionUtilsProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    AppOpenAdManager_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AppOpenAdManager_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    AppOpenAdManager_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    AppOpenAdManager_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    return instance;
  }

  /**
   * Only RemoteConfig.
   */
  public final SdCardUtils injectSdCardUtils2(SdCardUtils instance) {
    SdCardUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Five writes, among them RewardUtil and AlternateAppUtils. None of these providers takes
   * dialogUtilsProvider in initialize, so no factory there depends on DialogUtils.
   */
  public final DialogUtils injectDialogUtils2(DialogUtils instance) {
    DialogUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    DialogUtils_MembersInjector.injectMFunctionUtils(instance, functionUtilsProvider.get());
    DialogUtils_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    DialogUtils_MembersInjector.injectAltAppUtils(instance, provideAlternateAppUtilsProvider.get());
    DialogUtils_MembersInjector.injectRewardUtil(instance, getRewardUtilProvider.get());
    return instance;
  }

  /**
   * Prefs and FunctionUtils.
   */
  public final NavigationActionUtils injectNavigationActionUtils2(NavigationActionUtils instance) {
    NavigationActionUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    NavigationActionUtils_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Seven writes, including the application object. The DbOperations is a separate module call for
   * each StorageChangesUtil filled.
   */
  public final StorageChangesUtil injectStorageChangesUtil2(StorageChangesUtil instance) {
    StorageChangesUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    StorageChangesUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    StorageChangesUtil_MembersInjector.injectGson(instance, gsonProvider.get());
    StorageChangesUtil_MembersInjector.injectConverterApplication(instance, appContextProvider.get());
    StorageChangesUtil_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    StorageChangesUtil_MembersInjector.injectDbOperations(instance, getDbOperations());
    StorageChangesUtil_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Resources, Prefs and NavigationActionUtils, with the injector's names kept as they are.
   */
  public final AlternateAppUtils injectAlternateAppUtils2(AlternateAppUtils instance) {
    AlternateAppUtils_MembersInjector.injectMRes(instance, getResourcesProvider.get());
    AlternateAppUtils_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    AlternateAppUtils_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    return instance;
  }

  /**
   * Five BaseAdsUtil fields, then three of its own. RemoteConfig, Prefs and GSONUtil are each
   * written twice, but every pair carries the same cached object.
   */
  public final RewardAdsUtil injectRewardAdsUtil2(RewardAdsUtil instance) {
    BaseAdsUtil_MembersInjector.injectMAdRequest(instance, getAdRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectMFunctionUtils(instance, functionUtilsProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    RewardAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    RewardAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    RewardAdsUtil_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    return instance;
  }

  /**
   * Five writes, including the application object through injectMAppContext.
   */
  public final ShowPagesModel injectShowPagesModel2(ShowPagesModel instance) {
    ShowPagesModel_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ShowPagesModel_MembersInjector.injectMAppContext(instance, appContextProvider.get());
    ShowPagesModel_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    ShowPagesModel_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    ShowPagesModel_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * FunctionUtils and FileUtils.
   */
  public final OpenActivityUtil injectOpenActivityUtil2(OpenActivityUtil instance) {
    OpenActivityUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    OpenActivityUtil_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    return instance;
  }

  /**
   * FileUtils and Prefs.
   */
  public final WebviewToPdf injectWebviewToPdf2(WebviewToPdf instance) {
    WebviewToPdf_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    WebviewToPdf_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Only Prefs.
   */
  public final AppInfoUtil injectAppInfoUtil2(AppInfoUtil instance) {
    AppInfoUtil_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Only Prefs.
   */
  public final AdsDisableUtil injectAdsDisableUtil2(AdsDisableUtil instance) {
    AdsDisableUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Four writes, including the shared AdmobInterstitialAdUtil.
   */
  public final ShareUtil injectShareUtil2(ShareUtil instance) {
    ShareUtil_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    ShareUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ShareUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    ShareUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Only FileUtils.
   */
  public final PdfToImageUtil injectPdfToImageUtil2(PdfToImageUtil instance) {
    PdfToImageUtil_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    return instance;
  }

  /**
   * Eight writes, with the application object where MatchingFilesAppDocGridRecycler gets a
   * DbOperations instead. No module call happens here beyond cached first uses.
   */
  public final MatchingFilesGridRecycler injectMatchingFilesGridRecycler2(
      MatchingFilesGridRecycler instance) {
    MatchingFilesGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    MatchingFilesGridRecycler_MembersInjector.injectRewardAdsUtil(instance, getRewardAdsUtilProvider.get());
    MatchingFilesGridRecycler_MembersInjector.injectFileSizeCheckerUtil(instance, getFileSizeCheckerUtilInstanceProvider.get());
    MatchingFilesGridRecycler_MembersInjector.injectGsonUtil(instance, gSONUtilProvider.get());
    MatchingFilesGridRecycler_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    MatchingFilesGridRecycler_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    MatchingFilesGridRecycler_MembersInjector.injectResources(instance, getResourcesProvider.get());
    MatchingFilesGridRecycler_MembersInjector.injectApplication(instance, appContextProvider.get());
    return instance;
  }

  /**
   * Four writes, including the shared ConvertOptionsUtil.
   */
  public final ShowRootFolderGridRecycler injectShowRootFolderGridRecycler2(
      ShowRootFolderGridRecycler instance) {
    ShowRootFolderGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ShowRootFolderGridRecycler_MembersInjector.injectConvertOptionsUtil(instance, convertOptionsUtilProvider.get());
    ShowRootFolderGridRecycler_MembersInjector.injectResources(instance, getResourcesProvider.get());
    ShowRootFolderGridRecycler_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    return instance;
  }

  /**
   * Seven writes, ending with the application object.
   */
  public final NewConvertedFilesGridRecycler injectNewConvertedFilesGridRecycler2(
      NewConvertedFilesGridRecycler instance) {
    NewConvertedFilesGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    NewConvertedFilesGridRecycler_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    NewConvertedFilesGridRecycler_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    NewConvertedFilesGridRecycler_MembersInjector.injectPrefs(instance, prefsProvider.get());
    NewConvertedFilesGridRecycler_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    NewConvertedFilesGridRecycler_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    NewConvertedFilesGridRecycler_MembersInjector.injectApplication(instance, appContextProvider.get());
    return instance;
  }

  /**
   * Only the shared CreateImageUtil and SupportedFilesUtils.
   */
  public final PdfRootFolderGridRecycler injectPdfRootFolderGridRecycler2(
      PdfRootFolderGridRecycler instance) {
    PdfRootFolderGridRecycler_MembersInjector.injectCreateImageUtil(instance, createImageUtilProvider.get());
    PdfRootFolderGridRecycler_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    return instance;
  }

  /**
   * Ten writes, from CreateImageUtil through the shared ConvertOptionsUtil.
   */
  public final ConvertedPdfFilesGridRecycler injectConvertedPdfFilesGridRecycler2(
      ConvertedPdfFilesGridRecycler instance) {
    ConvertedPdfFilesGridRecycler_MembersInjector.injectCreateImageUtil(instance, createImageUtilProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectRecentUtils(instance, recentUtilsProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectSaveToExtStorageUtils(instance, getSaveToExtStorageUtilsProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectConverterApplication(instance, appContextProvider.get());
    ConvertedPdfFilesGridRecycler_MembersInjector.injectConvertOptionsUtil(instance, convertOptionsUtilProvider.get());
    return instance;
  }

  /**
   * Three writes; the interstitial helper goes in through injectAdmobAdUtil.
   */
  public final ZipFilesGridRecycler injectZipFilesGridRecycler2(ZipFilesGridRecycler instance) {
    ZipFilesGridRecycler_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    ZipFilesGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ZipFilesGridRecycler_MembersInjector.injectAdmobAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    return instance;
  }

  /**
   * The six fields every BaseFragment-derived fragment gets, with FileUtils stored through
   * injectMInternalStorage. Each fragment method here repeats these six calls inline before its
   * own.
   */
  public final BaseFragment injectBaseFragment2(BaseFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    return instance;
  }

  /**
   * Six base fields, then FunctionUtils again and ConvertOptionsUtil. Both FunctionUtils writes
   * carry the same cached object.
   */
  public final ConvertedRootExtFragment injectConvertedRootExtFragment2(
      ConvertedRootExtFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    ConvertedRootExtFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ConvertedRootExtFragment_MembersInjector.injectConvertOptionsUtil(instance, convertOptionsUtilProvider.get());
    return instance;
  }

  /**
   * Six base fields, then six of its own. FileUtils is written twice through different injectors,
   * with the same object.
   */
  public final MyConvertedFilesFragment injectMyConvertedFilesFragment2(
      MyConvertedFilesFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    MyConvertedFilesFragment_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    MyConvertedFilesFragment_MembersInjector.injectSaveToExtStorageUtils(instance, getSaveToExtStorageUtilsProvider.get());
    MyConvertedFilesFragment_MembersInjector.injectZipUtil(instance, getZipUtilProvider.get());
    MyConvertedFilesFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    MyConvertedFilesFragment_MembersInjector.injectDeleteFileFolUtil(instance, provideDeleteFileFolUtilProvider.get());
    MyConvertedFilesFragment_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    return instance;
  }

  /**
   * Six base fields, then five of its own, including SubBillingManager.
   */
  public final ChildFilesFragment injectChildFilesFragment2(ChildFilesFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    ChildFilesFragment_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    ChildFilesFragment_MembersInjector.injectRewardAdsUtil(instance, getRewardAdsUtilProvider.get());
    ChildFilesFragment_MembersInjector.injectSubBillingManager(instance, subBillingManagerProvider.get());
    ChildFilesFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    ChildFilesFragment_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    return instance;
  }

  /**
   * Six base fields, then four of its own. Prefs, FunctionUtils and the interstitial helper are
   * each written twice, the last through injectInterstitialAd, always with the same cached
   * objects.
   */
  public final FoldersViewFragment injectFoldersViewFragment2(FoldersViewFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    FoldersViewFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    FoldersViewFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    FoldersViewFragment_MembersInjector.injectZipUtil(instance, getZipUtilProvider.get());
    FoldersViewFragment_MembersInjector.injectInterstitialAd(instance, getAdmobInterstitialAdUtilProvider.get());
    return instance;
  }

  /**
   * Six base fields, then six of its own. FileUtils appears in both groups with one cached object.
   */
  public final MyPdfFilesFragment injectMyPdfFilesFragment2(MyPdfFilesFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    MyPdfFilesFragment_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    MyPdfFilesFragment_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    MyPdfFilesFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    MyPdfFilesFragment_MembersInjector.injectZipUtil(instance, getZipUtilProvider.get());
    MyPdfFilesFragment_MembersInjector.injectSaveToExtStorageUtils(instance, getSaveToExtStorageUtilsProvider.get());
    MyPdfFilesFragment_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    return instance;
  }

  /**
   * Six base fields, then the bottom banner helper and ShareUtil.
   */
  public final PdfContentViewFragment injectPdfContentViewFragment2(PdfContentViewFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    PdfContentViewFragment_MembersInjector.injectBannerAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    PdfContentViewFragment_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    return instance;
  }

  /**
   * Six base fields, then seven of its own. FunctionUtils appears in both groups.
   */
  public final RecentFilesFragment injectRecentFilesFragment2(RecentFilesFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    RecentFilesFragment_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    RecentFilesFragment_MembersInjector.injectZipUtil(instance, getZipUtilProvider.get());
    RecentFilesFragment_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    RecentFilesFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    RecentFilesFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    RecentFilesFragment_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    RecentFilesFragment_MembersInjector.injectSaveToExtStorageUtils(instance, getSaveToExtStorageUtilsProvider.get());
    return instance;
  }

  /**
   * Six base fields, then six of its own, including MoreAppsUtils.
   */
  public final MatchingFilesFragment injectMatchingFilesFragment2(MatchingFilesFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    MatchingFilesFragment_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    MatchingFilesFragment_MembersInjector.injectRewardAdsUtil(instance, getRewardAdsUtilProvider.get());
    MatchingFilesFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    MatchingFilesFragment_MembersInjector.injectMoreAppsUtils(instance, moreAppsUtilsProvider.get());
    MatchingFilesFragment_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    MatchingFilesFragment_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    return instance;
  }

  /**
   * No BaseFragment writes here. It gets eight setter-style writes, including the application
   * object, and a DbOperations fetched anew for each instance.
   */
  public final MatchingFilesFragStorageChanges injectMatchingFilesFragStorageChanges2(
      MatchingFilesFragStorageChanges instance) {
    MatchingFilesFragStorageChanges_MembersInjector.setDialogUtils(instance, dialogUtilsProvider.get());
    MatchingFilesFragStorageChanges_MembersInjector.setStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    MatchingFilesFragStorageChanges_MembersInjector.setResources(instance, getResourcesProvider.get());
    MatchingFilesFragStorageChanges_MembersInjector.setPrefs(instance, prefsProvider.get());
    MatchingFilesFragStorageChanges_MembersInjector.setConverterApplication(instance, appContextProvider.get());
    MatchingFilesFragStorageChanges_MembersInjector.setSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    MatchingFilesFragStorageChanges_MembersInjector.setFunctionUtils(instance, functionUtilsProvider.get());
    MatchingFilesFragStorageChanges_MembersInjector.setDbOperations(instance, getDbOperations());
    return instance;
  }

  /**
   * Six base fields, then SupportedFilesUtils and FileUtils. FileUtils is the same object as the
   * base injectMInternalStorage value.
   */
  public final PdfFolderFragment injectPdfFolderFragment2(PdfFolderFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    PdfFolderFragment_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    PdfFolderFragment_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    return instance;
  }

  /**
   * Six base fields, then four of its own, with NavigationActionUtils written through
   * injectNavigationUtils.
   */
  public final PdfToImageFragment injectPdfToImageFragment2(PdfToImageFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    PdfToImageFragment_MembersInjector.injectBannerAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    PdfToImageFragment_MembersInjector.injectNavigationUtils(instance, navigationActionUtilsProvider.get());
    PdfToImageFragment_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    PdfToImageFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Six base fields, then four of its own.
   */
  public final ZipFilesFragment injectZipFilesFragment2(ZipFilesFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    ZipFilesFragment_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    ZipFilesFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    ZipFilesFragment_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    ZipFilesFragment_MembersInjector.injectSaveToExtStorageUtils(instance, getSaveToExtStorageUtilsProvider.get());
    return instance;
  }

  /**
   * Six base fields, then seven of its own. The interstitial helper is written in both groups with
   * the same cached object.
   */
  public final SupportedFilesFragment injectSupportedFilesFragment2(SupportedFilesFragment instance) {
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectAdmobInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    com.mibenor.fileconverter.fragments.BaseFragment_MembersInjector.injectMInternalStorage(instance, getFilesUtilProvider.get());
    SupportedFilesFragment_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    SupportedFilesFragment_MembersInjector.injectBillingManager(instance, subBillingManagerProvider.get());
    SupportedFilesFragment_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    SupportedFilesFragment_MembersInjector.injectNativeAdsUtil(instance, getNativeAdsUtilProvider.get());
    SupportedFilesFragment_MembersInjector.injectBannerAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    SupportedFilesFragment_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    SupportedFilesFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then FunctionUtils and Prefs again, with the same objects.
   */
  public final SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    SettingsActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    SettingsActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * StorageChangesUtil and FunctionUtils.
   */
  public final PermissionsHelper injectPermissionsHelper2(PermissionsHelper instance) {
    PermissionsHelper_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    PermissionsHelper_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * No BaseActivity writes here; this activity gets only FunctionUtils, Prefs and RemoteConfig.
   */
  public final PermissionActivity injectPermissionActivity2(PermissionActivity instance) {
    PermissionActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    PermissionActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    PermissionActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Eight writes through its own injector only, with no BaseActivity calls. It is the only reader
   * of appOpenAdManagerProvider, so the AppOpenAdManager is created on the first splash injection.
   */
  public final SplashActivity injectSplashActivity2(SplashActivity instance) {
    SplashActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    SplashActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    SplashActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    SplashActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    SplashActivity_MembersInjector.injectAppOpenAdManager(instance, appOpenAdManagerProvider.get());
    SplashActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    SplashActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    SplashActivity_MembersInjector.injectSubBillingManager(instance, subBillingManagerProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then twelve of its own, twenty-three writes in all. The bottom
   * banner helper goes in twice, as injectBannerAdmobAdsUtil and injectBannerBottomAdsUtil, both
   * from getBannerBottomAdsUtilProvider.
   */
  public final MainActivity injectMainActivity2(MainActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    MainActivity_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    MainActivity_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    MainActivity_MembersInjector.injectMoreAppsUtils(instance, moreAppsUtilsProvider.get());
    MainActivity_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    MainActivity_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    MainActivity_MembersInjector.injectDeepLinkUtils(instance, getDeepLinkUtilsProvider.get());
    MainActivity_MembersInjector.injectSdCardUtils(instance, getSdCardUtilsProvider.get());
    MainActivity_MembersInjector.injectNotificationUtils(instance, getNotificationUtilsProvider.get());
    MainActivity_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    MainActivity_MembersInjector.injectBannerBottomAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    MainActivity_MembersInjector.injectSubBillingManager(instance, subBillingManagerProvider.get());
    MainActivity_MembersInjector.injectRewardUtil(instance, getRewardUtilProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then SubBillingManager, OpenActivityUtil again and RewardUtil.
   */
  public final LimitExceedActivity injectLimitExceedActivity2(LimitExceedActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    LimitExceedActivity_MembersInjector.injectSubBillingManager(instance, subBillingManagerProvider.get());
    LimitExceedActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    LimitExceedActivity_MembersInjector.injectRewardUtil(instance, getRewardUtilProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then four of its own. OpenActivityUtil is written again through
   * injectOpenActivityUtil6 with the same object.
   */
  public final MatchingFilesActivity injectMatchingFilesActivity2(MatchingFilesActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    MatchingFilesActivity_MembersInjector.injectNativeAdsUtil(instance, getNativeAdsUtilProvider.get());
    MatchingFilesActivity_MembersInjector.injectStorageChangesUtil(instance, getStorageChangesUtilProvider.get());
    MatchingFilesActivity_MembersInjector.injectOpenActivityUtil6(instance, openActivityUtilProvider.get());
    MatchingFilesActivity_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then DialogUtils again.
   */
  public final WebViewPolicyActivity injectWebViewPolicyActivity2(WebViewPolicyActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    WebViewPolicyActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then SubBillingManager and OpenActivityUtil again.
   */
  public final FaqActivity injectFaqActivity2(FaqActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    FaqActivity_MembersInjector.injectSubBillingManager(instance, subBillingManagerProvider.get());
    FaqActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then four of its own. FunctionUtils and OpenActivityUtil repeat
   * base values.
   */
  public final FileChooserActivity injectFileChooserActivity2(FileChooserActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    FileChooserActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    FileChooserActivity_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    FileChooserActivity_MembersInjector.injectFileUtils(instance, getFilesUtilProvider.get());
    FileChooserActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then DeepLinkUtils, which MainActivity also receives.
   */
  public final FileConverterActivity injectFileConverterActivity2(FileConverterActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    FileConverterActivity_MembersInjector.injectDeepLinkUtils(instance, getDeepLinkUtilsProvider.get());
    return instance;
  }

  /**
   * Four writes, including the shared SubBillingManager.
   */
  public final SubInAppProductsRecycler injectSubInAppProductsRecycler2(
      SubInAppProductsRecycler instance) {
    SubInAppProductsRecycler_MembersInjector.injectBillingManager(instance, subBillingManagerProvider.get());
    SubInAppProductsRecycler_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    SubInAppProductsRecycler_MembersInjector.injectResources(instance, getResourcesProvider.get());
    SubInAppProductsRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Eleven BaseActivity fields, then EpsUtils, FunctionUtils again and the native ad helper
   * through injectNativeAdsUtils.
   */
  public final ConvertEpsActivity injectConvertEpsActivity2(ConvertEpsActivity instance) {
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectBannerAdmobAdsUtil(instance, getBannerBottomAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectBannerFbAdsUtil(instance, getBannerBottomFbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectInterstitialAdUtil(instance, getAdmobInterstitialAdUtilProvider.get());
    BaseActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BaseActivity_MembersInjector.injectIsShowAdsUtil(instance, getIsShowAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectOpenActivityUtil(instance, openActivityUtilProvider.get());
    BaseActivity_MembersInjector.injectAppInfoUtil(instance, getAppInfoUtilProvider.get());
    BaseActivity_MembersInjector.injectAdsDisableUtil(instance, getAdsDisableUtilProvider.get());
    ConvertEpsActivity_MembersInjector.injectEpsUtils(instance, getEpsUtilsProvider.get());
    ConvertEpsActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ConvertEpsActivity_MembersInjector.injectNativeAdsUtils(instance, getNativeAdsUtilProvider.get());
    return instance;
  }

  /**
   * Eight writes, with OpenActivityUtil written through injectOpenActivityUtils.
   */
  public final SupportedFilesGridRecycler injectSupportedFilesGridRecycler2(
      SupportedFilesGridRecycler instance) {
    SupportedFilesGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    SupportedFilesGridRecycler_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    SupportedFilesGridRecycler_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    SupportedFilesGridRecycler_MembersInjector.injectSupportedFilesUtils(instance, supportedFilesUtilsProvider.get());
    SupportedFilesGridRecycler_MembersInjector.injectOpenActivityUtils(instance, openActivityUtilProvider.get());
    SupportedFilesGridRecycler_MembersInjector.injectPrefs(instance, prefsProvider.get());
    SupportedFilesGridRecycler_MembersInjector.injectResources(instance, getResourcesProvider.get());
    SupportedFilesGridRecycler_MembersInjector.injectRewardUtil(instance, getRewardUtilProvider.get());
    return instance;
  }

  /**
   * MoreAppsUtils and NavigationActionUtils.
   */
  public final PromoView injectPromoView2(PromoView instance) {
    PromoView_MembersInjector.injectMoreAppsUtils(instance, moreAppsUtilsProvider.get());
    PromoView_MembersInjector.injectNavigationActionUtils(instance, navigationActionUtilsProvider.get());
    return instance;
  }

  /**
   * Resources, FunctionUtils, DialogUtils and ShareUtil. It fills the passed ZipUtil, which need
   * not be the getZipUtilProvider singleton.
   */
  public final ZipUtil injectZipUtil2(ZipUtil instance) {
    ZipUtil_MembersInjector.injectResources(instance, getResourcesProvider.get());
    ZipUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ZipUtil_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    ZipUtil_MembersInjector.injectShareUtil(instance, getShareUtilsProvider.get());
    return instance;
  }

  /**
   * Collects the one required module before a component can be made.
   */
  public static final class Builder {
    /**
     * Public, so it can be assigned without the null check in appModule(). build checks it again,
     * so a null value still fails there.
     */
    public AppModule appModule;

    /**
     * Private; the only way to get a Builder is DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null. The same Builder is returned
     * for chaining, and a second call replaces the module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = (AppModule) Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException, naming AppModule, if no module was
     * set. Each call makes a new component with its own DoubleCheck caches, so two builds from one
     * Builder share the module but no cached objects.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
