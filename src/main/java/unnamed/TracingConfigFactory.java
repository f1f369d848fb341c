/*
 * Returns a new WebView TracingConfig.Builder on each call.
 */
package unnamed;

import android.webkit.TracingConfig;

public abstract class TracingConfigFactory {
    public static TracingConfig.Builder createTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }
}
