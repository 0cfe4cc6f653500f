/*
 * Stand-in for AppCompat's AppCompatDelegate (served only as an Android archive): keeps the flag
 * that allows vector drawables from resources.
 */
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    private static boolean sCompatVectorFromResourcesEnabled;

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        sCompatVectorFromResourcesEnabled = enabled;
    }
}
