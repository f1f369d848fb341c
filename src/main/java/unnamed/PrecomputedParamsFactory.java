/*
 * Creates a PrecomputedText.Params.Builder initialized from the given TextPaint, for precomputed
 * text layout.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedParamsFactory {
    public static PrecomputedText.Params.Builder createPrecomputedParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
