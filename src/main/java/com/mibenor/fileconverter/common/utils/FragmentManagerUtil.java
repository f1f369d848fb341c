/*
 * Wraps the support FragmentManager of the activity passed to the constructor, so the activity's
 * fragments are added or replaced in one call. Every method begins a new transaction and commits
 * it, and commit() schedules the change instead of running it at once.
 */
package com.mibenor.fileconverter.common.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentManagerUtil {

    public FragmentManager fragmentManager;
    public AppCompatActivity activity;

    /**
     * The manager is fetched once here and reused for every transaction this helper makes.
     */
    public FragmentManagerUtil(AppCompatActivity appCompatActivity) {
        activity = appCompatActivity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * All calls go to the one transaction object; the back-stack call is made only when
     * addToBackStack is true.
     */
    public void addFragment(int resId, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(resId, fragment, tag);

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }

        fragmentTransaction.commit();
    }

    /**
     * Unlike addFragment, this always puts the replacement on the back stack under backStackName,
     * so Back restores the previous fragment.
     */
    public void replaceFragment(int resId, Fragment fragment, String tag,String backStackName) {

        fragmentManager.beginTransaction()
                .replace(resId, fragment, tag)
                .addToBackStack(backStackName)
                .commit();

    }

}
