/*
 * Lays items out in a vertical LinearLayoutManager whatever display mode is passed, and LIST is
 * the default mode. Creating and binding holders pass to the two abstract list methods.
 */
package com.mibenor.fileconverter.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * AppRecycler shown as a vertical list, with the subclass's item decoration (if any) between rows.
 */
public abstract class ListRecyclerWrapper<T> extends AppRecycler<T> {

    /**
     * Set once a decoration has been added, so later calls to setAdapter don't add it again; while
     * getItemDecorator returns null it stays false and is asked again on the next call.
     */
    private boolean decorated = false;

    public ListRecyclerWrapper(Context context) {
        super(context);
    }

    public abstract RecyclerView.ViewHolder getListItemViewHolder(int viewType);

    public abstract void bindListViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    public RecyclerView.ItemDecoration getItemDecorator() {
        return null;
    }

    @Override
    public void setAdapter(DisplayMode displayMode) {
        setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemDecoration decoration = decorated ? null : getItemDecorator();
        if (decoration != null) {
            addItemDecoration(decoration);
            decorated = true;
        }
        setAdapter(adapter);
    }

    @Override
    protected DisplayMode getDefaultDisplayMode() {
        return DisplayMode.LIST;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(int viewType) {
        return getListItemViewHolder(viewType);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position, T item) {
        bindListViewHolder(holder, position, item);
    }
}
