// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), not served on
// Maven Central: only the members the app calls. Objects are real files under a local
// folder: the system property "firebase.storage.dir", by default <app files dir>/firebase-storage.
// Download URLs are <base URL><object path> with the base URL from the system property
// "firebase.storage.baseUrl" (default http://127.0.0.1:9199/), for the local server that serves
// that folder. Buckets are not told apart: every bucket maps to the same folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    public static final String DIR_PROPERTY = "firebase.storage.dir";
    public static final String BASE_URL_PROPERTY = "firebase.storage.baseUrl";
    static final String DEFAULT_BASE_URL = "http://127.0.0.1:9199/";

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    // Accepts gs://<bucket>/<path> and URLs under the download base URL.
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (fullUrl == null || fullUrl.isEmpty()) {
            throw new IllegalArgumentException("location must not be null or empty");
        }
        String base = baseUrl();
        if (fullUrl.startsWith(base)) {
            return new StorageReference(this, Uri.decode(fullUrl.substring(base.length())));
        }
        Uri uri = Uri.parse(fullUrl);
        if ("gs".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null) {
            return new StorageReference(this, uri.getPath() == null ? "" : uri.getPath());
        }
        throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your"
                + " Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
    }

    File rootDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage");
    }

    String baseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            base = DEFAULT_BASE_URL;
        }
        return base.endsWith("/") ? base : base + "/";
    }
}
