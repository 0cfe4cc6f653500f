package ads.core.interstitial

import android.content.Context
import ads.core.AdListener
import ads.core.SdkAdListener
import com.google.android.gms.ads.AdRequest

/**
 * An interstitial over the ad SDK's InterstitialAd.
 */
class InterstitialAd(context: Context, adUnitId: String, listener: AdListener?) {
    /**
     * One SDK object exists per instance. A null listener means its callbacks are dropped.
     */
    private val ad = com.google.android.gms.ads.InterstitialAd(context).apply {
        setAdUnitId(adUnitId)
        setAdListener(SdkAdListener(listener))
    }

    /**
     * Asks for an ad unless one is already loaded or loading.
     */
    fun load() {
        // Calling this repeatedly while a request is pending sends no second request.
        if (!ad.isLoaded && !ad.isLoading) {
            ad.loadAd(AdRequest.Builder().build())
        }
    }

    fun isLoaded() = ad.isLoaded

    /**
     * This does nothing when no ad is loaded, and it does not ask for one.
     */
    fun display() {
        if (ad.isLoaded) {
            ad.show()
        }
    }
}
