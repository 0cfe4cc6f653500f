/*
 * Stand-in for the sign-in service (not rebuilt here): anonymous sign-in, completing on the main
 * looper with a new user.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth sInstance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * New user each call; the SDK reuses a signed-in anonymous one.
     */
    public Task<AuthResult> signInAnonymously() {
        final Task<AuthResult> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            currentUser = new FirebaseUser(UUID.randomUUID().toString());
            task.setResult(new AuthResult(currentUser));
        });
        return task;
    }
}
