/*
 * Static helpers that obtain load and show configuration builders from a RewardedInterstitialAdApi
 * delegate by calling its buildLoadAdConfig_2 and buildShowAdConfig_2 methods.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public abstract class RewardedInterstitialConfigs {
    public static com.facebook.ads.Ad.LoadConfigBuilder buildLoadAdConfig(RewardedInterstitialAdApi delegateInternal) {
        return delegateInternal.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowAdConfig(RewardedInterstitialAdApi delegateInternal) {
        return delegateInternal.buildShowAdConfig_2();
    }
}
