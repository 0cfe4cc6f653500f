/*
 * Declares the banner contract: show a banner, destroy it, and get its view.
 */
package ads.core.banner

import android.view.View

interface BannerAd {
    fun show()

    fun destroy()

    fun getView(): View?
}
