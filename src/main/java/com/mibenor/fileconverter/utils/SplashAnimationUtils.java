package com.mibenor.fileconverter.utils;

import android.content.Intent;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibenor.fileconverter.activity.SplashActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;

import javax.inject.Inject;

/**
 * Fades and scales the splash image in on the first draw of the content layout, then opens the
 * next screen through the splash, unless an app open ad is showing (its dismissal opens it then).
 */
public class SplashAnimationUtils {

    public static final String TAG = "SplashAnimationUtils";
    public static final long DURATION_MS = 1000;

    @Inject
    RemoteConfig remoteConfig;
    @Inject
    Prefs mPrefs;
    @Inject
    FunctionUtils functionalUtils;

    public SplashActivity activity;
    public LinearLayout contentLayout;
    public ImageView splashImage;
    public boolean isAppOpenAdVisible = false;
    public boolean nextScreenOpened = false;

    public SplashAnimationUtils(SplashActivity activity, LinearLayout contentLayout, ImageView splashImage, Intent intent) {
        ConverterApplication.getAppComponent().injectSplashAnimationUtils(this);
        this.activity = activity;
        this.contentLayout = contentLayout;
        this.splashImage = splashImage;
        // The splash removes itself in onPreDraw and then calls playSplashAnimation.
        getViewTreeObserver().addOnPreDrawListener(activity);
    }

    public ViewTreeObserver getViewTreeObserver() {
        return contentLayout.getViewTreeObserver();
    }

    public void playSplashAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(DURATION_MS);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openNextScreen();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        splashImage.startAnimation(set);
    }

    /**
     * Called by the app open ad path; with the ad visible, the end of the animation leaves the next
     * screen to the ad's dismissal.
     */
    public void startAnimation(boolean isAppOpenAdVisible) {
        this.isAppOpenAdVisible = isAppOpenAdVisible;
        playSplashAnimation();
    }

    /**
     * Ends the running animation at once; its end handling still applies.
     */
    public void stopAnimation() {
        splashImage.clearAnimation();
    }

    private void openNextScreen() {
        if (nextScreenOpened || isAppOpenAdVisible || activity.shouldShowAppOpenAd() || activity.isFinishing()) {
            LogUtil.info(TAG, "next screen left to the app open ad");
            return;
        }
        nextScreenOpened = true;
        activity.openMainActivity();
    }
}
