/*
 * Tests MainActivity's interstitials and exit splash, and holds helpers the other ad tests import.
 * loadAdConfig sets switches on the API server and waits until the app has fetched them. logged
 * counts log lines by tag and text, and idle drains the main looper. Each test resets first, so
 * counts start at zero and all switches start off.
 */
package com.ixtelio.ymerg.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.receiver.utils.HttpUtils;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.ui.activity.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest {
    /**
     * Text logged just before the ad slot id; tests append the id they expect.
     */
    private static final String AD_ID = "首页插屏广告位id ";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Sets switches on the server and loads the ad config, as the welcome flow does. */
    static void loadAdConfig(String json) throws Exception {
        // The server keeps the switches, and the app's copy changes only when adConfig fetches
        // them. That is why this waits for success; a failed fetch leaves done false, and the wait
        // fails after 20 s.
        TestSupport.call("_test/adConfig", json);
        AtomicBoolean done = new AtomicBoolean();
        HttpUtils.getInstance().adConfig(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                done.set(true);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        TestSupport.waitFor(done::get);
    }

    static long logged(String tag, String text) {
        // Counts captured lines for the tag since the test began; a line that contains the text
        // twice still counts once.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    static void idle() {
        // Runs only tasks already due. Unlike waitFor, it doesn't move the clock, so delayed posts
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    @Test
    public void startInterstitialShows() throws Exception {
        loadAdConfig("{\"splashInsertAdShow\":true}");
        main();
        idle();
        // Exactly one start interstitial was requested, on slot 980000003, and shown.
        assertEquals(1, logged("ad_gromore", AD_ID + "980000003"));
        assertEquals(1, logged("ad_gromore", "InterstitialFull onAdShow"));
    }

    @Test
    public void oneInterstitialPerFourTabSwitches() throws Exception {
        ViewGroup row = (ViewGroup) main().navigationBar.getChildAt(1);
        for (int i = 1; i <= 4; i++) {
            // i % 2 gives buttons 1, 0, 1, 0, so every click is a real switch of tab.
            row.getChildAt(i % 2).performClick();
        }
        assertEquals(0, SPUtils.getInstance().getTabChangeCount()); // reset with the switch off too
        loadAdConfig("{\"flashAdShow\":true}");
        // With the switch on, three switches of tab show nothing yet.
        for (int i = 1; i <= 3; i++) {
            row.getChildAt(i % 2).performClick();
        }
        idle();
        assertEquals(0, logged("ad_gromore", AD_ID));
        // The fourth switch shows one interstitial on slot 980000004, and the count goes back to
        // 0.
        row.getChildAt(0).performClick();
        idle();
        assertEquals(1, logged("ad_gromore", AD_ID + "980000004"));
        assertEquals(1, logged("ad_gromore", "InterstitialFull onAdShow"));
        assertEquals(0, SPUtils.getInstance().getTabChangeCount());
    }

    private static void assertHome(Intent intent) {
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backShowsExitSplashThenGoesHome() throws Exception {
        loadAdConfig("{\"exitOpenAdShow\":true}");
        MainActivity a = main();
        ViewGroup box = a.findViewById(R.id.fl_content);
        // With the switch on, back shows the exit splash in fl_content; nothing starts until it is
        // dismissed.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(TestSupport.nextStarted(a));
        // Dismissing the splash sends the home intent, and the activity stays open.
        box.getChildAt(0).performClick();
        assertHome(TestSupport.nextStarted(a));
        assertFalse(a.isFinishing());

        loadAdConfig("{\"exitOpenAdShow\":false}");
        // With the switch off, back goes home at once, with no idle needed.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertHome(TestSupport.nextStarted(a));

        loadAdConfig("{\"exitOpenAdShow\":true,\"exitOpenAd\":\"\"}"); // no fill
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertHome(TestSupport.nextStarted(a));
    }

    @Test
    public void loopingInterstitialWaitsForTheLastToClose() throws Exception {
        loadAdConfig("{\"insertAllTimeAdShow\":true,\"insertAdTime\":1}");
        main();
        idle();
        // A baseline, since the start may already have shown some.
        long shown = logged("looper_ad", "showAd()");
        // two 1 s timer ticks queue while the looper is held: the second finds the first ad open
        Thread.sleep(2500);
        idle();
        // Only one more showAd ran, so the tick that found an ad open skipped it.
        assertEquals(shown + 1, logged("looper_ad", "showAd()"));
        assertTrue(logged("home_ad", "InterstitialFull onAdShow") > 0);
        // waitFor moves the clock, so once the open ad has closed, a later tick shows the next
        // one.
        TestSupport.waitFor(() -> logged("looper_ad", "showAd()") == shown + 2);
        idle();
        assertEquals(shown + 2, logged("home_ad", "InterstitialFull onAdShow"));
    }
}
