/*
 * Stand-in for the Play services tasks library (served only as an Android archive): the result of
 * an asynchronous call. Listeners run on the main looper once the task is complete.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;

    public boolean isSuccessful() {
        return complete;
    }

    /**
     * Before completion this gives null; the library throws IllegalStateException.
     */
    public T getResult() {
        return result;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        whenComplete(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    /**
     * Completes the task with its result and runs the listeners that wait for it.
     */
    public synchronized void setResult(T result) {
        this.result = result;
        complete = true;
        for (Runnable runnable : waiting) {
            post(runnable);
        }
        waiting.clear();
    }

    private synchronized void whenComplete(Runnable runnable) {
        if (complete) {
            post(runnable);
        } else {
            waiting.add(runnable);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
