/*
 * Reads the advertising id and the limit-tracking flag by binding to the Play services identifier
 * service and sending raw Binder transactions. fetchAdInfo must run off the main thread. It binds
 * with an IdServiceConnection, then blocks in takeBinder until onServiceConnected passes over the
 * IBinder through a one-slot queue. It wraps that binder in AdIdServiceProxy for two calls and
 * unbinds in finally, whether or not those calls succeed.
 */
package ads.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

object AdvertisingIdFetcher {

    fun fetchAdInfo(context: Context): AdvertisingIdInfo {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot be called from the main thread")
        }

        try {
            // getPackageInfo throws NameNotFoundException when the named package is not installed,
            // and that exception propagates to the caller.
            context.packageManager.getPackageInfo("com.android.vending", 0)
        } catch (e: Exception) {
            throw e
        }

        val connection = IdServiceConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")

        // When bindService returns false no connection will arrive, so the method fails here
        // instead of blocking forever in takeBinder.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw IOException("Google Play connection failed")
        }
        try {
            val service = AdIdServiceProxy(connection.takeBinder())
            return AdvertisingIdInfo(service.id, service.isLimitAdTrackingEnabled(true))
        } catch (e: Exception) {
            throw e
        } finally {
            context.unbindService(connection)
        }
    }

    /**
     * isLimitAdTracking is a plain constructor parameter, not a property, so callers can read only
     * id.
     */
    class AdvertisingIdInfo(val id: String?, isLimitAdTracking: Boolean)

    private class IdServiceConnection : ServiceConnection {

        /**
         * With capacity 1, the binder from onServiceConnected waits here until takeBinder removes
         * it. put blocks if a second binder arrives first.
         */
        private val binderQueue = LinkedBlockingQueue<IBinder>(1)
        private var connectionUsed = false

        // Blocks until the service is connected; may only be used once
        @Throws(InterruptedException::class)
        fun takeBinder(): IBinder {
            // A second call throws IllegalStateException, because the only binder has already been
            // taken.
            check(!connectionUsed)
            connectionUsed = true
            return binderQueue.take()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                binderQueue.put(service)
            } catch (ignored: InterruptedException) {
            }

        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    // Binder proxy for the Play services advertising id service
    private class AdIdServiceProxy(private val remote: IBinder) : IInterface {

        val id: String?
            @Throws(RemoteException::class)
            get() {
                // Each read writes the interface token and sends transaction 1. readException
                // rethrows any remote error, and then the reply string is returned. Both parcels
                // are recycled even when the call fails.
                val parcel = Parcel.obtain()
                val parcel2 = Parcel.obtain()
                try {
                    parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                    remote.transact(1, parcel, parcel2, 0)
                    parcel2.readException()
                    return parcel2.readString()
                } finally {
                    parcel2.recycle()
                    parcel.recycle()
                }
            }

        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(paramBoolean: Boolean): Boolean {
            val parcel1 = Parcel.obtain()
            val parcel2 = Parcel.obtain()
            try {
                parcel1.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // The boolean travels as the int 1 or 0, and any nonzero reply int maps back to
                // true.
                parcel1.writeInt(if (paramBoolean) 1 else 0)
                remote.transact(2, parcel1, parcel2, 0)
                parcel2.readException()
                return parcel2.readInt() != 0
            } finally {
                parcel2.recycle()
                parcel1.recycle()
            }
        }

        override fun asBinder(): IBinder {
            return remote
        }
    }
}
