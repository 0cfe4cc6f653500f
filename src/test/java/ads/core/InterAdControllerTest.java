/*
 * Tests InterAdController through the ads log and the ERROR_CODE value in the ad_store
 * preferences. One test checks that showOrRetry displays a loaded ad and otherwise asks for
 * another. One checks that a network failure stores code "2" and is retried later, timed with a
 * real sleep. One uses a context whose string resources are all empty and checks that the
 * resulting code "1" schedules no retry, by reading the private retryTimer field.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.belrerix.mcq.AppTest;
import com.rsnapp.general_knowledge_english_world_gk_quiz.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InterAdControllerTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The log line expected each time the interstitial opens.
     */
    private final String opened = "interstitial opened: " + app.getString(R.string.admob_interstitial_id);

    private String errorCode() {
        return app.getSharedPreferences("ad_store", Context.MODE_PRIVATE).getString("ERROR_CODE", null);
    }

    @Test
    public void loadedAdIsDisplayedElseAskedForAgain() {
        InterAdController controller = new InterAdController(app);
        controller.load();
        idle();
        controller.showOrRetry();
        assertEquals(1, adsLogged(opened));

        // Right after a show no ad is loaded, so nothing opens; after idling, the new load
        // completes and the next call shows a second ad.
        controller.showOrRetry();
        assertEquals(1, adsLogged(opened));
        idle();
        controller.showOrRetry();
        assertEquals(2, adsLogged(opened));
    }

    @Test
    public void networkErrorIsRetriedThirtySecondsLater() throws Exception {
        network(false);
        InterAdController controller = new InterAdController(app);
        controller.load();
        idle();
        assertEquals("2", errorCode());

        // commit writes synchronously, so the value is in place before the wait starts and any
        // later write by a retry can be told apart from it.
        app.getSharedPreferences("ad_store", Context.MODE_PRIVATE).edit().putString("ERROR_CODE", "none").commit();
        Thread.sleep(28_000);
        idle();
        // After 28 s of real time the marker is unchanged, so no retry has run yet; idleUntil then
        // waits for a retry to store "2" again.
        assertEquals("none", errorCode());
        idleUntil(() -> "2".equals(errorCode()));
    }

    @Test
    public void invalidRequestIsNotRetried() throws Exception {
        // An application whose interstitial id reads as empty.
        Context noUnitId = new ContextWrapper(app) {
            private final Resources resources = new Resources(app.getAssets(),
                    app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
                @Override
                public String getString(int id) {
                    return "";
                }
            };

            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
        InterAdController controller = new InterAdController(noUnitId);
        controller.load();
        idle();
        assertEquals("1", errorCode());
        // retryTimer is private, so it is read through reflection; null means no retry was
        // scheduled after error code "1".
        java.lang.reflect.Field retryTimer = InterAdController.class.getDeclaredField("retryTimer");
        retryTimer.setAccessible(true);
        assertNull(retryTimer.get(controller));
    }
}
