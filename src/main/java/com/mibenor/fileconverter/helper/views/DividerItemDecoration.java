/*
 * Draws a divider after every visible RecyclerView item, using the theme's listDivider drawable.
 * getItemOffsets reserves the divider's intrinsic height below each item in vertical lists, or its
 * intrinsic width to the right of each item in horizontal ones. onDraw paints the drawable into
 * that gap for each attached child. The orientation must match the LinearLayoutManager the list
 * uses.
 */
package com.mibenor.fileconverter.helper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration  extends RecyclerView.ItemDecoration {

    /**
     * Single attribute looked up from the context theme; index 0 of the TypedArray is this entry.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable divider;

    public int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is handed back once the drawable has been read.
        a.recycle();

        // Routing through setOrientation makes an invalid value fail construction.
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(Rect rect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // horizontal Divider below each item
            rect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // vertical Divider to right of each item
            rect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // draw horizontal divider

            drawHorizontal(c, parent);
        } else {
            // draw vertical divider
            drawVertical(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Each vertical divider spans the list's full height inside its padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's right margin; for example, a right edge of 300 with
            // margin 4 and a 2px-wide divider gives bounds from 304 to 306.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose bottom is 200, with bottomMargin 8 and a 2px-tall divider,
            // gets a divider from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager.HORIZONTAL or VERTICAL is accepted; anything else throws.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

}
