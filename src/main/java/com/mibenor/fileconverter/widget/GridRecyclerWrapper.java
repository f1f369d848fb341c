/*
 * Picks the layout manager for AppRecycler's display modes. LIST gives a linear layout in the
 * orientation from getListOrientation, and any other mode gives a grid of gridColumns() spans.
 * GRID is the mode used when items arrive before a layout manager is set. Creating and binding
 * holders pass straight to the two abstract grid methods.
 */
package com.mibenor.fileconverter.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * AppRecycler shown as a grid of gridColumns() columns, or as a single row/column list in
 * DisplayMode.LIST. Subclasses create and bind the cells.
 */
public abstract class GridRecyclerWrapper<T> extends AppRecycler<T> {

    public enum ListOrientation {
        HORIZONTAL, VERTICAL
    }

    public GridRecyclerWrapper(Context context) {
        super(context);
    }

    public abstract RecyclerView.ViewHolder getGridItemViewHolder(int viewType);

    public abstract void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * The default of 1 lays the grid out as a single column.
     */
    public int gridColumns() {
        return 1;
    }

    public ListOrientation getListOrientation() {
        return ListOrientation.VERTICAL;
    }

    @Override
    public void setAdapter(DisplayMode displayMode) {
        if (displayMode == DisplayMode.LIST) {
            int orientation = getListOrientation() == ListOrientation.HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
            setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        } else {
            setLayoutManager(new GridLayoutManager(getContext(), gridColumns()));
        }
        // Resolves to RecyclerView.setAdapter(Adapter), not back to this method, because adapter
        // is an ItemsAdapter; each call also replaces the layout manager set before.
        setAdapter(adapter);
    }

    @Override
    protected DisplayMode getDefaultDisplayMode() {
        return DisplayMode.GRID;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(int viewType) {
        return getGridItemViewHolder(viewType);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position, T item) {
        bindGridViewHolder(holder, position, item);
    }
}
