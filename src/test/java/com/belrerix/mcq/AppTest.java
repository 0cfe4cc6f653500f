package com.belrerix.mcq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Robolectric keeps static fields from one test to the next, so each test ends by forgetting the
 * process-wide instances, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Class name and static field of each shared instance; a renamed field makes getDeclaredField
     * throw, failing every test at teardown.
     */
    private static final String[][] SINGLETONS = {
            { "com.belrerix.mcq.application.MyApplication", "sInstance" },
            { "com.belrerix.mcq.model.room_db.AppDatabase", "sInstance" },
            { "com.belrerix.mcq.model.firebasedb.FirebaseDBHandler", "sFirebaseDBHandler" },
            { "com.libwork.libcommon.KPSettings", "sInstance" },
            { "com.google.firebase.auth.FirebaseAuth", "sInstance" },
            { "com.google.firebase.database.FirebaseDatabase", "sInstance" },
            { "ads.core.AdManager", "instance" },
            { "ads.core.AdsManager", "instance" },
    };

    @After
    public void forgetSingletons() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            // Lets the loop clear fields that are not public.
            field.setAccessible(true);
            // The receiver is null because the fields are static.
            field.set(null, null);
        }
    }

    protected static void idle() {
        // Runs only what is already queued on the main looper; work that another thread posts
        // later needs idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that a worker thread posts. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds, before the assertion below fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** How often the ad service stand-in logged this message. */
    protected static long adsLogged(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals(message)).count();
    }

    /** Connects or disconnects both the active network and Wi-Fi. */
    protected static void network(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected ? mobile : null);
        context.getSystemService(WifiManager.class).setWifiEnabled(connected);
    }
}
