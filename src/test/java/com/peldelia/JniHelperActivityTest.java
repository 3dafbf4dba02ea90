/*
 * Drives JniHelperActivity through Robolectric. The static entry points the native game calls are
 * run on a separate thread, and then the main looper is idled, so whatever they post there has
 * taken effect before anything is asserted. The tests check the launch layout: the game view is
 * child 0 of the content view and three hidden banners lie over it as children 1 to 3. They also
 * check showing and hiding each banner, the interstitial, the exit and rating dialogs with the
 * intents they start, that calls with a null handler do nothing, and getInstance. Log lines under
 * the "Ads" tag count the stub ads that were shown.
 */
package com.peldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each job of the activity, started as Android starts it and called as the native game calls it. */
@RunWith(RobolectricTestRunner.class)
public class JniHelperActivityTest {

    private static JniHelperActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so onCreate has
        // built the layout before a test looks at it.
        return Robolectric.buildActivity(JniHelperActivity.class).setup().get();
    }

    /** Calls a static method from another thread, as the native game does, then lets the main thread work. */
    private static void callFromGameThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        // join waits for the call to return before idling, so anything it posted is already queued
        // when the main looper runs.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View banner(JniHelperActivity activity, int index) {
        // Child 0 is the game view, so banner indexes 0 to 2 map to children 1 to 3, in the order
        // top, center, bottom.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1 + index);
    }

    private static void assertBanner(View banner, boolean shown) {
        // A hidden banner must be INVISIBLE rather than GONE and also disabled, while a shown one
        // must be VISIBLE and enabled.
        assertEquals(shown ? View.VISIBLE : View.INVISIBLE, banner.getVisibility());
        assertEquals(shown, banner.isEnabled());
    }

    private static void assertBannerAt(View banner, int gravity, int widthDp, int heightDp) {
        // The cast holds only while the banners are added with FrameLayout layout params.
        assertEquals(gravity, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        BaseAdMobTest.assertMeasuredDp(banner, widthDp, heightDp);
        // Freshly launched banners must also start hidden.
        assertBanner(banner, false);
    }

    @Test
    public void launchLaysHiddenBannersOverTheGameViewAndKeepsTheScreenOn() {
        JniHelperActivity activity = launch();

        // The manifest must name this activity as the launcher for package com.peldelia.
        assertEquals(JniHelperActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage("com.peldelia").getComponent().getClassName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly four children: the game view set as content view and the three banners added
        // over it.
        assertEquals(4, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        for (int i = 0; i < 3; i++) {
            assertTrue(banner(activity, i) instanceof AdView);
        }
        assertBannerAt(banner(activity, 0), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 320, 50);
        assertBannerAt(banner(activity, 1), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 300, 250);
        assertBannerAt(banner(activity, 2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 320, 50);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The interstitial must already be loaded after setup, so its load has to be requested
        // during launch.
        assertTrue(activity.interstitial.interstitial.isLoaded());
    }

    @Test
    public void eachBannerShowsAndHidesAlone() throws InterruptedException {
        JniHelperActivity activity = launch();
        // The arrays line up by index with banner(), so shows[i] and hides[i] must affect only
        // child 1 + i.
        Runnable[] shows = {JniHelperActivity::showTopAdMob, JniHelperActivity::showCenterAdMob,
                JniHelperActivity::showBottomAdMob};
        Runnable[] hides = {JniHelperActivity::hideTopAdMob, JniHelperActivity::hideCenterAdMob,
                JniHelperActivity::hideBottomAdMob};

        for (int i = 0; i < 3; i++) {
            callFromGameThread(shows[i]);
            for (int j = 0; j < 3; j++) {
                // Only the banner just shown is visible, and the other two stay hidden.
                assertBanner(banner(activity, j), i == j);
            }
            callFromGameThread(hides[i]);
            for (int j = 0; j < 3; j++) {
                assertBanner(banner(activity, j), false);
            }
        }
    }

    private static long interstitialsShown() {
        // Only interstitial lines are counted, because banner loads also log under the same tag.
        return ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.msg.startsWith("interstitial")).count();
    }

    @Test
    public void showInterstitialShowsTheLoadedAdAtOnce() throws InterruptedException {
        JniHelperActivity activity = launch();

        InterstitialAd first = activity.interstitial.interstitial;
        callFromGameThread(JniHelperActivity::showInterstitial);

        // The stub's show() clears loaded, so false here proves that the ad was really shown.
        assertFalse(first.isLoaded());
        assertEquals(1, interstitialsShown());

        // Asked again after the first was shown: a new ad is shown.
        callFromGameThread(JniHelperActivity::showInterstitial);
        // The count covers the whole test, so 2 means exactly one more interstitial was shown.
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void exitAsksAndCancelClosesTheDialog() throws InterruptedException {
        launch();

        callFromGameThread(JniHelperActivity::exitGame);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message and button texts are compared literally, so changing the dialog's strings
        // breaks this test.
        assertEquals("Are you sure exit game?", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The test checks only that the negative button closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static Intent rate(JniHelperActivity activity, int button) throws InterruptedException {
        callFromGameThread(JniHelperActivity::ratingsGame);
        // The dialog that ratingsGame built on the main looper is already there, because
        // callFromGameThread idled it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, and gives null when nothing was
        // started, so each rate call sees only its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void ratingOpensTheStoreOrItsWebPageAndLaterCloses() throws InterruptedException {
        JniHelperActivity activity = launch();
        // Both URIs use the activity's static packageName, so they match only if the activity
        // builds them the same way.
        Uri market = Uri.parse("market://details?id=" + JniHelperActivity.packageName);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + JniHelperActivity.packageName);

        // With activity checks off by default, Robolectric accepts any started intent, so the
        // market URI is the one started.
        Intent started = rate(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(market, started.getData());

        // No store app: only a browser takes the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that no activity matches throws
        // ActivityNotFoundException. The market intent therefore fails, and only the web URI,
        // registered below for a browser, can start.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        assertEquals(web, rate(activity, AlertDialog.BUTTON_POSITIVE).getData());

        // The negative button starts nothing, so no intent is left to take.
        assertNull(rate(activity, AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void callsBeforeOnCreateAreDropped() {
        // With the static handler cleared, every entry point must return quietly, neither throwing
        // nor showing a dialog.
        JniHelperActivity.myHandler = null;
        Runnable[] calls = {JniHelperActivity::exitGame, JniHelperActivity::ratingsGame,
                JniHelperActivity::showInterstitial, JniHelperActivity::showTopAdMob,
                JniHelperActivity::hideTopAdMob, JniHelperActivity::showCenterAdMob,
                JniHelperActivity::hideCenterAdMob, JniHelperActivity::showBottomAdMob,
                JniHelperActivity::hideBottomAdMob};
        for (Runnable call : calls) {
            // The calls run on the test thread with no idle, and any exception thrown here fails
            // the test.
            call.run();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void getInstanceHandsOnTheRunningActivity() {
        JniHelperActivity activity = launch();
        // getInstance must return the activity that was just launched.
        assertSame(activity, JniHelperActivity.getInstance());
    }
}
