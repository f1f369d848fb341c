/*
 * Adapts an AnalyticsDeferredProxy to BreadcrumbSource, so registering a handler hands it, with
 * the stored proxy, to the proxy class's static method c.
 */
package unnamed;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

public final class BreadcrumbForwarder implements BreadcrumbSource {
    public final AnalyticsDeferredProxy analyticsProxy;

    public BreadcrumbForwarder(AnalyticsDeferredProxy analyticsProxy) {
        this.analyticsProxy = analyticsProxy;
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        // The proxy is passed first and the handler second; nothing is returned.
        AnalyticsDeferredProxy.c(this.analyticsProxy, handler);
    }
}
