/*
 * Declares the Dagger component that hands objects bound in AppModule to a long list of the app's
 * classes. Dagger generates its implementation at compile time. Each inject method takes an object
 * that already exists, assigns its @Inject fields and calls its @Inject methods using AppModule's
 * bindings. No method returns a newly built object, so all wiring here is members injection. A
 * class's injected fields stay null until its own method has been called on it.
 */
package com.mibenor.fileconverter.common.di;

import android.print.PdfPrint;

import com.zentedor.MoreAppsUtils;
import com.zentedor.Promo;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.activity.ConvertedRootExtActivity;
import com.mibenor.fileconverter.activity.FaqActivity;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.activity.LimitExceedActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.activity.PermissionActivity;
import com.mibenor.fileconverter.activity.SettingsActivity;
import com.mibenor.fileconverter.activity.SplashActivity;
import com.mibenor.fileconverter.activity.SubInAppProductsActivity;
import com.mibenor.fileconverter.activity.WebViewPolicyActivity;
import com.mibenor.fileconverter.adapters.GlideSwipeAdapter;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.AppOpenAdManager;
import com.mibenor.fileconverter.common.ads.BaseAdsUtil;
import com.mibenor.fileconverter.common.ads.IsShowAdsUtil;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.ShowPagesModel;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.transform.CreatePDF;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.AiFileConverterUtil;
import com.mibenor.fileconverter.common.utils.AlternateAppUtils;
import com.mibenor.fileconverter.common.utils.AppInfoUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.OnlineFileConvertUtils;
import com.mibenor.fileconverter.common.utils.SdCardUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.common.utils.firebase.DatabaseRefUtil;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;
import com.mibenor.fileconverter.eps.ConvertEpsActivity;
import com.mibenor.fileconverter.eps.EpsUtils;
import com.mibenor.fileconverter.finance.BillingClientWrapper;
import com.mibenor.fileconverter.fragments.BaseFragment;
import com.mibenor.fileconverter.fragments.ChildFilesFragment;
import com.mibenor.fileconverter.fragments.ConvertedRootExtFragment;
import com.mibenor.fileconverter.fragments.FileConverterFragment;
import com.mibenor.fileconverter.fragments.FoldersViewFragment;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment;
import com.mibenor.fileconverter.fragments.MyConvertedFilesFragment;
import com.mibenor.fileconverter.fragments.MyPdfFilesFragment;
import com.mibenor.fileconverter.fragments.PdfContentViewFragment;
import com.mibenor.fileconverter.fragments.PdfFolderFragment;
import com.mibenor.fileconverter.fragments.PdfToImageFragment;
import com.mibenor.fileconverter.fragments.RecentFilesFragment;
import com.mibenor.fileconverter.fragments.SupportedFilesFragment;
import com.mibenor.fileconverter.fragments.ZipFilesFragment;
import com.mibenor.fileconverter.helper.permission.PermissionsHelper;
import com.mibenor.fileconverter.helper.views.FileInfoView;
import com.mibenor.fileconverter.helper.views.PromoView;
import com.mibenor.fileconverter.inapp.ConsumableInAppPurchaseHelper;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.internalstorage.FileChooserActivity;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.notifications.CampaignUtils;
import com.mibenor.fileconverter.notifications.NotificationUtils;
import com.mibenor.fileconverter.notifications.service.ViewerMessageListenerService;
import com.mibenor.fileconverter.recycleviews.ConvertedPdfFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.MatchingFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.NewConvertedFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.OtherAppsHorGridRecycler;
import com.mibenor.fileconverter.recycleviews.PdfRootFolderGridRecycler;
import com.mibenor.fileconverter.recycleviews.ShowRootFolderGridRecycler;
import com.mibenor.fileconverter.recycleviews.SubInAppProductsRecycler;
import com.mibenor.fileconverter.recycleviews.SupportedFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.ZipFilesGridRecycler;
import com.mibenor.fileconverter.retrofitpackage.ApiClient;
import com.mibenor.fileconverter.storagechanges.MatchingFilesAppDocGridRecycler;
import com.mibenor.fileconverter.storagechanges.MatchingFilesFragStorageChanges;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.AppExitUtil;
import com.mibenor.fileconverter.utils.CallApi;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;
import com.mibenor.fileconverter.utils.DeepLinkUtils;
import com.mibenor.fileconverter.utils.DeleteFileFolUtil;
import com.mibenor.fileconverter.utils.DropDownUtil;
import com.mibenor.fileconverter.utils.GetServerFilesUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.utils.PdfToImageUtil;
import com.mibenor.fileconverter.utils.RecentUtils;
import com.mibenor.fileconverter.utils.ShareUtil;
import com.mibenor.fileconverter.utils.SplashAnimationUtils;
import com.mibenor.fileconverter.utils.WebviewToPdf;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    // A single parameter and a void return mark these as members-injection methods, which Dagger
    // uses for objects whose constructors it does not call itself.
    void injectFileConverterActivity(FileConverterActivity fileConverterActivity);

    // Dagger picks the injector by the parameter's declared type. An object passed here as
    // BaseActivity gets only the @Inject members of BaseActivity and its superclasses, and members
    // declared on a subclass stay null unless that subclass is passed to its own method.
    void injectBaseActivity(BaseActivity baseActivity);

    // Injected fields must not be private, because the generated code assigns them directly, and a
    // private @Inject field fails the build.
    void injectConvertedRootExtActivity(ConvertedRootExtActivity convertedRootExtActivity);

    void injectConvertedPdfWithinFolderActivity(ConvertedPdfWithinFolderActivity convertedPdfWithinFolderActivity);

    void injectFileChooserActivity(FileChooserActivity fileChooserActivity);

    void injectLimitExceedActivity(LimitExceedActivity limitExceedActivity);

    // Calling an inject method a second time reassigns every @Inject field. @Singleton bindings
    // give the same instances back, while unscoped bindings give new ones.
    void injectMainActivity(MainActivity mainActivity);

    void injectMatchingFilesActivity(MatchingFilesActivity matchingFilesActivity);

    void injectPermissionActivity(PermissionActivity permissionActivity);

    void injectSettingsActivity(SettingsActivity settingsActivity);

    void injectSubInAppProductsActivity(SubInAppProductsActivity subInAppProductsActivity);

    void injectWebViewPolicyActivity(WebViewPolicyActivity webViewPolicyActivity);

    // The declared-type rule described for BaseActivity holds for BaseFragment as well: a fragment
    // passed here gets only the base class's injected members filled.
    void injectBaseFragment(BaseFragment baseFragment);

    void injectChildFilesFragment(ChildFilesFragment childFilesFragment);

    void injectConvertedRootExtFragment(ConvertedRootExtFragment convertedRootExtFragment);

    void injectFileConverterFragment(FileConverterFragment fileConverterFragment);

    void injectFoldersViewFragment(FoldersViewFragment foldersViewFragment);

    void injectMatchingFilesFragment(MatchingFilesFragment matchingFilesFragment);

    void injectMyConvertedFilesFragment(MyConvertedFilesFragment myConvertedFilesFragment);

    void injectMyPdfFilesFragment(MyPdfFilesFragment myPdfFilesFragment);

    void injectPdfContentViewFragment(PdfContentViewFragment pdfContentViewFragment);

    void injectPdfFolderFragment(PdfFolderFragment pdfFolderFragment);

    void injectPdfToImageFragment(PdfToImageFragment pdfToImageFragment);

    void injectRecentFilesFragment(RecentFilesFragment recentFilesFragment);

    void injectSupportedFilesFragment(SupportedFilesFragment supportedFilesFragment);

    void injectZipFilesFragment(ZipFilesFragment zipFilesFragment);

    // Each grid recycler type below must receive its inject call before it reads an injected
    // field, since until then those references are null.
    void injectConvertedPdfFilesGridRecycler(ConvertedPdfFilesGridRecycler convertedPdfFilesGridRecycler);

    void injectMatchingFilesGridRecycler(MatchingFilesGridRecycler matchingFilesGridRecycler);

    void injectNewConvertedFilesGridRecycler(NewConvertedFilesGridRecycler newConvertedFilesGridRecycler);

    void injectOtherAppsHorGridRecycler(OtherAppsHorGridRecycler otherAppsHorGridRecycler);

    void injectPdfRootFolderGridRecycler(PdfRootFolderGridRecycler pdfRootFolderGridRecycler);

    void injectShowRootFolderGridRecycler(ShowRootFolderGridRecycler showRootFolderGridRecycler);

    void injectSubInAppProductsRecycler(SubInAppProductsRecycler subInAppProductsRecycler);

    void injectSupportedFilesGridRecycler(SupportedFilesGridRecycler supportedFilesGridRecycler);

    void injectZipFilesGridRecycler(ZipFilesGridRecycler zipFilesGridRecycler);

    void injectMatchingFilesAppDocGridRecycler(MatchingFilesAppDocGridRecycler matchingFilesAppDocGridRecycler);

    void injectMatchingFilesFragStorageChanges(MatchingFilesFragStorageChanges matchingFilesFragStorageChanges);

    void injectPdfToImageUtil(PdfToImageUtil pdfToImageUtil);

    // If a parameter type declares no @Inject members, Dagger still accepts the method and the
    // call leaves the object unchanged.
    void injectAdmobInterstitialAdUtil(AdmobInterstitialAdUtil admobInterstitialAdUtil);

    void injectAppOpenAdManager(AppOpenAdManager appOpenAdManager);

    void injectBaseAdsUtil(BaseAdsUtil baseAdsUtil);

    void injectIsShowAdsUtil(IsShowAdsUtil isShowAdsUtil);

    void injectRewardAdsUtil(RewardAdsUtil rewardAdsUtil);

    // The component must already be built from AppModule before this or any other inject call can
    // be made on it.
    void injectConverterApplication(ConverterApplication converterApplication);

    void injectPdfPrint(PdfPrint pdfPrint);

    // Every binding used by these types comes from the single AppModule named in @Component. A
    // type that needs something AppModule does not provide, and that has no @Inject constructor,
    // fails the build.
    void injectSubBillingManager(SubBillingManager subBillingManager);

    void injectConsumableInAppPurchaseHelper(ConsumableInAppPurchaseHelper consumableInAppPurchaseHelper);

    void injectBillingClientWrapper(BillingClientWrapper billingClientWrapper);

    // Plain helper classes are injected exactly as the screens above are, and nothing in the
    // interface distinguishes the two kinds.
    void injectAppExitUtil(AppExitUtil appExitUtil);

    void injectConditionsCheckUtils(ConditionsCheckUtils conditionsCheckUtils);

    void injectNavigationActionUtils(NavigationActionUtils navigationActionUtils);

    void injectWebviewToPdf(WebviewToPdf webviewToPdf);

    void injectAppInfoUtil(AppInfoUtil appInfoUtil);

    void injectFunctionUtils(FunctionUtils functionUtils);

    void injectGetServerFilesUtil(GetServerFilesUtil getServerFilesUtil);

    void injectOnlineFileConvertUtils(OnlineFileConvertUtils onlineFileConvertUtils);

    void injectAdsDisableUtil(AdsDisableUtil adsDisableUtil);

    void injectAlternateAppUtils(AlternateAppUtils alternateAppUtils);

    void injectCallApi(CallApi callApi);

    void injectDialogUtils(DialogUtils dialogUtils);

    void injectSdCardUtils(SdCardUtils sdCardUtils);

    void injectZipUtil(ZipUtil zipUtil);

    void injectOpenActivityUtil(OpenActivityUtil openActivityUtil);

    void injectDropDownUtil(DropDownUtil dropDownUtil);

    void injectFileInfoView(FileInfoView fileInfoView);

    void injectPromoView(PromoView promoView);

    // As an example, a helper that reads an injected field before its method here has run gets
    // null and throws NullPointerException on first use.
    void injectConvertOptionsUtil(ConvertOptionsUtil convertOptionsUtil);

    void injectDeleteFileFolUtil(DeleteFileFolUtil deleteFileFolUtil);

    void injectRecentUtils(RecentUtils recentUtils);

    void injectShareUtil(ShareUtil shareUtil);

    void injectSupportedFilesUtils(SupportedFilesUtils supportedFilesUtils);

    void injectRemoteConfigUtil(RemoteConfigUtil remoteConfigUtil);

    void injectRewardUtil(RewardUtil rewardUtil);

    void injectNotificationUtils(NotificationUtils notificationUtils);

    void injectCampaignUtils(CampaignUtils campaignUtils);

    // Types from the com.zentedor package are injected by this same component and draw on the
    // same AppModule bindings.
    void injectMoreAppsUtils(MoreAppsUtils moreAppsUtils);

    void injectSplashAnimationUtils(SplashAnimationUtils splashAnimationUtils);

    // This listener service type is created outside the component like the others, so its
    // dependencies arrive only through this call.
    void injectViewerMessageListenerService(ViewerMessageListenerService viewerMessageListenerService);

    void injectPromo(Promo promo);

    void injectConvertEpsActivity(ConvertEpsActivity convertEpsActivity);

    void injectCreateImageUtil(CreateImageUtil createImageUtil);

    void injectCreatePDF(CreatePDF createPDF);

    void injectGlideSwipeAdapter(GlideSwipeAdapter glideSwipeAdapter);

    // ShowPagesModel is injected as an existing object too, because members injection works for
    // any class, not only ones created by the platform.
    void injectShowPagesModel(ShowPagesModel showPagesModel);

    void injectEpsUtils(EpsUtils epsUtils);

    void injectGSONUtil(GSONUtil gsonUtil);

    void injectApiClient(ApiClient apiClient);

    // Adding a class that needs injection means declaring a method here with that class as its
    // parameter. Without one, no call on this component can fill that class's members.
    void injectStorageChangesUtil(StorageChangesUtil storageChangesUtil);

    void injectSaveToExtStorageUtils(SaveToExtStorageUtils saveToExtStorageUtils);

    void injectFileSizeCheckerUtil(FileSizeCheckerUtil fileSizeCheckerUtil);

    // Methods may appear in any order, and SplashActivity sitting near the end changes nothing
    // about what gets injected or when. Timing depends only on when callers invoke each method.
    void injectSplashActivity(SplashActivity splashActivity);

    void injectDatabaseRefUtil(DatabaseRefUtil databaseRefUtil);

    void injectFirebaseUtil(FirebaseUtil firebaseUtil);

    void injectAiFileConverterUtil(AiFileConverterUtil aiFileConverterUtil);

    void injectDeepLinkUtils(DeepLinkUtils deepLinkUtils);

    void injectPermissionsHelper(PermissionsHelper permissionsHelper);

    // Two methods taking the same parameter type would also be accepted, and each would simply run
    // the same injector for that type.
    void injectFaqActivity(FaqActivity faqActivity);

}
