/*
 * Tests what a return from the background starts, as the server switches decide. The return may
 * start MediationForegroundActivity, which shows a splash and, when backGroundInsertAdShow is on,
 * an interstitial; or it may start nothing. backAndForth runs the lifecycle out and back and
 * reports what the return started. main builds a MainActivity alone. showForeground plays the
 * foreground screen through to its finish. Ad counts come from the ad_gromore log and add up over
 * a whole test.
 */
package com.ixtelio.ymerg.ads;

import static com.ixtelio.ymerg.ads.MainActivityAdsTest.loadAdConfig;
import static com.ixtelio.ymerg.ads.MainActivityAdsTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.activity.MediationForegroundActivity;
import com.ixtelio.ymerg.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundReturnTest {
    /** Background and back to the same screen; returns what the return started. */
    private static Intent backAndForth(ActivityController<?> c) {
        // The full pause, stop, restart and resume cycle a real return from the home screen goes
        // through.
        c.pause().stop().restart().resume();
        // Consumes the intent, so each call sees only what this return started, or null.
        return TestSupport.nextStarted(c.get());
    }

    /** Started alone (not over the welcome page), MainActivity's first start counts as a return. */
    private static ActivityController<MainActivity> main(String config) throws Exception {
        TestSupport.reset();
        loadAdConfig(config);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Drains what the first start launched, so later calls see only their own returns.
        TestSupport.nextStarted(c.get());
        return c;
    }

    private static void showForeground(Intent intent) throws Exception {
        // Fails with a clear message if the return started some other screen.
        assertEquals(MediationForegroundActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MediationForegroundActivity> c = Robolectric.buildActivity(MediationForegroundActivity.class, intent).setup();
        ViewGroup box = c.get().findViewById(R.id.fl_content);
        // The ad view is added asynchronously; clicking its one child is what lets the screen
        // finish.
        TestSupport.waitFor(() -> box.getChildCount() == 1);
        box.getChildAt(0).performClick();
        TestSupport.waitFor(c.get()::isFinishing);
        // Destroyed so its views and callbacks don't carry into the next return.
        c.pause().stop().destroy();
    }

    @Test
    public void returnShowsSplashThenInterstitialThenGoesBack() throws Exception {
        ActivityController<MainActivity> main = main("{\"backgroundAdShow\":true,\"backGroundInsertAdShow\":true}");
        showForeground(backAndForth(main));
        assertEquals(1, logged("ad_gromore", "首页插屏广告位id 980000007"));
        assertEquals(1, logged("ad_gromore", "InterstitialFull onAdShow"));
        // The interstitial leaves MainActivity open.
        assertFalse(main.get().isFinishing());

        loadAdConfig("{\"backGroundInsertAdShow\":false}");
        showForeground(backAndForth(main));
        // Still 1: with the insert switch off, this return logs no new interstitial slot, though
        // the splash still shows.
        assertEquals(1, logged("ad_gromore", "首页插屏广告位id"));
        loadAdConfig("{\"backgroundAdShow\":false}");
        // With the splash switch off, the return starts nothing.
        assertNull(backAndForth(main));
    }

    @Test
    public void noSplashAfterPermissionPromptOrBeforeWelcomeFinished() throws Exception {
        ActivityController<MainActivity> main = main("{\"backgroundAdShow\":true}");
        SPUtils.getInstance().setPermissionToBack(true); // as MainActivity sets it before asking
        // While the flag is set, the return starts no splash.
        assertNull(backAndForth(main));
        SPUtils.getInstance().setPermissionToBack(false);
        // With the flag cleared, the next return brings the splash back.
        showForeground(backAndForth(main));
        main.pause().stop().destroy();
        // A WelcomeActivity's return never starts the splash.
        assertNull(backAndForth(Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup()));
    }
}
