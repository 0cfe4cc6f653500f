/*
 * Stand-in for the mobile ad service's SDK (see MobileAds): loads native ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored, and the outcome comes from the unit id and network state via
     * MobileAds.answer, unlike the real SDK, which asks the ad server.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answer(builder.context, builder.adUnitId, result -> {
            if (result == MobileAds.LOADED) {
                builder.nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(result);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
