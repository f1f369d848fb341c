package com.mibenor.fileconverter.common.utils;

import android.view.View;

/**
 * Fades a view in or out; callers set its visibility themselves.
 */
public class AppAnimation {

    public static final long FADE_DURATION_MS = 300;

    public static void fadeIn(View view) {
        view.animate().cancel();
        view.animate().alpha(1f).setDuration(FADE_DURATION_MS).start();
    }

    public static void fadeOut(View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(FADE_DURATION_MS).start();
    }
}
