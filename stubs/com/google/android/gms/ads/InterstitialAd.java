/*
 * Stand-in for the mobile ad service's SDK (see MobileAds): a full-screen ad; show() opens a loaded
 * ad and uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answer(context, adUnitId, result -> {
            loading = false;
            loaded = result == MobileAds.LOADED;
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(result);
            }
        });
    }

    /**
     * Unlike the real SDK, which shows a full-screen ad, this stub only logs the open and calls
     * onAdOpened, never onAdClosed.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(MobileAds.TAG, "interstitial opened: " + adUnitId);
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
