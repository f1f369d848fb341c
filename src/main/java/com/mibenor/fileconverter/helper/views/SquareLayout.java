package com.mibenor.fileconverter.helper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * Measures as a square whose side comes from the given width, unless the parent check below
 * replaces both sizes.
 */
public class SquareLayout extends LinearLayout {

    public final double aspectRatio;

    public SquareLayout(Context context) {
        super(context);
        aspectRatio = 1;
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        aspectRatio = 1;
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Make sure widthMeasureSpec and heightMeasureSpec are EXACTLY, and the same value
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height reads the width spec on purpose. A width of 300 px yields 300 x 300, both
        // EXACTLY.
        int height = MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY fixes this size instead of letting the layout shrink to fit its children.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // Get the parent
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;

            // If a measure spec is smaller than the parent's width or height, fall back to the parent's width and height
            if (widthMeasureSpec < vg.getWidth() || heightMeasureSpec < vg.getHeight()) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(vg.getWidth(), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(vg.getHeight(), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
