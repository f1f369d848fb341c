/*
 * Stores strings in one private SharedPreferences file named at construction. Each method logs an
 * error and stops when prefs is null, and get, put and remove do the same on a null key. Writes
 * use apply, so a change is visible to get at once and reaches disk in the background.
 */
package com.mibenor.fileconverter.common.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mibenor.fileconverter.common.utils.LogUtil;

public class StringDataCache {

    public String tag = StringDataCache.class.getSimpleName();
    public SharedPreferences prefs;


    public StringDataCache(Context context, String cacheFileName) {
        this.prefs = context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a null key but an empty string when prefs is null or the key is absent, so
     * a missing key reads the same as a stored empty string.
     */
    public String get(String key) {

        if (key == null) {
            LogUtil.error(tag, "Key is null");
            return null;
        }
        if (prefs == null) {
            LogUtil.error(tag, "shared prefs is null");
            return "";
        }
        return prefs.getString(key, "");
    }

    public boolean hasValue(String key) {
        // A stored empty string counts as no value here, and a null prefs gives false.
        return prefs != null && !TextUtils.isEmpty(prefs.getString(key, ""));
    }

    public void put(String key, String value) {
        if (key == null) {
            LogUtil.error(tag, "Key is null");
            return;
        }
        if (prefs == null) {
            LogUtil.error(tag, "shared prefs is null");
            return;
        }
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        if (key == null) {
            LogUtil.error(tag, "Key is null");
            return;
        }
        if (prefs == null) {
            LogUtil.error(tag, "shared prefs is null");
            return;
        }
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        if (prefs == null) {
            LogUtil.error(tag, "shared prefs is null");
            return;
        }
        prefs.edit().clear().apply();
    }

}
