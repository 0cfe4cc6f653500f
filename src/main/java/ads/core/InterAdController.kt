/*
 * Loads an interstitial ad and retries after some failures. The constructor swaps in an ad unit id
 * from a string resource when one exists. load builds the ad with a listener whose onLoaded calls
 * show, and show only calls the ad's load. A failure stores its error code, and codes 0, 2 and 3
 * also schedule show again after 30000 ms. That retry runs on a daemon Timer whose task posts back
 * to the main looper.
 */
package ads.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import ads.core.interstitial.InterstitialAd
import ads.core.interstitial.InterstitialConfig
import ads.core.store.AdStore
import ads.core.store.SharedAdStore
import java.util.Timer
import java.util.TimerTask

class InterAdController constructor(
    private val context: Context
) {

    private val store: AdStore = SharedAdStore(context)
    private var interstitialAd: InterstitialAd? = null

    private var id = InterstitialConfig.defaultId

    private var retryTimer: Timer? = null

    fun load() {
        val builder = InterstitialConfig.Builder(context)
        builder.setAdUnitId(id)
        builder.setListener(object : AdListener() {
            override fun onFailed(errorCode: Int, message: String?) {
                super.onFailed(errorCode, message)
                store.put("ERROR_CODE", "" + errorCode)
                // Other codes are stored but not retried.
                if (errorCode == 3 || errorCode == 2 || errorCode == 0)
                    retryAfterDelay(context, true, 30000)
            }
            override fun onLoaded() {
                show()
            }
        })
        interstitialAd = builder.build()
    }

    fun show(){
        interstitialAd?.load()
    }

    fun showOrRetry() {
        var displayed = false
        // When no ad has been built, isLoaded yields null, which counts as not loaded.
        if (interstitialAd?.isLoaded() ?: false){
            displayed = true
            interstitialAd?.display()
        }
        if (!displayed)
            show()
    }

    init {
        try {
            // When the resource is missing, getString throws and the default id from
            // InterstitialConfig stays.
            val resId = context.applicationContext.resources.getIdentifier("admob_interstitial_id", "string", context.applicationContext.packageName)
            this.id = context.applicationContext.getString(resId)
        } catch (ignored: Exception) {
        }
    }

    private fun retryAfterDelay(context: Context, delay: Boolean, timeInMills: Int) {
       scheduleOnTimer(object : Runnable {
            override fun run() {
                try {
                    show()
                } catch (e: Exception) {
                }

            }
        }, timeInMills)
    }

    private fun scheduleOnTimer(runnable: Runnable, timeOutMills: Int) {
        try {
            // The Timer is created once and reused. As a daemon thread, it does not keep the
            // process alive.
            if (retryTimer == null)
                retryTimer = Timer("retryTimer", true)

            val task = RetryTask(runnable)

            if (retryTimer != null)
                retryTimer!!.schedule(task, timeOutMills.toLong())
            else throw java.lang.NullPointerException()
        } catch (e: Exception) {

        }

    }

    // Runs the action on the main thread
    inner class RetryTask(private val action: Runnable?) : TimerTask() {

        override fun run() {
            try {
                // Posted to the main looper, so any context (the Application too) gets its retry.
                if (action != null)
                    // A null action is skipped. Exceptions are swallowed because a TimerTask that
                    // throws terminates its Timer, which would cancel later retries.
                    Handler(Looper.getMainLooper()).post(action)
            } catch (e: Exception) {

            }

        }

    }

    companion object {
        private val TAG = InterAdController::class.java.name
    }

}
