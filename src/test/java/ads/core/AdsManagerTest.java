/*
 * Tests startup and the advertising-id lookup with a local Binder standing in for the identifier
 * service. The binder checks the interface token, records each transaction code by calling thread,
 * and answers code 1 with a fixed id string and any other code with the int it was sent.
 * fetchOnWorker runs the lookup off the main thread while idling the main looper, so the service
 * connection can be delivered. The tests cover a successful init and three failures: calling on
 * the main thread, a missing com.android.vending package, and a refused bind.
 */
package ads.core;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Parcel;

import com.belrerix.mcq.AppTest;
import com.rsnapp.general_knowledge_english_world_gk_quiz.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

public class AdsManagerTest extends AppTest {
    /**
     * The intent action that the failure test marks as unbindable.
     */
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    /**
     * The token that enforceInterface requires the caller to have written.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final Application app = RuntimeEnvironment.getApplication();
    /** By lookup thread, as the app's own start may also be looking up when the Play Store appears. */
    private final Map<Thread, List<Integer>> transactions = new ConcurrentHashMap<>();

    /** The identifier service: transaction 1 answers the id, 2 the limit-tracking flag. */
    private final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws if the request carries a different interface token, so only correctly
            // addressed calls are answered.
            data.enforceInterface(DESCRIPTOR);
            // Codes are kept per thread, so a lookup started by the app itself on another thread
            // does not mix its sequence with the test's.
            transactions.computeIfAbsent(Thread.currentThread(), thread -> new CopyOnWriteArrayList<>()).add(code);
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
            } else {
                // Echoes the caller's int, so the flag returned is whatever value the caller sent.
                reply.writeInt(data.readInt());
            }
            return true;
        }
    };

    /**
     * Registers com.android.vending in the shadow package manager; without it the lookup is
     * expected to fail with NameNotFoundException.
     */
    private void installPlayStore() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
    }

    /** Runs fetchAdInfo on a worker thread, idling the main looper for the service connection. */
    private AdvertisingIdFetcher.AdvertisingIdInfo fetchOnWorker() throws Exception {
        CompletableFuture<AdvertisingIdFetcher.AdvertisingIdInfo> result =
                CompletableFuture.supplyAsync(() -> {
                    try {
                        return AdvertisingIdFetcher.INSTANCE.fetchAdInfo(app);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
        // Runs the main looper until the future completes, since the bind callback is delivered
        // there.
        idleUntil(result::isDone);
        try {
            return result.get();
        } catch (ExecutionException e) {
            // Unwraps twice, from ExecutionException and then from the RuntimeException added by
            // the lambda, to rethrow the lookup's own exception.
            throw (Exception) e.getCause().getCause();
        }
    }

    @Test
    public void initStartsSdkAndKeepsAdvertisingId() throws Exception {
        // Binding to this component now connects to the stub binder above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        installPlayStore();

        AdsManager manager = AdsManager.requireInstance();
        manager.init(app);

        assertTrue(adsLogged("initialized with application id " + app.getString(R.string.admob_app_id)) > 0);
        // Passes only when the manager holds the stub's id and every recording thread made exactly
        // transaction 1 and then transaction 2.
        idleUntil(() -> manager.getAdId().equals("38400000-8cf0-11bd-b23e-10b96e40000d")
                && !transactions.isEmpty() && transactions.values().stream().allMatch(List.of(1, 2)::equals));
    }

    @Test
    public void fetchAdInfoFailsOnMainThreadWithoutPlayStoreOrWhenBindIsRefused() throws Exception {
        // Called directly on the test's main thread, the lookup is expected to throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> AdvertisingIdFetcher.INSTANCE.fetchAdInfo(app));
        assertThrows(PackageManager.NameNotFoundException.class, this::fetchOnWorker);

        installPlayStore();
        // With the package present but the action unbindable, the failure is expected as
        // IOException.
        shadowOf(app).declareActionUnbindable(ACTION);
        assertThrows(IOException.class, this::fetchOnWorker);
    }
}
