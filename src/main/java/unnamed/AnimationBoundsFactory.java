package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public abstract class AnimationBoundsFactory {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        // Lower bound comes first, then upper bound; WindowInsetsAnimation needs API 30.
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }
}
