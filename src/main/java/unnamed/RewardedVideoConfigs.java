/*
 * Static helpers that obtain load and show configuration builders from a RewardedVideoAdApi
 * delegate by calling its buildLoadAdConfig_2 and buildShowAdConfig_2 methods.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public abstract class RewardedVideoConfigs {
    public static com.facebook.ads.Ad.LoadConfigBuilder buildLoadAdConfig(RewardedVideoAdApi delegateInternal) {
        return delegateInternal.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowAdConfig(RewardedVideoAdApi delegateInternal) {
        return delegateInternal.buildShowAdConfig_2();
    }
}
