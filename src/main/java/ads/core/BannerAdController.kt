/*
 * Drives a banner ad shown inside a PosterAdView and retries after failures. loadAd builds an
 * AdmobBanner whose failure callback stores the error code, destroys the banner, notifies the
 * refresh listener and schedules a delayed re-show on the handler. Both refresh and that scheduled
 * runnable go through showView. showView clears the container, sizes it to the banner height, adds
 * the banner view and shows it. setPosterView must be called before refresh. Retries stop once
 * remainingCount, which reset sets to 4, falls to zero.
 */
package ads.core

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.advert.util.NetworkStatus
import app.advert.util.Timeouts
import ads.core.banner.AdDefaults
import ads.core.banner.BannerAd
import ads.core.banner.admob.AdmobBanner
import ads.core.store.AdStore
import ads.core.store.SharedAdStore
import com.velnonor.library.advert.view.PosterAdView

class BannerAdController constructor(
    private val context: Context
) {

    private var bannerAd: BannerAd? = null

    private var refreshRunnable: Runnable? = null

    @Volatile
    private var refreshInterval: Long = 0

    private var posterView: View? = null

    private var handler: Handler? = null

    private val adStore: AdStore = SharedAdStore(context)

    private var listener: AdRefreshListener? = null

    /**
     * Every scheduled retry shares this counter. reset restores it, and a run that decrements it
     * to zero shows nothing.
     */
    private var remainingCount: Int = 4

    init {
        reset()
    }

    fun reset() {
        remainingCount = 4
        // Handler() binds to the calling thread's looper, so reset must run on a thread that has
        // one.
        handler = Handler()
        listener = null
    }

    fun setPosterView(view: View?) {
        if (view is PosterAdView) {
            posterView = view
        } else throw Exception("viewholder must be posteradview")
    }

    fun setRefreshListener(listener: AdRefreshListener?) {
        this.listener = listener
    }

    fun refresh() {
        releaseView(posterView)
        if (NetworkStatus.isNetworkAvailable(context)) {
            // Throws when no poster view was set. releaseView has already emptied the view and
            // destroyed the banner, so with no network the holder stays empty.
            if (posterView != null && posterView is FrameLayout){
                createRefreshRunnable()
                showPoster()
            } else throw Exception("BannerHolder view is not a framelayout or AdNetworkShowListener is not set yet check setAdNetworkShowListener")
        }
    }

    fun loadAd(id: String = AdmobBanner.defaultBannerId, size: Int = AdDefaults.defaultSize, adListener: AdListener? = null) {
        // Any previous banner is destroyed before the new one replaces it. The new banner is only
        // built here, not shown.
        bannerAd?.destroy()
        val builder = AdmobBanner.Builder(context)
        builder.setAdUnitId(id)
        builder.setSize(size)
        builder.setListener(object : AdListener() {
            override fun onFailed(errorCode: Int, message: String?) {
                super.onFailed(errorCode, message)
                adStore.put("ERROR_CODE", "" + errorCode)
                // Only the banner is destroyed; the handler stays, so scheduleRefresh can re-show it.
                bannerAd?.destroy()
                notifyListener()
                scheduleRefresh()
                adListener?.onFailed(errorCode, message)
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
        bannerAd = builder.build()
    }

    fun destroy() {
        try {
            bannerAd?.destroy()
            // removeCallbacks cancels a pending retry. A null handler throws, and the catch
            // swallows it, so the two assignments below are skipped in that case.
            if (refreshRunnable != null)
                if (handler != null)
                    handler!!.removeCallbacks(refreshRunnable)
                else throw NullPointerException()

            refreshRunnable = null
            handler = null
        } catch (e: Exception) {
        }

    }

    private fun showPoster() {
        showView(posterView)
    }

    private fun showView(view: View?) {
        try {
            val posterView = view as PosterAdView
            releaseView(view)
            // The height is the banner's ad size in pixels. A null or non-Admob banner, or a
            // missing size, throws into the catch, which notifies the listener.
            val height = (this.bannerAd as AdmobBanner)?.getBannerSize()?.getAdSize()
                ?.getHeightInPixels(context) ?: throw NullPointerException()

            if (posterView.layoutParams == null)
                // layoutParams can be null for a view that has not been attached yet. A default is
                // set so the height assignment below has an object to write to.
                posterView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            posterView.layoutParams.height = height
            posterView.setBackgroundColor(context.resources.getColor(R.color.white))

            posterView.addView(bannerAd?.getView())

            bannerAd?.show()
        } catch (e: Exception) {
            notifyListener()
            e.printStackTrace()
        }
    }

    private fun releaseView(view: View?) {
        try {
            val viewGroup = view as ViewGroup? ?: throw NullPointerException()
            viewGroup.removeAllViews()
            bannerAd?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Re-shows the banner until the remaining retry count runs out
    private fun createRefreshRunnable() {
        if (refreshRunnable == null) {
            refreshRunnable = object : Runnable {
                override fun run() {
                    // Example: starting from 4, three runs re-show the view as the count falls to
                    // 3, 2 and 1. The fourth run reaches 0 and shows nothing.
                    remainingCount--
                    if (remainingCount > 0) {
                        showView(posterView)
                    }
                }
            }
        }
    }


    private fun notifyListener() {
        listener?.onRefresh()
    }

    private fun scheduleRefresh() {
        createRefreshRunnable()
        // After destroy the handler is null, so no retry is posted.
        if (handler == null) return
        // The delay is read from Timeouts each time a retry is scheduled.
        refreshInterval = Timeouts.timeoutMillis
        if (remainingCount > 0) {
            // Once the count reaches zero, failures still store the code and notify the listener
            // but post nothing.
            handler!!.postDelayed(refreshRunnable, refreshInterval)
        }
    }

    interface AdRefreshListener {
        fun onRefresh()
    }

    companion object {
        private val TAG = BannerAdController::class.java.name
    }

}
