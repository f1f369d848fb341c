/*
 * Returns a Resources object built for the language code saved in prefs and caches it in a static
 * field. The cache is rebuilt on first use and whenever prefs carry the language-changed flag. The
 * flag is cleared as soon as it is read, so the rebuild happens once per change.
 */
package com.mibenor.fileconverter.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.ConverterApplication;

import java.util.Locale;

/**
 * Get resources based on the language set in prefs
 */

public class GetLocalizedResource {

    public static Resources localizedResources;

    public static Resources getLocalizedResources() {
        boolean isAppLanguageChanged = ConverterApplication.getInstance().getPrefs().getBooleanLogged("isAppLanguageChanged", false);
        if (isAppLanguageChanged) {
            ConverterApplication.getInstance().getPrefs().saveBoolean("isAppLanguageChanged", false);
        }
        // The copied configuration keeps everything except the locale, and
        // createConfigurationContext then yields resources in that language without altering the
        // app's own configuration. For example, a saved code "ko" makes later calls return Korean
        // strings.
        if (localizedResources == null || isAppLanguageChanged) {
            String languageCode = ConverterApplication.getInstance().getPrefs().getLocale();

            Locale locale = new Locale(languageCode);
            Context context = ConverterApplication.getInstance();
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Configuration newConfig = new Configuration(configuration);
            newConfig.setLocale(locale);
            context = context.createConfigurationContext(newConfig);
            localizedResources = context.getResources();
        }
        return localizedResources;
    }
}
