/*
 * Robolectric test that builds and starts MainActivity and checks what start-up leaves behind: the
 * application instance, one ad-service initialization with the app id, a ready image loader and
 * image handler, and a banner inside the poster ad view. It then waits for the interstitial to
 * open and checks the stored data version code.
 */
package com.belrerix.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrerix.mcq.application.MyApplication;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rsnapp.general_knowledge_english_world_gk_quiz.R;
import com.velnonor.library.advert.view.PosterAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsBannerImportsAndDisplaysInterstitial() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplication app = MyApplication.getInstance();

        assertSame(RuntimeEnvironment.getApplication(), app);
        // Exactly one initialization line is expected, so a second MobileAds.initialize during
        // start-up fails the test.
        assertEquals(1, adsLogged("initialized with application id " + app.getString(R.string.admob_app_id)));
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.getImageHandler());
        PosterAdView posterAdView = activity.findViewById(R.id.posterAdView);
        assertTrue(posterAdView.getChildAt(0) instanceof AdView);

        // The open happens in a main-looper callback posted after an ad load, so the looper is run
        // until the log line appears; idleUntil gives up after 200 rounds of 25 ms, about 5
        // seconds.
        idleUntil(() -> 1 == adsLogged("interstitial opened: " + app.getString(R.string.admob_interstitial_id)));
        assertEquals(2, app.getKPSettings().getInt("_key_app_version_code"));
    }
}
