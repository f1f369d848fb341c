/*
 * Loads Google native ads in the background and draws the current one into a caller's layout. The
 * constructor calls requestAd, which checks the purchase flag and the remote-config switch, builds
 * the shared AdLoader once through loadAd, and asks for more ads only when none is loading or
 * ready. The loader's callbacks keep the latest ad in nativeAd and set or clear adLoaded. showAd
 * reads that ad, fills a NativeAdView through inflateAdView and puts it in the layout. If no ad is
 * held, showAd starts a new request instead.
 */
package com.mibenor.fileconverter.common.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;

public class NativeAdsUtil extends BaseAdsUtil {

    /**
     * Field initializers run before this body, so tag2 is set while adLoader and nativeAd are
     * still null when requestAd runs.
     */
    public NativeAdsUtil() {
        requestAd();
    }

    public String tag2 =
        NativeAdsUtil.class.getSimpleName();
    public AdLoader adLoader;
    public NativeAd nativeAd;
    /**
     * Becomes true only in the load callback and false on a failed load, so isAdReady needs both
     * this flag and a non-null ad.
     */
    public boolean adLoaded;

    public void loadAd() {
        // adDetailsModel comes from the parent class and is fetched only when null, so the ad unit
        // id is read once per instance.
        if (adDetailsModel == null) {
            adDetailsModel = refreshAdDetailsModel();
        }
        String nativeAdvAd1 = adDetailsModel.getNativeAdvAd1();


        // Built only when requestAd finds adLoader null, so this one listener pair serves every
        // later request.
        adLoader =
            new AdLoader.Builder(ConverterApplication.getInstance(), nativeAdvAd1)
                .forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            // release the previously loaded ad before replacing it
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            adLoaded = true;
                            nativeAd = ad;
                        }
                    })
                .withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError e) {
                            // Any failed load drops the held ad, so the next showAd finds nothing
                            // and starts a new request.
                            adLoaded = false;
                            nativeAd = null;
                        }
                    })
                .build();
    }

    public boolean isAdReady() {
        if (nativeAd != null && adLoaded) return true;
        return false;
    }

    public synchronized void requestAd() {
        // Both checks are re-read on every call, so a purchase or a remote-config change stops new
        // requests without rebuilding the loader.
        boolean isAllModulePurchased = prefs.isAllModulePurchased();
        boolean isNativeAdEnable = remoteConfig.isNativeAdvAdsE();
        if (isNativeAdEnable && !isAllModulePurchased) {            
            if (adLoader == null) {
                loadAd();                
            }
            // Example: while a request is loading, or while an ad is held and flagged, nothing is
            // sent; otherwise up to 3 ads are requested, and each success replaces the previous
            // one through the load listener, so only the last is kept.
            boolean isAdLoading = adLoader.isLoading();
            boolean isAdReady = isAdReady();
            if (!isAdLoading && !isAdReady) {  // Limited to 3 in order to not exceed cap limit
               adLoader.loadAds(new AdRequest.Builder().build(), 3);
            }
        }
    }

    public boolean showAd(LinearLayout linearLayout) {
        NativeAdView adView = null;
        boolean isAllModulePurchased = prefs.isAllModulePurchased();
        boolean isNativeAdEnable = remoteConfig.isNativeAdvAdsE();
        // Purchased users and a disabled switch get no ad and no new request.
        if (isAllModulePurchased || !isNativeAdEnable) {
            LogUtil.e(tag2,"return");
            return false;
        }
        // The field is read once, so inflation and the null check work on the same ad.
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            adView = inflateAdView(linearLayout, nativeAd);
            // The layout is cleared before the result is checked, so a failed inflation leaves it
            // empty and returns false.
            linearLayout.removeAllViews();
            if (adView != null) {
                // Android will not add a view that already has a parent to another one, so any old
                // parent is removed first.
                removeFromParent(adView);
                linearLayout.addView(adView);
                return true;
            }
        } else {
            // No ad is held yet: a request starts and false is returned, so callers must call
            // showAd again later to show anything.
            requestAd();
        }
        return false;
    }

    public final NativeAdView inflateAdView(ViewGroup parent, NativeAd nativeAd) {
        NativeAdView adView = null;
        try {
            LayoutInflater inflater =
                (LayoutInflater)
                    parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, so the view is not attached here; the parent only
            // supplies the Context.
            adView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null);

            // Each asset view is registered with the NativeAdView, which links these views to the
            // ad's assets.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            // A missing media, body or icon uses GONE and frees its space. The other optional
            // assets use INVISIBLE, which keeps the layout's spacing.
            if (nativeAd.getMediaContent() == null) {
                adView.getMediaView().setVisibility(View.GONE);
            } else {
                adView.getMediaView().setVisibility(View.VISIBLE);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Binding comes last, after every asset view has been registered and filled.
            adView.setNativeAd(nativeAd);


        } catch (Exception e) {
            // Errors are logged and reported, not thrown. If inflation itself failed the result is
            // null; a later failure returns the partly filled view.
            e.printStackTrace();
            FabricUtil.recordException(e);
        }
        return adView;
    }
}
