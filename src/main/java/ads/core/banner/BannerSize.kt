package ads.core.banner

import com.google.android.gms.ads.AdSize

/**
 * 1 is a large banner, 2 a medium rectangle, anything else a standard banner.
 */
class BannerSize(private val size: Int) {
    /**
     * The default code 0 and any negative code reach the else branch.
     */
    fun getAdSize(): AdSize = when (size) {
        1 -> AdSize.LARGE_BANNER
        2 -> AdSize.MEDIUM_RECTANGLE
        else -> AdSize.BANNER
    }
}
