/*
 * Keeps one process-wide AdManager that wraps an AdLoader built from the application context and
 * an ad unit id. getOrCreate builds the instance on its first call and then returns that same
 * instance, ignoring any later id. loadBanner puts a listener on the loader that forwards
 * lifecycle callbacks to the caller and, on failure, asks the given BannerAdController to refresh.
 * showBanner then passes a container and a size to the loader.
 */
package ads.core

import android.content.Context
import android.view.ViewGroup
import ads.core.loader.AdLoader

class AdManager private constructor(private val appContext: Context, adUnitId: String) {

    private var adLoader: AdLoader? = null
    init {
        initLoader(adUnitId)
    }

    private fun initLoader(adUnitId: String) {
        // The loader starts with a null listener, and loadBanner replaces it.
        adLoader = AdLoader(appContext, adUnitId, null)
    }

    fun loadBanner(bannerAdController: BannerAdController, adListener: AdListener?) {
        adLoader?.setListener(object : AdListener() {
            // Failures are not forwarded to adListener. The controller's refresh runs instead.
            override fun onFailed(errorCode: Int, message: String?) {
                super.onFailed(errorCode, message)
                bannerAdController.refresh()
            }

            override fun onLoaded() {
                super.onLoaded()
                adListener?.onLoaded()
            }

            override fun onOpened() {
                super.onOpened()
                adListener?.onOpened()
            }

            override fun onClosed() {
                super.onClosed()
                adListener?.onClosed()
            }

            override fun onClicked() {
                super.onClicked()
                adListener?.onClicked()
            }

            override fun onImpression() {
                super.onImpression()
                adListener?.onImpression()
            }
        })
    }

    fun showBanner(viewHolder: ViewGroup, size: Int) {
        adLoader?.show(viewHolder, size)
    }


    companion object {
        private var instance: AdManager? = null
        fun getOrCreate(context: Context, id: String): AdManager? {
            if (instance == null) {
                instance = AdManager(context.applicationContext, id)
            }
            return instance
        }
    }
}
