/*
 * Starts a WindowInsets.Builder prefilled from an existing WindowInsets instance.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsCopyFactory {
    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
