/*
 * Caches one lazily built AdMob view per slot, and two flags that record whether each bottom slot
 * holds an ad. Ad unit ids are read again from the adUnit JSON each time a view is first built.
 * Only the two bottom slots get listeners; these keep the flags current and send the local
 * broadcasts. The medium-rectangle, os and adView getters request an ad when they build the view
 * and detach it from any parent before returning it. releaseAll destroys every cached view and
 * clears both flags, so the next getter call builds a fresh view.
 */
package com.mibenor.fileconverter.common.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.AdDetailsModel;
import com.mibenor.fileconverter.common.modals.AdUnitModel;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;

/**
 * AdMob banners, one cached AdView per slot, built on the application context so they can move
 * between screens. The two bottom slots (main screen, other pages) report each load through the
 * local broadcasts "admobBannerLoaded" / "admobBannerFailedToLoad" that BaseActivity listens for.
 * The get methods build a slot's view when missing; the create and load methods request an ad for
 * it. Nothing is requested for paying users (all modules purchased).
 */
public class BannerBottomAdmobAdsUtil {

    public static final String TAG = BannerBottomAdmobAdsUtil.class.getSimpleName();
    /**
     * Receivers must register for these exact action strings through LocalBroadcastManager,
     * because sendBroadcast delivers only to local receivers.
     */
    public static final String ACTION_BANNER_LOADED = "admobBannerLoaded";
    public static final String ACTION_BANNER_FAILED = "admobBannerFailedToLoad";

    /**
     * The application context lets the views outlive any single activity; the Activity arguments
     * of the getters are not used to build them.
     */
    public Context context;
    public Prefs prefs;
    /**
     * A single request object is built once and reused for every loadAd.
     */
    public AdRequest adRequest;

    /**
     * Cached views, each null until its getter first runs and null again after releaseAll.
     */
    public AdView mainBottomAd;
    public AdView pageBottomAd;
    public AdView splashOsAd;
    public AdView splashBottomAd;
    public AdView mediumRectAd;
    public AdView osAd;
    public AdView adView;
    /**
     * Set by the bottom listeners; they are cleared only by a failed load, by the setters or by
     * releaseAll.
     */
    public boolean mainBottomLoaded;
    public boolean pageBottomLoaded;

    public BannerBottomAdmobAdsUtil() {
        context = ConverterApplication.getInstance();
        prefs = new Prefs(context);
        adRequest = new AdRequest.Builder().build();
    }

    /**
     * The server JSON is preferred over the asset. A null AdUnitModel or release section falls
     * back to a default AdDetailsModel, so this never returns null. The JSON is parsed again on
     * each call.
     */
    public final AdDetailsModel getAdDetails() {
        AdUnitModel adUnitModel = new GSONUtil().fromJsonOrAsset(prefs.getFileJsonFromServer("adUnit"),
                "adUnit.json", AdUnitModel.class);
        AdDetailsModel model = adUnitModel == null ? null : adUnitModel.getRelease();
        return model == null ? new AdDetailsModel() : model;
    }

    public final AdView newAdView(String adUnitId, AdSize adSize) {
        AdView view = new AdView(context);
        view.setAdUnitId(adUnitId);
        view.setAdSize(adSize);
        return view;
    }

    /**
     * A null view or a paying user means no request, so the view stays built but empty.
     */
    public final void requestAd(AdView view) {
        if (view == null || prefs.isAllModulePurchased()) {
            return;
        }
        view.loadAd(adRequest);
    }

    public final void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * The flag argument selects the slot. For example, a failure on the page banner (main false)
     * sets pageBottomLoaded to false and broadcasts the failure action, so the next showBannerAd
     * requests the page banner again.
     */
    public final AdListener bottomAdListener(final boolean main) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                if (main) {
                    mainBottomLoaded = true;
                } else {
                    pageBottomLoaded = true;
                }
                sendBroadcast(ACTION_BANNER_LOADED);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (main) {
                    mainBottomLoaded = false;
                } else {
                    pageBottomLoaded = false;
                }
                // A null error is logged with an empty message.
                LogUtil.e(TAG, "bottom banner failed to load: " + (loadAdError == null ? "" : loadAdError.getMessage()));
                sendBroadcast(ACTION_BANNER_FAILED);
            }
        };
    }

    /**
     * The view is detached first because a View can have only one parent, and addView throws if it
     * already has one. Other children of the layout are kept.
     */
    public void showAdInLayout(LinearLayout layout, AdView view) {
        if (layout == null || view == null) {
            return;
        }
        removeFromParent(view);
        layout.addView(view);
        layout.setVisibility(View.VISIBLE);
    }

    public void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The listener is attached only when the view is built, so later requests through
     * createMainBottomAd reuse it.
     */
    public AdView getMainBottomAd(Activity activity) {
        if (mainBottomAd == null) {
            mainBottomAd = newAdView(getAdDetails().getMainBBottom(), AdSize.BANNER);
            mainBottomAd.setAdListener(bottomAdListener(true));
        }
        return mainBottomAd;
    }

    public void createMainBottomAd(Activity activity) {
        requestAd(getMainBottomAd(activity));
    }

    public boolean isMainBottomLoaded() {
        return mainBottomLoaded;
    }

    public void setMainBottomLoaded(boolean loaded) {
        mainBottomLoaded = loaded;
    }

    public AdView getPageBottomAd(Activity activity) {
        if (pageBottomAd == null) {
            pageBottomAd = newAdView(getAdDetails().getPageBBottom(), AdSize.BANNER);
            pageBottomAd.setAdListener(bottomAdListener(false));
        }
        return pageBottomAd;
    }

    public void createPageBottomAd(Activity activity) {
        requestAd(getPageBottomAd(activity));
    }

    public boolean isPageBottomLoaded() {
        return pageBottomLoaded;
    }

    public void setPageBottomLoaded(boolean loaded) {
        pageBottomLoaded = loaded;
    }

    /**
     * Every create call issues a new loadAd, even when that slot already holds an ad.
     */
    public void createAllAds(Activity activity) {
        createMainBottomAd(activity);
        createPageBottomAd(activity);
    }

    /**
     * Requests the page banner whether or not one is already loaded, unlike showBannerAd.
     */
    public void loadBanner(Activity activity) {
        createPageBottomAd(activity);
    }

    /**
     * Requests the page banner only when none is loaded yet.
     */
    public void showBannerAd(Activity activity) {
        if (!pageBottomLoaded) {
            createPageBottomAd(activity);
        }
    }

    /**
     * The splash views get no listener and no request here; an ad is requested only when they are
     * passed to something like createOsAd.
     */
    public AdView getSplashOsAd() {
        if (splashOsAd == null) {
            splashOsAd = newAdView(getAdDetails().getSplashBOs(), AdSize.BANNER);
        }
        return splashOsAd;
    }

    public AdView getSplashBottomAd(Activity activity) {
        if (splashBottomAd == null) {
            splashBottomAd = newAdView(getAdDetails().getSplashPermissionBBottom(), AdSize.BANNER);
        }
        return splashBottomAd;
    }

    /**
     * Puts the banner into the layout and requests an ad for it.
     */
    public void createOsAd(LinearLayout layout, AdView view) {
        if (layout == null || view == null) {
            return;
        }
        showAdInLayout(layout, view);
        requestAd(view);
    }

    /**
     * The getters below hand out a detached view, ready for addView, with an ad requested when
     * the view is built.
     */
    public AdView getMediumRectAd() {
        if (mediumRectAd == null) {
            mediumRectAd = newAdView(getAdDetails().getMediumRectangleB(), AdSize.MEDIUM_RECTANGLE);
            // The ad is requested only when the view is built; later calls return the same view
            // without a new request.
            requestAd(mediumRectAd);
        }
        // Detaching on every call lets the caller add the view to a new container.
        removeFromParent(mediumRectAd);
        return mediumRectAd;
    }

    public AdView getOsAd() {
        if (osAd == null) {
            osAd = newAdView(getAdDetails().getPageBOs(), AdSize.BANNER);
            requestAd(osAd);
        }
        removeFromParent(osAd);
        return osAd;
    }

    public AdView getAdView() {
        if (adView == null) {
            // Uses the same ad unit id as osAd, but it is a separate view with its own request.
            adView = newAdView(getAdDetails().getPageBOs(), AdSize.BANNER);
            requestAd(adView);
        }
        removeFromParent(adView);
        return adView;
    }

    /**
     * True only when the remote flag pref is set and the user has not bought all modules.
     */
    public boolean isMediumRectEnabled() {
        return prefs.getBooleanPref("adFlagMedRectE") && !prefs.isAllModulePurchased();
    }

    /**
     * Only makes the view visible and resumes it; no new ad is requested.
     */
    public void showBanner(AdView view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.resume();
        }
    }

    /**
     * Each view is detached before it is destroyed. The fields are then nulled so the next getter
     * builds a new view with freshly read ids, and the flags are cleared so showBannerAd requests
     * again.
     */
    public void releaseAll() {
        AdView[] views = {mainBottomAd, pageBottomAd, splashOsAd, splashBottomAd, mediumRectAd, osAd, adView};
        for (AdView view : views) {
            if (view != null) {
                removeFromParent(view);
                view.destroy();
            }
        }
        mainBottomAd = null;
        pageBottomAd = null;
        splashOsAd = null;
        splashBottomAd = null;
        mediumRectAd = null;
        osAd = null;
        adView = null;
        mainBottomLoaded = false;
        pageBottomLoaded = false;
    }
}
