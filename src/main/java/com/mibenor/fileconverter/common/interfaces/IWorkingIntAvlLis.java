/*
 * Single callback that gives a success flag together with a Volley error value.
 */
package com.mibenor.fileconverter.common.interfaces;

import com.android.volley.VolleyError;

public interface IWorkingIntAvlLis {
    void onResult(boolean success, VolleyError error);
}
