// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), not served on
// Maven Central: only the members the app calls. Nothing pauses a local transfer, so it is
// never called.
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
