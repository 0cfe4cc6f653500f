/*
 * A FrameLayout that reads ad settings from XML attributes, looks up the banner and native ad unit
 * ids in the app's string resources, inflates a holder layout and then loads an ad. The priority
 * attribute picks the path: zero loads and refreshes a banner controller directly, and any other
 * value builds a banner controller and hands it to a shared AdManager, which shows it in this view
 * at the native size. An ad load starts when XML inflation finishes and again on every
 * setAdListener call, so a listener only reaches loads that start after it is set.
 */
package com.velnonor.library.advert.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import ads.core.AdListener
import ads.core.AdManager
import ads.core.BannerAdController
import ads.core.R

class PosterAdView : FrameLayout {

    // Ad priority: 0 shows a banner ad, any other value shows a native ad in the banner placeholder.
    // Default: 0.
    private val priority: Int
    // Size of Banner Ad View.
    private val bannerSize: Int
    // Size of Native Ad View.
    private val nativeSize: Int
    // Unit Id of Banner Ads.
    private var bannerAdUnitId: String? = null
    // Unit Id of Native Ads.
    private var nativeAdUnitId: String? = null
    /**
     * Assigned only on the priority-zero path, with a new controller on each load.
     */
    private var bannerAd: BannerAdController? = null
    /**
     * Assigned only on the non-zero path, fetched by native unit id from AdManager.
     */
    private var nativeAd: AdManager? = null
    private var adListener: AdListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Attributes come from the theme with no default style; unset integers fall back to 0 and
        // enableCallback to true.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PosterAdView, 0, 0)

        try {
            priority = typedArray.getInteger(R.styleable.PosterAdView_adPriority, Defaults.defaultValue)
            bannerSize = typedArray.getInteger(R.styleable.PosterAdView_bannerSize, Defaults.defaultValue)
            nativeSize = typedArray.getInteger(R.styleable.PosterAdView_nativeSize, Defaults.defaultValue)
            val enableCallback = typedArray.getBoolean(R.styleable.PosterAdView_enableCallback, true)
        } finally {
            typedArray.recycle()
        }
        // Ids are resolved here, before onFinishInflate or setAdListener can call loadAd.
        loadAdUnitIds(context)
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.native_ad_holder, this)
    }

    private fun loadAd() {
        if(priority == 0){
            bannerAd = BannerAdController(context)
            bannerAd?.setPosterView(this)
            // A missing unit id is passed as an empty string.
            bannerAd?.loadAd(bannerAdUnitId ?: "", bannerSize, adListener)
            bannerAd?.refresh()
        } else {
            val posterAd = BannerAdController(context).apply {
                loadAd(bannerAdUnitId ?: "", bannerSize)
                setPosterView(this@PosterAdView)
            }
            nativeAd = AdManager.getOrCreate(context, nativeAdUnitId ?: "")
            nativeAd?.loadBanner(posterAd, adListener)
            nativeAd?.showBanner(this, nativeSize)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val progressBar = findViewById<ProgressBar>(R.id.adProgress)
        val adFrameLayout = findViewById<FrameLayout>(R.id.adFrameLayout)
        // Starts the first ad load once this view's XML children exist.
        loadAd()
    }

    fun setAdListener(listener: AdListener?) {
        adListener = listener
        loadAd()
    }


    private fun loadAdUnitIds(context: Context) {
        try {
            // The id is looked up by resource name at runtime; if no such string exists,
            // getIdentifier returns 0, getString throws, and the id stays null.
            bannerAdUnitId = context.applicationContext.getString(context.applicationContext.resources.getIdentifier("admob_banner_id", "string", context.applicationContext.packageName))
        } catch (ignore: Exception) {
        }
        try {
            nativeAdUnitId = context.applicationContext.getString(context.applicationContext.resources.getIdentifier("admob_native_ad_id", "string", context.applicationContext.packageName))
        } catch (ignore: Exception) {
        }
    }

    companion object Defaults {
        /**
         * Fallback for all three integer attributes, so an unset adPriority selects the banner
         * path.
         */
        private const val defaultValue = 0
    }
}
