package com.zentedor;

import com.google.gson.annotations.SerializedName;
import com.mibenor.fileconverter.common.app.ConverterApplication;

import java.util.List;

/**
 * This is for promotion type
 */

public class Promo {
    private String TAG = Promo.class.getName();
    @SerializedName("apps")
    private List<OtherApp> apps; // list of all apps which needs to be promoted
    private OtherApp promoApp; // app which we want to show
    /**
     * Default delay is 5000 ms.
     */
    private long delayChangingPromotionInMillis = 5000; // 5 seconds or 5 x 1000 is our default value
    public Promo(List<OtherApp> otherApps) {
        // inject dependencies
        ConverterApplication.getAppComponent().injectPromo(this);
        apps = otherApps;
    }

    public List<OtherApp> getApps() {
        return apps;
    }

    public long getDelayChangingPromotionInMillis() {
        return delayChangingPromotionInMillis;
    }

    public OtherApp getPromoApp() {
        return promoApp;
    }

    public void setApps(List<OtherApp> apps) {
        this.apps = apps;
    }

    /**
     * 0 is ignored and the previous value is kept. Any other value, including a negative one, is
     * stored as given.
     */
    public void setDelayChangingPromotionInMillis(long millis) {
        if (millis != 0) {
            delayChangingPromotionInMillis = millis;
        }
    }

    public void setPromoApp(OtherApp promoApp) {
        this.promoApp = promoApp;
    }
}
