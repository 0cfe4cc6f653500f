package ads.core

/**
 * Callbacks of an ad; each does nothing unless overridden.
 */
open class AdListener {
    /**
     * errorCode is the ad SDK's load error code, passed on unchanged.
     */
    open fun onFailed(errorCode: Int, message: String?) {}

    open fun onLoaded() {}

    open fun onOpened() {}

    open fun onClosed() {}

    open fun onClicked() {}

    open fun onImpression() {}
}

/**
 * Passes the ad SDK's callbacks on to an AdListener.
 */
internal class SdkAdListener(private val listener: AdListener?) : com.google.android.gms.ads.AdListener() {
    /**
     * A null listener drops every callback. The message always carries the code; code 3 gives "Ad
     * failed to load, error code 3".
     */
    override fun onAdFailedToLoad(errorCode: Int) {
        listener?.onFailed(errorCode, "Ad failed to load, error code $errorCode")
    }

    override fun onAdLoaded() {
        listener?.onLoaded()
    }

    override fun onAdOpened() {
        listener?.onOpened()
    }

    override fun onAdClosed() {
        listener?.onClosed()
    }

    override fun onAdClicked() {
        listener?.onClicked()
    }

    override fun onAdImpression() {
        listener?.onImpression()
    }
}
