/*
 * Shows a view supplied by the caller in a Material bottom sheet that opens fully expanded.
 * newInstance keeps the view in a field rather than in the arguments Bundle. setupDialog wraps
 * that view and hooks the sheet's BottomSheetBehavior, and dragging the sheet to hidden dismisses
 * the fragment. On detach, the listener gets onSheetClosed and a "resumeBannerAd" MessageEvent is
 * posted on the default EventBus.
 */
package com.mibenor.fileconverter.helper.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mibenor.fileconverter.common.modals.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ViewerBottomSheet extends BottomSheetDialogFragment {

    public View contentView;
    /**
     * Set by the caller; this class calls only onSheetClosed on it.
     */
    public IBottomSheet listener;


    public static ViewerBottomSheet newInstance(View contentView) {

        Bundle args = new Bundle();
        ViewerBottomSheet fragment = new ViewerBottomSheet();
        // The view lives only in this field, so a fragment recreated by the system has none.
        fragment.contentView = contentView;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        if (listener != null) {
            listener.onSheetClosed();
        }
        // Posted on every detach, whether or not a listener is set.
        EventBus.getDefault().post(new MessageEvent("resumeBannerAd"));
        super.onDetach();
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // A fresh wrapper holds the content view; addView fails if contentView already has a
        // parent.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.removeAllViews();
        linearLayout.addView(contentView);
        dialog.setContentView(linearLayout);
        // The wrapper's parent is the sheet container built by the bottom sheet dialog, and its
        // CoordinatorLayout params carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) linearLayout.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet that the system recreates (e.g. on rotation) has lost the caller's view, so it
        // closes instead of building a dialog.
        if (contentView == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    // Dragging the sheet to hidden dismisses the fragment.
                    dismiss();
                    break;
            }
        }

    };

    public interface IBottomSheet<T> {
        void onSheetData(T data);

        void onSheetClosed();
    }
}
