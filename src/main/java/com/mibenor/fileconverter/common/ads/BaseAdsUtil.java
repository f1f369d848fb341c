package com.mibenor.fileconverter.common.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.AdDetailsModel;
import com.mibenor.fileconverter.common.modals.AdUnitModel;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;

import javax.inject.Inject;

/**
 * Base of the ad utilities: the injected request, prefs and config, and the ad unit ids. The ids
 * come from the "adUnit" JSON (server copy in prefs, else the asset adUnit.json, release section);
 * without either, AdDetailsModel's own ids are used.
 */
public abstract class BaseAdsUtil {

    @Inject
    AdRequest adRequest;
    @Inject
    FunctionUtils mFunctionUtils;
    @Inject
    Prefs prefs;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    GSONUtil gsonUtil;

    public AdDetailsModel adDetailsModel;

    public BaseAdsUtil() {
        ConverterApplication.getAppComponent().injectBaseAdsUtil(this);
        adDetailsModel = refreshAdDetailsModel();
    }

    public AdDetailsModel refreshAdDetailsModel() {
        AdUnitModel adUnitModel = gsonUtil.fromJsonOrAsset(prefs.getFileJsonFromServer("adUnit"),
                "adUnit.json", AdUnitModel.class);
        AdDetailsModel model = adUnitModel == null ? null : adUnitModel.getRelease();
        if (model == null) {
            model = new AdDetailsModel();
        }
        prefs.setAdunitFileRefreshed(false);
        adDetailsModel = model;
        return model;
    }

    public void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
