/*
 * Stateless static helpers for the UI layer. They turn a string list into one string with a fixed
 * separator token and back, look up a MIME type from a file name, hide the soft keyboard, find the
 * Activity behind a Context, and switch full screen on an activity window. Keyboard hiding first
 * tries the view's own window token. If that fails, it uses getActivity to reach the enclosing
 * activity and retries with that activity's decor view.
 */
package com.mibenor.fileconverter.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;

public class UiUtil {
    public static String convertListToString(List<String> extensionList) {

        // A null list and an empty list both return null, so callers can't tell them apart.
        if (extensionList == null) {
            FabricUtil.log("UiUtil: convertArrayListToString() : array is null");
            return null;
        }
        if (extensionList.size() == 0) {
            return null;
        }
        String str = "";
        // Places the token between entries only. For example, ["a","b"] becomes "a__splitter__b".
        // Round trips lose data at the edges: ["a",""] becomes "a__splitter__", which splits back
        // to ["a"], because String.split drops trailing empty strings.
        for (int i = 0; i < extensionList.size(); i++) {
            str += extensionList.get(i);
            if (i < extensionList.size() - 1) {
                str += "__splitter__";
            }
        }
        return str;
    }

    public static List splitStringToList(String str) {
        // Null or empty input gives null, not an empty list. So [""] round-trips to null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // split takes a regex, and this token has no regex metacharacters, so it matches
        // literally. An entry that itself contains the token is split apart.
        String values[] = str.split("__splitter__");
        List list = new ArrayList();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * Get the MIME Type of a file from its Extension / File Name.
     *
     * @param fileURI
     * @return String - may return null
     */
    public static String getMimeType(String fileURI) {
        // Try to get mime from Extension
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileURI);
        // When MimeTypeMap finds no extension, the text after the last dot is used instead.
        // Without any dot, extension stays empty.
        if (TextUtils.isEmpty(extension)) {
            int index = fileURI.lastIndexOf(".");

            if (index != -1) {
                extension = fileURI.substring(index + 1);
            }
        }

        // An empty extension is not null, so the map lookup still runs with it. null is returned
        // only when no extension value exists at all.
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    extension);
        }

        return null;
    }

    public static void hideKeyboard(View view) {
        // With a null window, only the view-based steps below run.
        hideSoftInput(null, view);
    }

    /**
     * Hides the soft keyboard for the given view, clearing the hidden state flag on the window
     */
    public static void hideSoftInput(Window window, View view) {
        if (window != null) {
            // Clears only the SOFT_INPUT_STATE_HIDDEN bit of the window's soft input mode and
            // keeps every other bit.
            window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Without a view there is no window token or context to work with.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!inputMethodManager.isActive()) {
            return;
        }
        // A true result means the keyboard was hidden, so the fallback is skipped.
        if (inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
            return;
        }
        if (!inputMethodManager.isActive()) {
            return;
        }
        // Fallback: clear the same bit on the enclosing activity's window, then hide again using
        // the decor view's token.
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        Window targetWindow = activity.getWindow();
        targetWindow.setSoftInputMode(targetWindow.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager.hideSoftInputFromWindow(targetWindow.getDecorView().getWindowToken(), 0);
    }

    /**
     * Make Recursive call until activity get pass into this method
     *
     * @param context
     * @return Activity
     */
    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity. A
        // context that is neither, such as an application context at the end of the chain, yields
        // null.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context; // Found it!
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return getActivity(contextWrapper.getBaseContext()); // Recursive
        }
        return null;
    }

    public static void setFullScreen(Activity context, boolean isFullScreen) {
        Window window = context.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets or clears only the FLAG_FULLSCREEN bit. setAttributes then applies the changed
        // parameters to the window.
        if (isFullScreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(params);
    }

}
