// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not served on
// Maven Central: only the members the app calls. The whole database is one JSON document:
// the file named by the system property "firebase.database.file" if set, otherwise the classpath
// resource /firebase/database.json (stubs/resources/firebase/database.json). A reference's path
// selects a node of it; nothing is written back.
package com.google.firebase.database;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {

    public static final String DATA_FILE_PROPERTY = "firebase.database.file";
    static final String DATA_RESOURCE = "/firebase/database.json";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (uri.getHost() == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        return new DatabaseReference(this, uri.getPath());
    }

    // Read on every query, so a test may replace the file between queries.
    JsonElement readRoot() throws Exception {
        String file = System.getProperty(DATA_FILE_PROPERTY);
        InputStream in = file != null && !file.isEmpty()
                ? new FileInputStream(file)
                : FirebaseDatabase.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            throw new DatabaseException("No database data: set -D" + DATA_FILE_PROPERTY
                    + " or put " + DATA_RESOURCE + " on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            return root == null ? JsonNull.INSTANCE : root;
        }
    }
}
