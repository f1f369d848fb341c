/*
 * Base pager adapter that builds each page's fragment once through the subclass's createFragment,
 * then serves it from a cache keyed by position. The page count is fixed at construction and also
 * sets the cache's starting capacity.
 */
package com.mibenor.fileconverter.adapters;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Raw-typed, so entries come back as Object and are cast to Fragment on read.
     */
    public SparseArray fragmentCache;
    public int count;

    public FragmentAdapter(@NonNull FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.count = count;
        this.fragmentCache = new SparseArray(count);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    public abstract Fragment createFragment(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position whose cached value is null counts as missing and gets a new fragment;
        // positions beyond count are not rejected here.
        if (this.fragmentCache.get(position) != null) {
            return (Fragment)this.fragmentCache.get(position);
        } else {
            Fragment fragment = this.createFragment(position);
            this.fragmentCache.put(position, fragment);
            return fragment;
        }
    }
}
