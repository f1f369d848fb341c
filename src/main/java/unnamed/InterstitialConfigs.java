/*
 * Static helpers that ask an InterstitialAdApi delegate for its load and show configuration
 * builders by calling its buildLoadAdConfig_2 and buildShowAdConfig_2 methods.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public abstract class InterstitialConfigs {
    public static com.facebook.ads.Ad.LoadConfigBuilder buildLoadAdConfig(InterstitialAdApi delegateInternal) {
        return delegateInternal.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowAdConfig(InterstitialAdApi delegateInternal) {
        return delegateInternal.buildShowAdConfig_2();
    }
}
