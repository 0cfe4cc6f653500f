/*
 * Holds the default banner size code; BannerSize maps 0 to a standard banner.
 */
package ads.core.banner

object AdDefaults {
    const val defaultSize = 0
}
