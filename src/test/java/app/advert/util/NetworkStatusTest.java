/*
 * Checks NetworkStatus.isNetworkAvailable against Robolectric's shadow connectivity and Wi-Fi
 * services. A connected active network counts as available. With no active network, a connected
 * Wi-Fi network counts only once Wi-Fi is switched on, so the second test checks the state before
 * and after enabling it.
 */
package app.advert.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.belrerix.mcq.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NetworkStatusTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void connectedActiveNetworkIsAvailable() {
        // network(true) sets up a connected active network, which is enough on its own.
        network(true);
        assertTrue(NetworkStatus.INSTANCE.isNetworkAvailable(app));
    }

    @Test
    public void withoutActiveNetworkOnlyConnectedEnabledWifiCounts() {
        network(false);
        assertFalse(NetworkStatus.INSTANCE.isNetworkAvailable(app));

        // Wi-Fi network info reports connected while Wi-Fi itself is still disabled, and the
        // result is expected to stay false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        assertFalse(NetworkStatus.INSTANCE.isNetworkAvailable(app));
        // Turning Wi-Fi on with the connected info already in place makes the check pass.
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        assertTrue(NetworkStatus.INSTANCE.isNetworkAvailable(app));
    }
}
