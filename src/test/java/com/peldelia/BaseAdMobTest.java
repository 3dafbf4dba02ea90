/*
 * Checks BaseAdMob under Robolectric in two ways. The first is that the ad type decides the
 * banner's measured size and the position decides the gravity from showAdMobPosition, with values
 * out of range giving a 320 by 50 banner at bottom centre. The second is that an interstitial
 * asked for before its load has finished is shown once the main looper runs that load. Sizes are
 * compared in pixels after scaling dp by the display density, through assertMeasuredDp, which
 * JniHelperActivityTest also uses.
 */
package com.peldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseAdMobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertBanner(int type, int position, int gravity, int widthDp, int heightDp) {
        BaseAdMob ad = new BaseAdMob(context, type, position);
        View view = ad.createAdMobContent();
        // The bare mode constant is a spec of size 0 with no limit, so the view takes the size it
        // computes for itself.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertMeasuredDp(view, widthDp, heightDp);
        assertEquals(gravity, ad.showAdMobPosition().gravity);
    }

    static void assertMeasuredDp(View view, int widthDp, int heightDp) {
        float density = view.getResources().getDisplayMetrics().density;
        // For example, at density 1.5 a 320 dp width must measure 480 pixels, rounded the same way
        // the stub AdView rounds.
        assertEquals(Math.round(widthDp * density), view.getMeasuredWidth());
        assertEquals(Math.round(heightDp * density), view.getMeasuredHeight());
    }

    @Test
    public void typeGivesTheSizeAndPositionTheGravity() {
        assertBanner(BaseAdMob.ADMOB_TYPE_LEADERBOARD, BaseAdMob.LEFT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 728, 90);
        assertBanner(BaseAdMob.ADMOB_TYPE_WIDE_SKYSCRAPER, BaseAdMob.RIGHT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 160, 600);
        // Out of range: BANNER at bottom-center.
        assertBanner(0, 5, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 320, 50);
        assertBanner(8, -1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 320, 50);
    }

    @Test
    public void interstitialAskedWhileLoadingShowsWhenLoaded() {
        BaseAdMob ad = new BaseAdMob(context);
        InterstitialAd first = ad.interstitial;
        ad.showInterstitial();
        // Nothing is logged yet because the stub's load only finishes when the main looper runs
        // its posted task.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        // One log after idling shows that the earlier request was kept and shown once the load
        // finished, and show() leaves the ad unloaded again.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertFalse(first.isLoaded());
    }
}
