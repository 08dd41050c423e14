// Stand-in for Firebase Realtime Database's DataSnapshot (the server can't be had here): a copy of one stored JSON element, converted with Gson on request.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        // Converted by Gson here, not by Firebase's class mapper.
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, type);
    }
}
