/*
 * Shows one page image in a zoomable TouchImageView, with a progress spinner until the image is
 * there. newInstance puts the page number in the arguments Bundle and keeps the image source and
 * click listener in plain fields. onCreate reads the number back and registers on the default
 * EventBus, and onDestroy unregisters. onViewCreated shows a Bitmap source at once, decodes a File
 * source through Glide, or, for a null source, shows the spinner and waits for a "refresh_ai_page"
 * event that carries this page's bitmap.
 */
package com.mibenor.fileconverter.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.helper.views.TouchImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowPagesViewPagerFragment extends Fragment {

    public String tag = ShowPagesViewPagerFragment.class.getSimpleName();

    public Bitmap bitmap;
    public TouchImageView imageView;
    public Object source;
    /**
     * Read from the "pos" argument in onCreate and matched against the page number in refresh
     * events.
     */
    public int position = 0;
    /**
     * Kept at 0 or 1 by handleImageClick: 0 means the next tap selects, 1 means it deselects.
     */
    public int clickToggle = 0;

    public ProgressBar progressBar;
    public IViewClick clickListener;

    /**
     * Only the page number goes into the arguments. A null listener makes taps only flip
     * clickToggle.
     */
    public static ShowPagesViewPagerFragment newInstance(int page, Object source, @Nullable IViewClick clickListener) {
        Bundle args = new Bundle();
        args.putInt("pos", page);

        ShowPagesViewPagerFragment fragment = new ShowPagesViewPagerFragment();
        fragment.source = source;
        fragment.clickListener = clickListener;
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * progressBar stays null until onViewCreated, so a call before the view exists does nothing.
     */
    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Example: the first tap, with clickToggle at 0, calls onImageSelected and sets it to 1. The
     * second tap calls onImageDeselected and sets it back to 0. The counter moves even when no
     * listener is set.
     */
    public final void handleImageClick(View view) {
        if (clickToggle == 0) {
            if (clickListener != null) {
                clickListener.onImageSelected(view);
            }
            clickToggle++;
        } else {
            if (clickListener != null) {
                clickListener.onImageDeselected(view);
            }
            clickToggle--;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout parentLayout = view.findViewById(R.id.lin_img_wrapper);
        progressBar = parentLayout.findViewById(R.id.progressBar);

        imageView = new TouchImageView(parentLayout.getContext());
        imageView.setMaxZoom(5f);

        parentLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (source == null) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (source instanceof Bitmap) {
            hideProgress();
            imageView.setImageBitmap((Bitmap) source);
        } else if (source instanceof File) {
            // Glide.with(this) ties the request to this fragment's lifecycle. Both the failure and
            // the success callbacks hide the spinner, but only success sets the bitmap.
            Glide.with(this)
                    .asBitmap()
                    .load(source)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable placeholder) {
                            hideProgress();
                            super.onLoadFailed(placeholder);
                        }

                        @Override
                        public void onResourceReady(Bitmap b, Transition<? super Bitmap> transition) {
                            hideProgress();
                            imageView.setImageBitmap(b);
                        }
                    });
        }

        // Set for every source, including null, so taps work while the page waits for its event.
        imageView.setOnClickListener(this::handleImageClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Without arguments the page number falls back to 0.
        position = getArguments() != null ? getArguments().getInt("pos") : 0;
        LogUtil.info("mPos", "mpos=" + position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lin_img_wrapper, null);
    }

    /**
     * Delivered on the main thread in posting order. The data is an int page number and data2 a
     * Bitmap. Example: at position 3, an event for page 5 only hides the spinner. An event for
     * page 3 stores and shows the bitmap, and a null bitmap leaves the spinner as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if (messageEvent.getType().equals("refresh_ai_page")) {
                int pageNo = (int) messageEvent.getData();
                LogUtil.error(ShowPagesViewPagerFragment.class.getSimpleName(), "From Pos Argument : " + position);
                if (position != pageNo) {
                    hideProgress();
                    return;
                } else {
                    Object object = messageEvent.getData2();
                    LogUtil.error(ShowPagesViewPagerFragment.class.getSimpleName(), "Page Parsed from event: " + pageNo);
                    bitmap = (Bitmap) object;
                    if (bitmap != null) {
                        hideProgress();
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    public interface IViewClick {
        void onImageSelected(View v);

        void onImageDeselected(View v);
    }
}
