/*
 * Keeps the list of recently used files in the settings cache under "recent", as Gson JSON strings
 * joined by UiUtil into one string. loadRecents splits and parses that string, keeps only entries
 * whose file still exists and returns them newest first. saveRecent does the read-modify-write on
 * a single-thread executor: it reloads the list, drops an equal entry, trims to the limit, appends
 * the new entry and writes the string back. It then posts a refresh event on the main thread, and
 * because one thread does the work, saves from one instance never interleave.
 */
package com.mibenor.fileconverter.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.cache.CacheManager;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.modals.Recent;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.UiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class RecentUtils {
    static {
        // The static initializer sets the shared log tag when the class loads.
        logTag = RecentUtils.class.getSimpleName();
    }

    @Inject
    Prefs prefs;

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    Gson gson;

    /**
     * One worker thread, so queued saves from this instance run in call order.
     */
    public ExecutorService executor;

    public Handler mainHandler;
    public static String logTag;

    public RecentUtils() {
        ConverterApplication.getAppComponent().injectRecentUtils(this);
        initExecutorAndHandler();
    }

    /**
     * Entries that fail to parse are logged and skipped. Entries whose file is gone are left out
     * of the result but stay in the cache until the next save rewrites it. Returns an empty list
     * when nothing is cached.
     */
    public List loadRecents() {
        List recents = new ArrayList<Recent>();

        String data = CacheManager.getInstance().getSettingsCache().get("recent");
        LogUtil.logData(logTag, "Cached data fetched : " + data);

        if (data != null && data.length() > 0) {
            List<String> list = (List<String>) UiUtil.splitStringToList(data);
            for (String o : list) {
                try {
                    Recent recent = gson.fromJson(o, Recent.class);
                    if (recent != null && recent.getFilePath() != null) {
                        File file = new File(recent.getFilePath());
                        if (file.exists()) {
                            recents.add(recent);
                        }
                    }
                } catch (Exception e) {
                    FabricUtil.logException(e);
                    e.printStackTrace();
                }
            }
        }

        if (recents.size() != 0) {
            Collections.sort(recents, new Comparator<Recent>() {
                @Override
                public int compare(Recent recent, Recent t1) {
                    // The arguments are swapped so larger timestamps come first. The values are
                    // compared as decimal strings, which orders them numerically only when they
                    // have the same number of digits, e.g. "5000" before "4000".
                    return Long.toString(t1.getLastUsedTimestamp()).compareTo(Long.toString(recent.getLastUsedTimestamp()));
                }
            });
        }
        LogUtil.e(logTag, "end");
        return recents;
    }


    /**
     * Creates each object only if it is missing, so the repeat call from saveRecent keeps the
     * existing thread and handler.
     */
    public void initExecutorAndHandler() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Returns at once on an empty name or path. Otherwise the cache is updated later on the
     * executor thread, not before this method returns, and exceptions while queuing are logged.
     */
    public void saveRecent(String fileName, String filePath) {
        try {
            LogUtil.e(logTag, " saveFileInCacheForRecentList  start");
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
                FabricUtil.log("Filename or path is null while saving in recent file:" + fileName + " : path:" + filePath);
                LogUtil.e(logTag, " saveFileInCacheForRecentList  return");
                return;
            }
            initExecutorAndHandler();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e(logTag, " saveFileInCacheForRecentList run() start");
                    List list = loadRecents();
                    // The limit defaults to 15, and any value of 1 or less is reset to 15.
                    long recentFileLimit = prefs.getIntLogged("recentFileLimit", 15);
                    if (recentFileLimit <= 1) {
                        recentFileLimit = 15;
                    }
                    Recent recent = new Recent(filePath, fileName, System.currentTimeMillis());
                    // Finding an older entry for the same file depends on how Recent defines
                    // equals.
                    if (list.contains(recent)) {
                        list.remove(recent);
                    }
                    // The list is newest first, so removing from the end drops the oldest until
                    // the size is one below the limit, leaving room for the new entry.
                    if (list.size() >= recentFileLimit) {
                        int reduceIterationCount = list.size();
                        while (reduceIterationCount >= recentFileLimit) {
                            list.remove(--reduceIterationCount);
                            LogUtil.e(logTag, "remove");
                            reduceIterationCount = list.size();
                        }
                    }
                    // Appended last, outside newest-first order; loadRecents sorts the list again
                    // on the next read.
                    list.add(recent);

                    List<String> jsonStrings = new ArrayList<String>();
                    // An entry that Gson cannot serialise is logged and left out of what is
                    // written.
                    for (Object o : list) {
                        try {
                            String jsonRecent = gson.toJson(o);
                            if (jsonRecent != null) {
                                if (jsonStrings.add(jsonRecent)) {
                                    LogUtil.e(logTag, " saveFileInCacheForRecentList run()  added in jsonStrings list");
                                } else {
                                    LogUtil.e(logTag, " saveFileInCacheForRecentList run()  not added in jsonStrings list");
                                }
                            }
                        } catch (Exception e) {
                            FabricUtil.logException(e);
                            e.printStackTrace();
                        }
                    }
                    if (jsonStrings.size() == 0) {
                        LogUtil.e(logTag, " saveFileInCacheForRecentList run()  json string size is 0 return");
                        return;
                    }
                    String data = UiUtil.convertListToString(jsonStrings);
                    LogUtil.logData(logTag, "Data Cached : " + data);
                    CacheManager.getInstance().getSettingsCache().put("recent", data);
                    // The refresh event is posted from the main thread, and only after the cache
                    // write.
                    mainHandler.post(() -> postRefreshEvent());
                    LogUtil.e(logTag, " saveFileInCacheForRecentList run() end");
                }


            });
            LogUtil.e(logTag, " saveFileInCacheForRecentList  end");
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
    }

    private static void postRefreshEvent() {
        EventBus.getDefault().post(new MessageEvent("RefreshRecent"));
    }

}
