/*
 * Holds a list of items in a RecyclerView and keeps one adapter of its own, whose item count and
 * view types are read back from the outer class. Items come in through setItems or addItem, which
 * first make sure a layout manager and the adapter are attached, then notify the adapter and the
 * items observer. removeItem and reset notify the same way. Subclasses create and bind the
 * holders, and the adapter connects the click and long-press listeners to each bound item view.
 */
package com.mibenor.fileconverter.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that owns its item list and its adapter. Subclasses supply the holders (see
 * GridRecyclerWrapper and ListRecyclerWrapper); callers hand in items and listeners.
 */
public abstract class AppRecycler<T> extends RecyclerView {

    public enum DisplayMode {
        GRID, LIST
    }

    /**
     * Told after each change of the items: onItemsEmpty when none are left, otherwise the count.
     */
    public interface IItemsObserverListener {
        void onItemsCountChanged(int count);

        void onItemsEmpty();
    }

    public interface IRecyclerItemClicked<T> {
        void onItemClicked(int position, T item, View view);
    }

    public interface IRecyclerLongPress<T> {
        boolean onLongPress(int position, T item, View view);
    }

    /**
     * May be null after setItems(null); getItemCount, removeItem and the adapter check for that,
     * and addItem starts a new list in its place.
     */
    private List<T> items = new ArrayList<>();
    private IRecyclerItemClicked<T> iRecyclerItemClicked;
    private IRecyclerLongPress<T> iRecyclerLongPress;
    private IItemsObserverListener iItemsObserverListener;
    /**
     * One adapter for the view's whole life; attachIfNeeded and the subclasses'
     * setAdapter(DisplayMode) attach this same instance.
     */
    protected final ItemsAdapter adapter = new ItemsAdapter();

    public AppRecycler(Context context) {
        super(context);
    }

    /**
     * Sets the layout manager for the mode and attaches the adapter.
     */
    public abstract void setAdapter(DisplayMode displayMode);

    /**
     * Mode used when items arrive before any layout manager was set.
     */
    protected abstract DisplayMode getDefaultDisplayMode();

    protected abstract RecyclerView.ViewHolder createItemHolder(int viewType);

    protected abstract void bindItemHolder(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * Keeps the list itself (no copy), so later additions to it show after a refresh.
     */
    public void setItems(List<T> items) {
        this.items = items;
        attachIfNeeded();
        refreshView();
    }

    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        attachIfNeeded();
        // The new item is always last, so a third item is reported as inserted at position 2.
        adapter.notifyItemInserted(items.size() - 1);
        notifyItemsObserver();
    }

    public void removeItem(T item) {
        if (items != null) {
            // indexOf matches by equals, so only the first equal item is removed; an item not in
            // the list changes nothing and no observer is told.
            int index = items.indexOf(item);
            if (index >= 0) {
                items.remove(index);
                adapter.notifyItemRemoved(index);
                notifyItemsObserver();
            }
        }
    }

    public void reset() {
        // A new empty list replaces the old one instead of clearing it, so a list handed in
        // through setItems keeps its own items.
        items = new ArrayList<>();
        refreshView();
    }

    public int getItemCount() {
        // Returns zero for a null list, so the adapter and the observer see an empty view.
        return items == null ? 0 : items.size();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public void refreshView() {
        adapter.notifyDataSetChanged();
        notifyItemsObserver();
    }

    public void notifyDataChangedAtPosition(int position) {
        adapter.notifyItemChanged(position);
    }

    public void setIRecyclerItemClicked(IRecyclerItemClicked<T> listener) {
        iRecyclerItemClicked = listener;
    }

    public void setIRecyclerLongPress(IRecyclerLongPress<T> listener) {
        iRecyclerLongPress = listener;
    }

    public void setIItemsObserverListener(IItemsObserverListener listener) {
        iItemsObserverListener = listener;
    }

    /**
     * With no layout manager, the subclass's setAdapter(DisplayMode) sets one for the default mode
     * and attaches the adapter. With a layout manager but no adapter, RecyclerView's own
     * setAdapter attaches it and the existing layout manager stays.
     */
    private void attachIfNeeded() {
        if (getLayoutManager() == null) {
            setAdapter(getDefaultDisplayMode());
        } else if (getAdapter() == null) {
            super.setAdapter(adapter);
        }
    }

    private void notifyItemsObserver() {
        if (iItemsObserverListener == null) {
            return;
        }
        int count = getItemCount();
        // Zero items go only to onItemsEmpty; removing the last of two items reports onItemsEmpty,
        // not onItemsCountChanged(0).
        if (count == 0) {
            iItemsObserverListener.onItemsEmpty();
        } else {
            iItemsObserverListener.onItemsCountChanged(count);
        }
    }

    protected class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions past the list (e.g. an extra promotion cell) get a null item.
            final T item = items != null && position < items.size() ? items.get(position) : null;
            // Listeners are set on each holder as it binds, so a listener set later applies only
            // to holders bound after that; the lambdas keep the position and item of this binding.
            if (iRecyclerItemClicked != null) {
                holder.itemView.setOnClickListener(v -> iRecyclerItemClicked.onItemClicked(position, item, v));
            }
            if (iRecyclerLongPress != null) {
                holder.itemView.setOnLongClickListener(v -> iRecyclerLongPress.onLongPress(position, item, v));
            }
            bindItemHolder(holder, position, item);
        }

        @Override
        public int getItemCount() {
            return AppRecycler.this.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return AppRecycler.this.getItemViewType(position);
        }
    }
}
