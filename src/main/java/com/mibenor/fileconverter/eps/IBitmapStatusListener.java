/*
 * Outcome of loadEpsImage; onError may receive null when caching failed.
 */
package com.mibenor.fileconverter.eps;

import com.android.volley.VolleyError;

public interface IBitmapStatusListener {

    void onSuccess();

    void onError(VolleyError error);
}
