// Stand-in for Firebase Realtime Database's FirebaseDatabase (the server can't be had here): one in-memory tree of Gson JSON elements, all access synchronized.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    static final Gson GSON = new Gson();

    /**
     * Held only in memory for the life of the process in this stub, whereas Firebase keeps the
     * tree on its server.
     */
    private final JsonObject root = new JsonObject();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The non-empty parts of a slash-separated path. */
    static String[] segments(String path) {
        // Any characters pass here, while Firebase throws a DatabaseException for paths containing
        // '.', '#', '$', '[' or ']'.
        return java.util.Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    /** A copy of the element stored at path, or null (also for an empty object, which counts as nothing stored). */
    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String key : segments(path)) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
            if (node == null) {
                return null;
            }
        }
        boolean empty = node.isJsonNull() || node.isJsonObject() && node.getAsJsonObject().size() == 0;
        return empty ? null : node.deepCopy();
    }

    /** Stores value at path (parents made as needed); null removes it and any parents left empty. */
    synchronized void write(String path, JsonElement value) {
        String[] keys = segments(path);
        boolean remove = value == null || value.isJsonNull();
        if (keys.length == 0) {
            for (String key : root.keySet().toArray(new String[0])) {
                root.remove(key);
            }
            if (!remove && value.isJsonObject()) {
                for (String key : value.getAsJsonObject().keySet()) {
                    root.add(key, value.getAsJsonObject().get(key));
                }
            }
            return;
        }
        JsonObject[] parents = new JsonObject[keys.length];
        JsonObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            parents[i] = node;
            JsonElement next = node.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                if (remove) {
                    return;
                }
                next = new JsonObject();
                node.add(keys[i], next);
            }
            node = next.getAsJsonObject();
        }
        parents[keys.length - 1] = node;
        if (!remove) {
            node.add(keys[keys.length - 1], value);
            return;
        }
        node.remove(keys[keys.length - 1]);
        for (int i = keys.length - 1; i > 0 && parents[i].size() == 0; i--) {
            parents[i - 1].remove(keys[i - 1]);
        }
    }
}
