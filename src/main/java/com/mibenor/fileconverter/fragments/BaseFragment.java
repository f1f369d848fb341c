/*
 * Base for the app's content fragments: onCreateView injects dependencies, builds the layout named
 * by getLayoutResId once and keeps it in rootView, looks up the shared loading, search, content
 * and empty-state views, then calls initViews for subclass setup. Subclasses show progress with
 * showLoading and later report how many items they have through updateContentState, which switches
 * between the loading, content and empty views. Start/stop and setUserVisibleHint are turned into
 * the onScreenVisibilityChanged and onUserVisibilityChanged hooks, and the handler made on attach
 * has its queued work dropped on detach.
 */
package com.mibenor.fileconverter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;
import com.mibenor.fileconverter.helper.permission.PermissionsHelper;

import javax.inject.Inject;

/**
 * A simple abstract fragment subclass.
 */
public abstract class BaseFragment extends Fragment {
    @Inject
    public Prefs prefs;

    @Inject
    public FileUtils fileUtils;

    @Inject
    public RemoteConfig remoteConfig;

    @Inject
    public AdmobInterstitialAdUtil interstitialAdUtil;

    @Inject
    public FirebaseUtil firebaseUtil;

    @Inject
    public FunctionUtils functionUtils;

    public SearchUtil searchUtil;
    public LinearLayout searchLayout, loadingLayout, contentLayout, noFileLayout, noSearchResultLayout, gridLayout;
    public SearchView searchView;
    /**
     * Both default to false; permissionsGranted is refreshed in onCreateView and on every resume.
     */
    public boolean permissionsGranted, loaded = false;
    public BaseActivity activity;
    public Handler handler;
    /**
     * Kept across view recreation: once set, onCreateView returns this same view and skips the
     * lookups and initViews.
     */
    public View rootView;
    public PermissionsHelper permissionsHelper;
    public ConverterApplication application;
    public TextView noFileText;
    public String className;

    @Override
    public void onDetach() {
        super.onDetach();
        if (handler != null) {
            // A null token removes every queued callback and message, so delayed work posted by
            // subclasses cannot touch views after the fragment leaves its activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Hides loading, then for a positive count shows content and search and hides the empty view;
     * for zero it shows the empty view and hides content and the search view. A negative count
     * changes only the loading view. Example: 3 items leaves contentLayout visible and
     * noFileLayout gone.
     */
    public void updateContentState(int itemCount) {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
        }

        if (itemCount > 0) {
            if (this.contentLayout != null) {
                this.contentLayout.setVisibility(View.VISIBLE);
            }
            if (noFileLayout != null) {
                noFileLayout.setVisibility(View.GONE);
            }
            showSearchLayout();
        } else if (itemCount == 0) {
            this.noFileLayout.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
            if (searchView != null) {
                searchView.setVisibility(View.GONE);
            }
        }
    }

    public void hideSearchLayout() {
        if (this.searchLayout != null) {
            this.searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionsHelper != null) {
            // Rechecked on each resume so that a permission granted or revoked while the fragment
            // was paused is reflected.
            permissionsGranted = permissionsHelper.hasStoragePermissions();
        }
    }

    /**
     * Creates the handler at most once; onAttach and onCreateView both call it. A no-argument
     * Handler binds to the calling thread's looper, which is the main thread in these lifecycle
     * callbacks.
     */
    public void initHandler() {
        if (this.handler == null) {
            this.handler = new Handler();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onScreenVisibilityChanged(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        onScreenVisibilityChanged(false);
    }

    /**
     * true when the fragment starts, false when it stops.
     */
    public void onScreenVisibilityChanged(boolean isScreenVisible) {
    }

    /**
     * Follows setUserVisibleHint, e.g. a pager tab being selected or left.
     */
    public void onUserVisibilityChanged(boolean isUserVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onUserVisibilityChanged(isVisibleToUser);
    }

    public boolean isReady() {
        return isAdded();
    }

    public final void showLoadingGif() {
        if (loadingLayout != null) {
            ImageView imageGif = loadingLayout.findViewById(R.id.imgGif);
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(R.drawable.floating_circle).into(imageGif);
        }
    }

    public void showLoading(String message) {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
            // A null or empty message leaves the layout's current text in place.
            if (!TextUtils.isEmpty(message)) {
                TextView textView = loadingLayout.findViewById(R.id.txtLoadingText);
                if (textView != null) {
                    textView.setText(message);
                }
            }
        }
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(View.GONE);
        }

        hideSearchLayout();
    }


    public void showSearchLayout() {
        if (this.searchLayout != null) {
            this.searchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Runs on every onCreateView, even when the cached rootView is returned.
        ConverterApplication.getAppComponent().injectBaseFragment(this);
        application = ConverterApplication.getInstance();

        LogUtil.e("base", "oncreate view");
        className = getClass().getSimpleName();
        LogAnalyticsEvents.logFragmentOpen(className);

        if (rootView == null) {
            initHandler();
            // The host must be a BaseActivity, which supplies the permissions helper; any other
            // host makes this cast throw ClassCastException.
            activity = (BaseActivity) getActivity();
            permissionsHelper = activity.getPermissionsHelper();
            permissionsGranted = permissionsHelper.hasStoragePermissions();
            // Inflated with no parent, so the caller attaches the returned view and the XML root's
            // layout params are not applied.
            rootView = inflater.inflate(getLayoutResId(), null);
            loadingLayout = rootView.findViewById(R.id.linPlsWait);
            showLoadingGif();

            searchView = rootView.findViewById(R.id.idSearchView);
            searchLayout = rootView.findViewById(R.id.linSearchLayout);
            contentLayout = rootView.findViewById(R.id.grid_content_detail);
            noFileLayout = rootView.findViewById(R.id.idLinNoFileWithinCategory);

            // Runs after loadingLayout, searchView, searchLayout, contentLayout and noFileLayout
            // are found, but before noSearchResultLayout, gridLayout, noFileText and searchUtil
            // are set, so initViews can use only the former directly.
            initViews(rootView); // Calling abstract method initViews to be implemented by subclasses

            noSearchResultLayout = rootView.findViewById(R.id.idLinNoSearchResult);
            // Uses the same id as contentLayout, so both fields hold one view, and that view is
            // what SearchUtil receives.
            gridLayout = rootView.findViewById(R.id.grid_content_detail);

            if(this.noFileLayout != null) {
                noFileText = noFileLayout.findViewById(R.id.txtNoFileWithinFolder);
            }

            searchUtil = new SearchUtil(gridLayout);
        }

        return rootView;
    }

    public abstract int getLayoutResId();
    public abstract void initViews(View rootView);

}
