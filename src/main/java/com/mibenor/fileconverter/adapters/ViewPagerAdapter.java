/*
 * Pager adapter over fragments and titles registered through addFragment, which appends to two
 * parallel lists so a page's fragment and title share one index. The page count is the fragment
 * list's size.
 */
package com.mibenor.fileconverter.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on titles matching fragments in length; adding straight to either public list
        // breaks the pairing and can throw IndexOutOfBoundsException.
        return titles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragments, String titles) {
        this.fragments.add(fragments);
        this.titles.add(titles);
    }
}
