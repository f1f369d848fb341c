// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not served on
// Maven Central: only the members the app calls. A listener gets one onDataChange, posted on
// the main looper, with the node at this reference's path (onCancelled if the data can't be read).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] segments;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        String trimmed = path == null ? "" : path.replaceAll("^/+|/+$", "");
        this.segments = trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement node;
            try {
                node = database.readRoot();
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(DatabaseError.UNKNOWN_ERROR, String.valueOf(e.getMessage())));
                return;
            }
            for (String segment : segments) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
            }
            listener.onDataChange(new DataSnapshot(node == null ? JsonNull.INSTANCE : node));
        });
        return listener;
    }
}
