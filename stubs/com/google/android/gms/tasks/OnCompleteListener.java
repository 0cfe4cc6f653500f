/*
 * Stand-in for the Play services tasks library (see Task).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
