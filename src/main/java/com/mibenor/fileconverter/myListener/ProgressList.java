/*
 * Callback that receives each progress update as a single string.
 */
package com.mibenor.fileconverter.myListener;

public interface ProgressList {

    void onProgress(String onProgress);
}
