/*
 * Wraps a single SDK AdView behind BannerAd, built through Builder with an ad unit id, a size code
 * and an optional listener. getView creates the AdView on first use and returns that same view
 * until destroy clears it. show and destroy both go through that cached view, so show also works
 * before getView has been called.
 */
package ads.core.banner.admob

import android.content.Context
import android.view.View
import ads.core.AdListener
import ads.core.SdkAdListener
import ads.core.banner.AdDefaults
import ads.core.banner.BannerAd
import ads.core.banner.BannerSize
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * A banner over the ad SDK's AdView; the view is made from the settings when first asked for and
 * forgotten when destroyed.
 */
class AdmobBanner private constructor(
    private val context: Context,
    private val adUnitId: String,
    private val bannerSize: BannerSize,
    private val listener: AdListener?
) : BannerAd {

    private var adView: AdView? = null

    fun getBannerSize(): BannerSize = bannerSize

    /**
     * The first call builds the AdView with the size, unit id and forwarding listener; later calls
     * return the same instance until destroy.
     */
    override fun getView(): View? {
        if (adView == null) {
            adView = AdView(context).apply {
                setAdSize(bannerSize.getAdSize())
                setAdUnitId(adUnitId)
                setAdListener(SdkAdListener(listener))
            }
        }
        return adView
    }

    /**
     * Goes through getView, so the AdView is created here if needed; each call sends a fresh ad
     * request.
     */
    override fun show() {
        (getView() as AdView).loadAd(AdRequest.Builder().build())
    }

    /**
     * After this, the next getView or show builds a new AdView with the same settings.
     */
    override fun destroy() {
        adView?.destroy()
        adView = null
    }

    /**
     * Starts from the sample unit id and the default size 0, which BannerSize maps to a standard
     * banner.
     */
    class Builder(private val context: Context) {
        private var adUnitId = defaultBannerId
        private var size = AdDefaults.defaultSize
        private var listener: AdListener? = null

        fun setAdUnitId(id: String) {
            adUnitId = id
        }

        fun setSize(size: Int) {
            this.size = size
        }

        fun setListener(listener: AdListener?) {
            this.listener = listener
        }

        /**
         * The size code is wrapped here: 1 gives a large banner, 2 a medium rectangle, and any
         * other value, 0 included, a standard banner.
         */
        fun build() = AdmobBanner(context, adUnitId, BannerSize(size), listener)
    }

    companion object {
        // The ad SDK's public sample banner unit.
        const val defaultBannerId = "ca-app-pub-3940256099942544/6300978111"
    }
}
