/*
 * Stand-in for the realtime database server (see FirebaseDatabase): a place in the tree. Writes
 * complete at once; getValue() reads back what is stored at this path (the real SDK reads through
 * listeners).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseReference {
    private static final AtomicInteger sPushCount = new AtomicInteger();

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /**
     * A child under a new unique key; keys made later sort after earlier ones.
     */
    public DatabaseReference push() {
        // Keys differ in form from the SDK's but likewise sort by time.
        return child(String.format("-%013d%08d", System.currentTimeMillis(), sPushCount.incrementAndGet()));
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        database.set(path, value);
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    public Object getValue() {
        return database.get(path);
    }
}
