/*
 * Deferred handler that takes a Provider once one is available and hands it, together with the
 * stored AndroidAppCheckTokenProvider, to that class's static method d.
 */
package unnamed;

import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class AppCheckDeferredHandler implements Deferred.DeferredHandler {
    public final AndroidAppCheckTokenProvider appCheckTokenProvider;

    public AppCheckDeferredHandler(AndroidAppCheckTokenProvider appCheckTokenProvider) {
        this.appCheckTokenProvider = appCheckTokenProvider;
    }

    @Override
    public final void handle(Provider provider) {
        // The token provider is passed first and the Provider second; nothing is returned.
        AndroidAppCheckTokenProvider.d(this.appCheckTokenProvider, provider);
    }
}
