// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), not served on
// Maven Central: only the members the app calls. Copies the file behind a file: or content:
// Uri into the storage folder (through a temporary file, so a cancelled upload leaves nothing).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Only the bytes are stored here, with no object metadata, unlike Firebase, which keeps metadata
 * such as the content type with each object.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final StorageReference reference;
    private final Uri uri;

    UploadTask(StorageReference reference, Uri uri) {
        this.reference = reference;
        this.uri = uri;
    }

    @Override
    TaskSnapshot run() throws Exception {
        // For a content: Uri the total stays -1, so every progress snapshot of such an upload
        // reports -1 as its total byte count.
        long total = -1;
        InputStream in;
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            File source = new File(uri.getPath());
            total = source.length();
            in = new FileInputStream(source);
        } else {
            in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
        }
        File target = reference.localFile();
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            in.close();
            throw new IOException("Cannot create " + parent);
        }
        File temp = new File(parent, "." + target.getName() + ".upload");
        try {
            try (InputStream input = in; OutputStream out = new FileOutputStream(temp)) {
                copy(input, out, total);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot store " + reference.getPathString());
            }
        } finally {
            temp.delete();
        }
        long size = target.length();
        return new TaskSnapshot(size, size);
    }

    @Override
    TaskSnapshot snapshot(long bytesTransferred, long totalByteCount) {
        return new TaskSnapshot(bytesTransferred, totalByteCount);
    }

    public class TaskSnapshot {

        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
