/*
 * Reports whether the device has network access. It checks the active network first and, only when
 * that is neither connected nor connecting, falls back to the Wi-Fi network state; an exception
 * during either check returns false.
 */
package app.advert.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager

object NetworkStatus {
    fun isNetworkAvailable (context: Context): Boolean {
        var connected = false
        try {
            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            connected = networkInfo?.isConnectedOrConnecting ?: false
            if (!connected) {
                val wifiManager = context
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifi: NetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                val wifiState = wifi.state
                // Both conditions must hold: the Wi-Fi radio is enabled, and the Wi-Fi state name
                // matches CONNECTED, ignoring case.
                if (wifiManager.isWifiEnabled && wifiState.toString().equals("CONNECTED", true))
                    connected = true
            }

        }
        catch (e: Exception){
        }
      return connected
    }
}
