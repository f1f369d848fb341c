/*
 * Returns a new WindowInsets.Builder with no insets set yet.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsFactory {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
