/*
 * Callbacks for checkFileInFirebase: lookup started, download URI found, or failure.
 */
package com.mibenor.fileconverter.eps;

import android.net.Uri;

public interface FirebaseFileCheckListener {

    void onCheckStarted();

    void onFileFound(Uri uri);

    void onError(Exception e);
}
