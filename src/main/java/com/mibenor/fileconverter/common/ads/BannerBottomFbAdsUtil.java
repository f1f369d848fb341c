/*
 * Keeps a lazily built main and page Audience Network banner and a loaded flag for each. reloadAds
 * builds any missing view and loads both, and the listener of each load keeps its flag current.
 * Unlike the AdMob helper it sends no broadcasts, so callers read isMainBottomLoaded and
 * isPageBottomLoaded. showAdInLayout empties the target layout before adding the banner.
 */
package com.mibenor.fileconverter.common.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.AdDetailsModel;
import com.mibenor.fileconverter.common.modals.AdUnitModel;
import com.mibenor.fileconverter.common.modals.FacebookAdModel;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;

/**
 * Audience Network bottom banners (main screen and other pages), the fallback BaseActivity shows
 * when the AdMob bottom banner fails. Views are built on the application context and cached;
 * nothing is requested for paying users (all modules purchased).
 */
public class BannerBottomFbAdsUtil {

    public static final String TAG = BannerBottomFbAdsUtil.class.getSimpleName();

    /**
     * The application context lets the views outlive any single activity.
     */
    public Context context;
    public Prefs prefs;
    public AdView mainBottomAd;
    public AdView pageBottomAd;
    /**
     * Set by the listener attached in loadAd; cleared by a failed load or by resetLoadState.
     */
    public boolean mainBottomLoaded;
    public boolean pageBottomLoaded;

    public BannerBottomFbAdsUtil() {
        context = ConverterApplication.getInstance();
        prefs = new Prefs(context);
    }

    /**
     * The ids come from the release section of the adUnit JSON, or from a default AdDetailsModel
     * when that is missing, and are parsed again on each call.
     */
    public final FacebookAdModel getFacebookAdModel() {
        AdUnitModel adUnitModel = new GSONUtil().fromJsonOrAsset(prefs.getFileJsonFromServer("adUnit"),
                "adUnit.json", AdUnitModel.class);
        AdDetailsModel model = adUnitModel == null ? null : adUnitModel.getRelease();
        return (model == null ? new AdDetailsModel() : model).getFacebookAdModel();
    }

    /**
     * Only the flags are cleared; the cached views and any ads in them stay.
     */
    public void resetLoadState() {
        mainBottomLoaded = false;
        pageBottomLoaded = false;
    }

    /**
     * For paying users neither view is even built here.
     */
    public void reloadAds() {
        if (prefs.isAllModulePurchased()) {
            return;
        }
        loadAd(getMainBottomAd(), true);
        loadAd(getPageBottomAd(), false);
    }

    /**
     * Each call attaches a new listener to the load. The view must not be null, because it is
     * dereferenced at once.
     */
    public final void loadAd(AdView view, final boolean main) {
        view.loadAd(view.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (main) {
                    mainBottomLoaded = false;
                } else {
                    pageBottomLoaded = false;
                }
                // Only failures are logged; a successful load only sets the flag.
                LogUtil.e(TAG, "fb banner failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (main) {
                    mainBottomLoaded = true;
                } else {
                    pageBottomLoaded = true;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * The id is read only when the view is first built; later id changes reach a view only if one
     * is built again.
     */
    public AdView getMainBottomAd() {
        if (mainBottomAd == null) {
            mainBottomAd = new AdView(context, getFacebookAdModel().getMainBBottom(), AdSize.BANNER_HEIGHT_50);
        }
        return mainBottomAd;
    }

    public AdView getPageBottomAd() {
        if (pageBottomAd == null) {
            pageBottomAd = new AdView(context, getFacebookAdModel().getPageBBottom(), AdSize.BANNER_HEIGHT_50);
        }
        return pageBottomAd;
    }

    public boolean isMainBottomLoaded() {
        return mainBottomLoaded;
    }

    public boolean isPageBottomLoaded() {
        return pageBottomLoaded;
    }

    public void showAdInLayout(LinearLayout layout, AdView view) {
        if (layout == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Emptying the layout leaves only this banner in it, for example replacing whatever banner
        // was there before.
        layout.removeAllViews();
        layout.addView(view);
        layout.setVisibility(View.VISIBLE);
    }
}
