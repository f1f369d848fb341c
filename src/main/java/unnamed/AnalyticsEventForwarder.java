/*
 * Adapts an AnalyticsDeferredProxy to the AnalyticsEventLogger interface, so each logged event
 * goes to a static helper on the proxy class.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

public final class AnalyticsEventForwarder implements AnalyticsEventLogger {
    public final AnalyticsDeferredProxy analyticsProxy;

    public AnalyticsEventForwarder(AnalyticsDeferredProxy analyticsProxy) {
        this.analyticsProxy = analyticsProxy;
    }

    @Override
    public final void logEvent(String eventName, Bundle params) {
        // The stored proxy is passed first, followed by the event name and the bundle as given.
        AnalyticsDeferredProxy.b(this.analyticsProxy, eventName, params);
    }
}
