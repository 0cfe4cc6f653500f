/*
 * Stand-in for the mobile ad service's SDK (see MobileAds): a banner view, drawn as a plain green
 * block; a destroyed view reports nothing more.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(getContext(), adUnitId, result -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (result == MobileAds.LOADED) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(result);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
