/*
 * Pager adapter that shows one zoomable image per file, building each page fresh when the pager
 * asks for it and loading the file into it with Glide. Injection runs first in the constructor
 * because the inflater is fetched from the injected application. Each page's key object is its
 * inflated root view, which isViewFromObject matches by identity and destroyItem removes; nothing
 * is cached between pages.
 */
package com.mibenor.fileconverter.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.helper.views.TouchImageView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class GlideSwipeAdapter extends PagerAdapter {

    @Inject
    ConverterApplication app;

    @Inject
    Resources resources;

    /**
     * Page position is the index into this list, and getCount reads its size on every call, so the
     * pager must be notified after the list changes.
     */
    public List<File> files;

    public LayoutInflater inflater;

    public GlideSwipeAdapter(List<File> files) {
        // Must come before the inflater lookup below, which dereferences the injected app field.
        ConverterApplication.getAppComponent().injectGlideSwipeAdapter(this);
        this.files = files;
        inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // return the number of images
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object must be a LinearLayout or this cast throws ClassCastException; the key is
        // always the root returned by instantiateItem.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.adapter_glide_swipe, container, false);
        LinearLayout linearLayout = viewLayout.findViewById(R.id.idLinear);
        // The image view is created in code rather than inflated, and fills the layout's inner
        // LinearLayout at full width and height.
        TouchImageView glideView = new TouchImageView(viewLayout.getContext());
        glideView.setMaxZoom(5);
        glideView.setBackgroundColor(resources.getColor(R.color.white));
        linearLayout.addView(glideView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The view was just constructed and is not laid out yet, so the width and height read
        // inside loadImage are zero at this point.
        loadImage(files.get(position), glideView);

        // The same root is added and returned so the pager can match and later remove it by
        // identity.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    /**
     * Loads the file as a bitmap sized to the view's width and height once laid out, then sets it
     * when ready. A cleared load leaves the current image in place.
     */
    public final void loadImage(File imageUrl, final TouchImageView imageView) {

        // Using the application context ties requests to the application's lifecycle, not a
        // screen's, so leaving an activity does not pause or clear them.
        Glide.with(app)
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions()
                        .override(imageView.getWidth(),imageView.getHeight()))
                .into(new CustomViewTarget<TouchImageView, Bitmap>(imageView) {

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });


    }

}
