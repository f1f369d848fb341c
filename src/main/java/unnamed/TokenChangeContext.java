/*
 * Holds final references to an ExecutorService and a TokenChangeListener so both can be passed on
 * together; it runs nothing itself.
 */
package unnamed;

import com.google.firebase.database.core.TokenProvider;

import java.util.concurrent.ExecutorService;

public final class TokenChangeContext {
    public final ExecutorService executor;
    public final TokenProvider.TokenChangeListener tokenChangeListener;

    public TokenChangeContext(ExecutorService executor, TokenProvider.TokenChangeListener tokenChangeListener) {
        this.executor = executor;
        this.tokenChangeListener = tokenChangeListener;
    }
}
