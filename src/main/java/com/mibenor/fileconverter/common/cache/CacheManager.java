/*
 * Keeps one shared CacheManager that holds five StringDataCache references (settings, recent, pdf,
 * temp and file). Other code assigns them through the setters and reads them back through the
 * getters. getInstance creates the object on its first call and returns that same object on every
 * later call.
 */
package com.mibenor.fileconverter.common.cache;

public class CacheManager {

    public static CacheManager instance;
    /**
     * Each of these stays null until its setter runs, and a getter returns whatever was last set,
     * including null.
     */
    public StringDataCache settingsCache, recentCache, pdfCache, tempCache, fileCache;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public StringDataCache getRecentCache() {
        return recentCache;
    }

    public StringDataCache getFileCache() {
        return fileCache;
    }

    public StringDataCache getPdfCache() {
        return pdfCache;
    }

    public StringDataCache getSettingsCache() {
        return settingsCache;
    }

    public void setRecentCache(StringDataCache recentCache) {
        this.recentCache = recentCache;
    }

    public void setFileCache(StringDataCache fileCache) {
        this.fileCache = fileCache;
    }

    public void setTempCache(StringDataCache tempCache) {
        this.tempCache = tempCache;
    }

    public void setPdfCache(StringDataCache pdfCache) {
        this.pdfCache = pdfCache;
    }

    public void setSettingsCache(StringDataCache settingsCache) {
        this.settingsCache = settingsCache;
    }
}
