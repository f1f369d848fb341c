// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), not served on
// Maven Central: only the members the app calls.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
