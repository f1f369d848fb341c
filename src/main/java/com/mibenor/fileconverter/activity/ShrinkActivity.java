/*
 * Shows only the shrink layout; initViews is empty, so no views are bound or filled.
 */
package com.mibenor.fileconverter.activity;

import android.view.View;

import com.mibenor.fileconverter.R;

public class ShrinkActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_shrink;
    }

    @Override
    public void initViews(View view) {

    }
}
