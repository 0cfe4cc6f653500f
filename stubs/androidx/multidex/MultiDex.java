/*
 * Stand-in for androidx.multidex (served only as an Android archive): on this JVM host every class
 * is already on the class path, so there is nothing to install.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
