package com.velnonor.library.advert.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import ads.core.AdListener;
import ads.core.AdManager;
import com.belrerix.mcq.AppTest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.rsnapp.general_knowledge_english_world_gk_quiz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PosterAdViewTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int loaded;
    private final AdListener listener = new AdListener() {
        @Override
        public void onLoaded() {
            loaded++;
        }
    };

    /**
     * nativeSize stays fixed at 2 in every test; only adPriority varies.
     */
    private PosterAdView show(String adPriority) {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adPriority, adPriority)
                .addAttribute(R.attr.nativeSize, "2")
                .build();
        PosterAdView view = new PosterAdView(app, attributes);
        // The listener is set after construction, yet it still hears the load, because the answer
        // is posted and only runs at idle().
        view.setAdListener(listener);
        idle();
        return view;
    }

    @Test
    public void bannerPriorityShowsBannerOnWhite() {
        PosterAdView view = show("0");

        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof AdView);
        assertEquals(AdSize.BANNER.getHeightInPixels(app), view.getLayoutParams().height);
        assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor());
        // Exactly one onLoaded is expected per shown ad.
        assertEquals(1, loaded);
    }

    @Test
    public void otherPriorityShowsNativeAd() {
        PosterAdView view = show("1");

        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof UnifiedNativeAdView);
        // The height is checked on the native child, whereas the banner test checks the poster
        // view's own layout params.
        assertEquals(AdSize.MEDIUM_RECTANGLE.getHeightInPixels(app), view.getChildAt(0).getLayoutParams().height);
        assertEquals(1, loaded);
    }

    @Test
    public void failedNativeAdFallsBackToBanner() {
        // The shared native loader keeps the unit id of its first use: here none.
        AdManager.Companion.getOrCreate(app, "");
        PosterAdView view = show("1");

        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof AdView);
        // No onLoaded reaches the listener in the fallback case.
        assertEquals(0, loaded);
    }
}
