/*
 * Stand-in for the mobile ad service's SDK (an ad service is not rebuilt here). Every ad load is
 * answered on the main looper: INVALID_REQUEST for an empty unit id, NETWORK_ERROR when no network is
 * connected, else loaded. What the service does is written to the log under the tag "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.IntConsumer;

public class MobileAds {
    static final String TAG = "Ads";
    static final int LOADED = -1;

    public static void initialize(Context context, String applicationId) {
        Log.i(TAG, "initialized with application id " + applicationId);
    }

    /**
     * Answers a load request with LOADED or an error code, on the main looper.
     */
    static void answer(Context context, String adUnitId, final IntConsumer callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final int result = adUnitId == null || adUnitId.isEmpty() ? AdRequest.ERROR_CODE_INVALID_REQUEST
                : network == null || !network.isConnected() ? AdRequest.ERROR_CODE_NETWORK_ERROR : LOADED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.accept(result);
            }
        });
    }
}
