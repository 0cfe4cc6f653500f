/*
 * Drives BannerAdController with a PosterAdView under a manual main looper. showBanner sets a
 * refresh counter and the view, loads a unit id, refreshes and idles. The timing test then steps
 * the looper by single milliseconds around the library timeout to pin down when re-shows happen.
 * The other tests check that nothing happens without network and that other view types are
 * rejected.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import ads.core.banner.admob.AdmobBanner;
import app.advert.util.Timeouts;
import com.belrerix.mcq.AppTest;
import com.google.android.gms.ads.AdView;
import com.velnonor.library.advert.view.PosterAdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class BannerAdControllerTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PosterAdView view = new PosterAdView(app);
    private final BannerAdController controller = new BannerAdController(app);
    /**
     * Counts refresh callbacks; the assertions read it to tell how many times the banner was
     * shown.
     */
    private int refreshes;

    /**
     * The order matches what the tests need: the listener and view must be set before loadAd and
     * refresh.
     */
    private void showBanner(String adUnitId) {
        controller.setRefreshListener(() -> refreshes++);
        controller.setPosterView(view);
        controller.loadAd(adUnitId, 0, null);
        controller.refresh();
        idle();
    }

    private void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void failedBannerIsStoredReportedAndShownAgainThreeTimes() {
        // An empty unit id makes the load fail; the test expects error code "1" stored under
        // ERROR_CODE in ad_store and a single refresh.
        showBanner("");
        assertEquals("1", app.getSharedPreferences("ad_store", Context.MODE_PRIVATE).getString("ERROR_CODE", null));
        assertEquals(1, refreshes);

        long timeout = Timeouts.Companion.getTimeoutMillis();
        // One millisecond short of the timeout there is still no re-show; at the full timeout
        // there is exactly one more.
        waitFor(timeout - 1);
        assertEquals(1, refreshes);
        waitFor(1);
        assertEquals(2, refreshes);
        assertTrue(view.getChildAt(0) instanceof AdView);
        // Five more timeouts raise the count only to 4, one first show plus three re-shows, so
        // re-showing stops after three.
        for (int i = 0; i < 5; i++) {
            waitFor(timeout);
        }
        assertEquals(4, refreshes);
    }

    @Test
    public void nothingIsShownWithoutNetwork() {
        // With no network, no view is added and no refresh is reported, even for a valid unit id.
        network(false);
        showBanner(AdmobBanner.defaultBannerId);
        assertEquals(0, view.getChildCount());
        assertEquals(0, refreshes);
    }

    @Test
    public void onlyPosterAdViewIsAccepted() {
        // Any view other than PosterAdView, here a FrameLayout, is expected to throw.
        assertThrows(Exception.class, () -> controller.setPosterView(new FrameLayout(app)));
    }
}
