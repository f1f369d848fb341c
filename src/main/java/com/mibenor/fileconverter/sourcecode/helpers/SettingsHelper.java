/*
 * Wraps one private SharedPreferences file, "afv_prefs", to read and write flags and integers
 * keyed by SettingsType names. getInstance keeps a single shared helper bound to the application
 * context. initDefaults writes defaults only for keys not yet stored, so later getBoolean and
 * getInt reads see those values instead of the false and 0 fallbacks. Writes use apply, so they
 * are saved to disk asynchronously but are visible to the next read at once.
 */
package com.mibenor.fileconverter.sourcecode.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.mibenor.fileconverter.common.utils.LogUtil;

/**
 * Helper for accessing and manipulating app settings
 */
public class SettingsHelper {

    public String tag = SettingsHelper.class.getSimpleName();

    /**
     * Created lazily by getInstance. Helpers built with the public constructor are separate
     * objects that still share the same preferences file.
     */
    public static SettingsHelper instance;
    public Context context;

    public SettingsHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one helper. Only the first caller's
     * context is kept, reduced to its application context.
     */
    public static synchronized SettingsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Put/Save the preferences
     * @param type type
     * @param newValue new value
     */
    public void putBoolean(SettingsType type, boolean newValue) {
        // A null type is ignored here, whereas the getters call toString on it and throw a
        // NullPointerException.
        if (type != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("afv_prefs", Context.MODE_PRIVATE).edit();
            editor.putBoolean(type.toString(), newValue);
            editor.apply();
        }
    }

    public void putInt(SettingsType type, int newValue)
    {
        if(type != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences("afv_prefs", Context.MODE_PRIVATE).edit();
            editor.putInt(type.toString(), newValue);
            editor.apply();
        }
    }

    /**
     * Get/Load the boolean preference
     * @param type type
     * @return value return
     */
    public boolean getBoolean(SettingsType type) {
        SharedPreferences prefs = context.getSharedPreferences("afv_prefs", Context.MODE_PRIVATE);
        // A key that is missing reads as false.
        return prefs.getBoolean(type.toString(), false);
    }

    public int getInt(SettingsType type)
    {
        SharedPreferences prefs = context.getSharedPreferences("afv_prefs", Context.MODE_PRIVATE);
        // A key that is missing reads as 0.
        return prefs.getInt(type.toString(),0);
    }

    public boolean isLineNumbersEnabled(){
        SharedPreferences prefs = context.getSharedPreferences("afv_prefs", Context.MODE_PRIVATE);
        // Unlike getBoolean, a missing key reads as true. initDefaults never writes this key.
        boolean enabled = prefs.getBoolean(SettingsType.SOURCE_CODE_LINE_NUMBERS.toString(), true);
        LogUtil.e(tag,"is Line no enabled :"+enabled);
        return enabled;
    }

    /**
     * Initialize preference defaults.
     */
    public void initDefaults() {

        // Each key is written only when absent, so calling this at every start keeps values the
        // user has changed. FILE_SORTER, SOURCE_CODE_LINE_NUMBERS and SOURCE_CODE_LINE_WRAP get no
        // default here.
        if (!hasSetting(SettingsType.GRID_VIEW)) {
            putBoolean(SettingsType.GRID_VIEW, true);
        }

        if (!hasSetting(SettingsType.HIDDEN_FILES)) {
            putBoolean(SettingsType.HIDDEN_FILES, true);
        }

        if (!hasSetting(SettingsType.THUMBNAILS)) {
            putBoolean(SettingsType.THUMBNAILS, true);
        }

        if (!hasSetting(SettingsType.HAS_SHOWN_WELCOME)) {
            putBoolean(SettingsType.HAS_SHOWN_WELCOME, false);
        }

        if (!hasSetting(SettingsType.FULLSCREEN_MODE)) {
            putBoolean(SettingsType.FULLSCREEN_MODE, true);
        }

        if (!hasSetting(SettingsType.HAS_SHOWN_WELCOME_WIZARD)) {
            putBoolean(SettingsType.HAS_SHOWN_WELCOME_WIZARD, false);
        }

        if (!hasSetting(SettingsType.IMG_INVERT_BACKGROUND_COLOR)) {
            putBoolean(SettingsType.IMG_INVERT_BACKGROUND_COLOR, false);
        }

        if (!hasSetting(SettingsType.RATING_SESSION_COUNT)) {
            putInt(SettingsType.RATING_SESSION_COUNT, 0);
        }

        if (!hasSetting(SettingsType.RATING_HAS_RATED)) {
            putBoolean(SettingsType.RATING_HAS_RATED, false);
        }

        if (!hasSetting(SettingsType.SOURCE_CODE_THEME)) {
            int defaultThemeValue = 0 /* Default */;
            putInt(SettingsType.SOURCE_CODE_THEME, defaultThemeValue);
        }

        if (!hasSetting(SettingsType.FILE_LIST_VIEW_MODE)) {
            // Stores the ordinal of Default, which is 0, so reordering the enum changes what
            // stored numbers mean.
            putInt(SettingsType.FILE_LIST_VIEW_MODE, SettingsType.FileListViewMode.Default.ordinal());
        }

    }

    /**
     * Check if the settings key exists
     * @param type type
     * @return return val
     */
    public boolean hasSetting(SettingsType type) {
        SharedPreferences prefs = context.getSharedPreferences("afv_prefs", Context.MODE_PRIVATE);
        // True whenever the key exists, whatever type of value is stored under it.
        return prefs.contains(type.toString());
    }

}
