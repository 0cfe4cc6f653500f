/*
 * Starts the Mobile Ads SDK with an app id looked up by resource name, then fills adId with the
 * device advertising id on a background thread. adId stays empty until init has run and the
 * background work has finished, and it stays empty if both lookups fail. The thread first asks the
 * androidx AdvertisingIdClient. If adId is still empty afterwards, it falls back to
 * AdvertisingIdFetcher, which binds to the identifier service directly.
 */
package ads.core

import android.content.Context
import androidx.ads.identifier.AdvertisingIdClient
import androidx.ads.identifier.AdvertisingIdInfo
import com.google.android.gms.ads.MobileAds
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors

class AdsManager private constructor() {

    var adId: String = ""
        private set

    private fun initAdMob(context: Context) {
        // If no string resource named admob_app_id exists, getIdentifier returns 0 and getString
        // throws. The catch swallows that, so initialize gets the empty id.
        var admob_app_id = ""
        try {
            val id = context.applicationContext.resources.getIdentifier("admob_app_id", "string", context.applicationContext.packageName)
            admob_app_id = context.applicationContext.getString(id)
        } catch (ignored: Exception) {
        }
        MobileAds.initialize(context, admob_app_id)
        fetchAdvertisingId(context)
    }

    private fun fetchAdvertisingId(context: Context) {
        try {
            Thread(object : Runnable {
                override fun run() {
                    try {

                        if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(context.applicationContext)) {
                            val future = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)

                            // With directExecutor, the callback runs on whichever thread completes
                            // the future. So onSuccess may set adId after the fallback check below
                            // has already run.
                            Futures.addCallback(future, object : com.google.common.util.concurrent.FutureCallback<AdvertisingIdInfo> {

                                override fun onSuccess(adInfo: AdvertisingIdInfo?) {
                                    if (adInfo != null) {
                                        adId = adInfo.id
                                    }
                                }

                                override fun onFailure(t: Throwable) {}
                            }, MoreExecutors.directExecutor())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Fall back to querying the Play services identifier service directly
                    try {
                        // The fallback runs only while adId is empty. fetchAdInfo blocks until the
                        // service connects and refuses the main thread, which is why this work is
                        // on its own Thread.
                        if (adId.length <= 0) {
                            val adInfo = AdvertisingIdFetcher.fetchAdInfo(context.applicationContext)
                            adId = adInfo.id ?: ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }).start()
        } catch (e: Exception) {
        }
    }


    fun init(context: Context) {
        initAdMob(context)
    }

    companion object {
        @Volatile
        private var instance: AdsManager? = null

        @JvmStatic
        fun requireInstance(): AdsManager {
            if (instance == null) {
                synchronized(AdsManager::class.java) {
                    instance = AdsManager()
                }
            }
            return instance!!
        }
    }


}
