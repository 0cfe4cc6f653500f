/*
 * Stand-in for the mobile ad service's SDK (see MobileAds): the view of a native ad, drawn as a
 * plain blue block.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
