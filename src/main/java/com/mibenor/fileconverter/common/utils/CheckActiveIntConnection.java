/*
 * Each call to checkConnection reads the probe address from prefs and queues one uncached
 * StringRequest on a Volley queue shared by every instance. The outcome goes to the listener given
 * to the constructor. The queue is created lazily on first use and then kept for the rest of the
 * process.
 */
package com.mibenor.fileconverter.common.utils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.interfaces.IWorkingIntAvlLis;

/**
 * Active internet probe: one Volley GET to the address in pref "activeIntConUrl"; any answer
 * means the internet works, an error means it does not. The result comes back on the main thread
 * through IWorkingIntAvlLis.
 */
public class CheckActiveIntConnection {

    private static final String TAG = "CheckActiveIntConnection";
    public static final String ACTIVE_INT_CON_URL_KEY = "activeIntConUrl";
    public static final String ACTIVE_INT_CON_URL_DEFAULT = "http://connectivity-check.example/";

    /**
     * Static, so one queue serves all probes; it stays null until getRequestQueue first runs.
     */
    private static RequestQueue requestQueue;
    private final IWorkingIntAvlLis listener;

    public CheckActiveIntConnection(IWorkingIntAvlLis listener) {
        this.listener = listener;
    }

    /**
     * synchronized so that two first calls on different threads cannot each build a queue. The
     * application context is used, so the queue holds no activity.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ConverterApplication.getInstance());
        }
        return requestQueue;
    }

    public void checkConnection() {
        String url = ConverterApplication.getInstance().getPrefs().getStringLogged(ACTIVE_INT_CON_URL_KEY, ACTIVE_INT_CON_URL_DEFAULT);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.info(TAG, "active internet connection : yes");
                listener.onResult(true, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.info(TAG, "active internet connection : no");
                listener.onResult(false, error);
            }
        });
        // Caching is off so that a stored earlier response cannot report a connection that is
        // gone.
        request.setShouldCache(false);
        getRequestQueue().add(request);
    }
}
