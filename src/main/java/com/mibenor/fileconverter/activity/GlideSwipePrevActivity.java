/*
 * Full-screen swipe preview of a list of files passed in as a serializable List. A
 * GlideSwipeAdapter feeds the list to the ViewPager, which opens at the given index. A hint
 * overlay appears only on the first visit, tracked by a counter in preferences. A tap on the
 * overlay or the back key dismisses it.
 */
package com.mibenor.fileconverter.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.adapters.GlideSwipeAdapter;

import java.util.List;

public class GlideSwipePrevActivity extends BaseActivity {


    public ViewPager imageViewPager;
    public List fileObjects;

    public GlideSwipeAdapter adapter;
    public RelativeLayout overlayLayout;




    @Override
    public int getLayoutResId() {
        return R.layout.activity_glide_swipe;
    }



    @Override
    public void initViews(View mView) {

        Bundle extras = getIntent().getExtras();
        int index = 0;
        if (extras != null) {
            // Without extras, fileObjects stays null, index stays 0, and the null list is handed
            // to the adapter.
            fileObjects = (List) extras.getSerializable("listFileObjects");
            index = extras.getInt("index", 0);
        }

        imageViewPager = findViewById(R.id.imageViewPager);

        adapter = new GlideSwipeAdapter(fileObjects);
        imageViewPager.setAdapter(adapter);
        // Opens on the page given by the "index" extra, where 0 is the first file.
        imageViewPager.setCurrentItem(index);


        setupOverlay();

    }

    // Shows the hint overlay only the first time the preview is opened.
    public final void setupOverlay() {

        overlayLayout = findViewById(R.id.rel_overlay);

        int countInstPrevAck = prefs.getIntLogged("countInstGlidePrevAck", 0);

        // The counter starts at 0, so the first visit saves 1 and shows the overlay, and every
        // later visit reads 1 and hides it.
        if (countInstPrevAck < 1) {
            prefs.saveInt("countInstGlidePrevAck",
                    ++countInstPrevAck);
            overlayLayout.setVisibility(View.VISIBLE);
        } else {
            overlayLayout.setVisibility(View.GONE);
        }


        overlayLayout.setOnClickListener(view -> overlayLayout.setVisibility(View.GONE));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {

        // Back first closes a visible overlay and consumes the key press. Only a second press
        // leaves the activity.
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.setVisibility(View.GONE);
            return;
        }

        super.onBackPressed();
    }
}
