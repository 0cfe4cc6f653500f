/*
 * Stand-in for the realtime database server (not rebuilt here): one in-memory tree of values,
 * addressed by slash-separated paths.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase sInstance;

    private final Map<String, Object> root = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * Stores the value at the path, making the nodes on the way; a value on the way is replaced by
     * a node.
     */
    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        // An empty segment, as from a leading or doubled slash, is a key here; the SDK ignores it.
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        node.put(keys[keys.length - 1], value);
    }

    /**
     * The value at the path: a node is a map of its children's keys to their values.
     */
    synchronized Object get(String path) {
        Object value = root;
        for (String key : path.split("/")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }
}
