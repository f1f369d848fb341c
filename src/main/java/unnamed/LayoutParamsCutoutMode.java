/*
 * Sets the display cutout mode integer directly on the passed window layout parameters.
 */
package unnamed;

import android.view.WindowManager;

public abstract class LayoutParamsCutoutMode {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int cutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = cutoutMode;
    }
}
