// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), not served on
// Maven Central: only the members the app calls. A reference is a slash-separated path
// below the storage folder (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Unlike Firebase, a reference here is only a path resolved against the local storage folder, and
 * no request leaves the device.
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = normalize(path);
    }

    /**
     * A null or empty child path gives back this same reference here, whereas Firebase throws
     * IllegalArgumentException.
     */
    public StorageReference child(String pathString) {
        String childPath = normalize(pathString);
        if (childPath.isEmpty()) {
            return this;
        }
        return new StorageReference(storage, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this, uri);
        task.start();
        return task;
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(this, destinationFile);
        task.start();
        return task;
    }

    /**
     * Unlike Firebase, the URL is built locally with no access token, and a missing object fails
     * at once with FileNotFoundException rather than StorageException.
     */
    public Task<Uri> getDownloadUrl() {
        File file = localFile();
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: /" + path));
        }
        StringBuilder url = new StringBuilder(storage.baseUrl());
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                url.append('/');
            }
            url.append(Uri.encode(segments[i]));
        }
        return Tasks.forResult(Uri.parse(url.toString()));
    }

    File localFile() {
        return new File(storage.rootDir(), path);
    }

    String getPathString() {
        return "/" + path;
    }

    private static String normalize(String p) {
        if (p == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String segment : p.split("/")) {
            if (!segment.isEmpty()) {
                if (out.length() > 0) {
                    out.append('/');
                }
                out.append(segment);
            }
        }
        return out.toString();
    }
}
