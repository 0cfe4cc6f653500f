/*
 * Builds an SDK native-ad loader on each show call and requests one ad. When a native ad arrives,
 * it is put into a new UnifiedNativeAdView that replaces the target group's children, sized in
 * height by a banner size code. SDK events go to the listener through SdkAdListener, and onLoaded
 * is also called once the view is in place.
 */
package ads.core.loader

import android.content.Context
import android.view.ViewGroup
import ads.core.AdListener
import ads.core.SdkAdListener
import ads.core.banner.BannerSize
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.AdLoader as SdkAdLoader

/**
 * Loads native ads through the ad SDK and shows each in place of a view group's children.
 */
class AdLoader(private val context: Context, private val adUnitId: String, private var listener: AdListener?) {

    fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    fun show(viewGroup: ViewGroup, size: Int) {
        // The listener is read once here, so a setListener call made while this request is running
        // does not change where its events go.
        val adListener = listener
        SdkAdLoader.Builder(context, adUnitId)
            .forUnifiedNativeAd { nativeAd ->
                val adView = UnifiedNativeAdView(context)
                adView.setNativeAd(nativeAd)
                // The old children are removed first, so the group holds only the new ad view.
                viewGroup.removeAllViews()
                // The height comes from the banner size code: for example, size 2 gives a medium
                // rectangle, 250 dp high, which is 500 px on a screen of density 2.
                val height = BannerSize(size).getAdSize().getHeightInPixels(context)
                viewGroup.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
                adListener?.onLoaded()
            }
            .withAdListener(SdkAdListener(adListener))
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
