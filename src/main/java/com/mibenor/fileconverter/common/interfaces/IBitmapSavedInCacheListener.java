/*
 * Reports either the image path of a bitmap saved to the cache or the exception that made the save
 * fail.
 */
package com.mibenor.fileconverter.common.interfaces;

public interface IBitmapSavedInCacheListener {
    void onSaved(String imgPath);

    void onSaveFailed(Exception e);
}
