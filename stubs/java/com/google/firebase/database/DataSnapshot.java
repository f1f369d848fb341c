// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not served on
// Maven Central: only the members the app calls. getValue maps the node with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        if (node.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(node, valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value of type " + node.getClass().getSimpleName()
                    + " to " + valueType.getName(), e);
        }
    }
}
