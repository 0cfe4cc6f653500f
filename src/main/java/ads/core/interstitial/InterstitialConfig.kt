package ads.core.interstitial

import android.content.Context
import ads.core.AdListener

class InterstitialConfig {
    /**
     * When no setter is called, build uses the sample interstitial unit and no listener.
     */
    class Builder(private val context: Context) {
        private var adUnitId = defaultId
        private var listener: AdListener? = null

        fun setAdUnitId(id: String) {
            adUnitId = id
        }

        fun setListener(listener: AdListener?) {
            this.listener = listener
        }

        /**
         * The interstitial starts loading as soon as it is built.
         */
        fun build() = InterstitialAd(context, adUnitId, listener).apply { load() }
    }

    companion object {
        // The ad SDK's public sample interstitial unit.
        const val defaultId = "ca-app-pub-3940256099942544/1033173712"
    }
}
