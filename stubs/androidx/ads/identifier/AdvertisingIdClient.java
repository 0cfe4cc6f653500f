/*
 * Stand-in for androidx.ads.identifier (not served here): a provider is available only when a
 * service answers its action; no provider app exists on this host, so a lookup always fails.
 */
package androidx.ads.identifier;

import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class AdvertisingIdClient {
    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        Intent intent = new Intent("androidx.ads.identifier.provider.GET_AD_ID");
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        // Always fails, unlike the library when a provider exists.
        return Futures.immediateFailedFuture(new IllegalStateException("No advertising id provider"));
    }
}
