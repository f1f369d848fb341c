/*
 * Hosts ZipFilesFragment: initViews creates a FragmentManagerUtil bound to this activity, sets the
 * toolbar title, and adds the fragment to the frame layout's content area under the fragment's
 * TAG.
 */
package com.mibenor.fileconverter.activity;

import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.fragments.ZipFilesFragment;

public class ZipFilesActivity extends BaseActivity {

    /**
     * Used as the log tag for the message written at the end of setup.
     */
    public String className = ZipFilesActivity.class.getSimpleName();
    public FragmentManagerUtil fragmentManagerUtil3;
    public ZipFilesFragment zipFilesFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View root) {
        baseFeatureEnabled = false;

        fragmentManagerUtil3 = new FragmentManagerUtil(this);
        setupToolbar(getString(R.string.action_my_zip));

        zipFilesFragment = new ZipFilesFragment();
        fragmentManagerUtil3.addFragment(R.id.content_layout, zipFilesFragment,
                ZipFilesFragment.TAG, false);

        LogUtil.info(className, "end");
    }
}
