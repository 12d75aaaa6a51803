/*
 * Tests PlayTimeTracker's count of playing time. mark stores the wall clock just before and just
 * after a call in t[i] and t[i+1]. It then sleeps 30 ms, so every span is long enough to measure.
 * The first test covers repeated calls and reset. The second checks that time an activity spends
 * in the background is left out once the ad SDK's lifecycle hooks are in place.
 */
package com.ixtelio.ymerg.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.component.reward.playtime.PlayTimeTracker;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.ui.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tracker reads the wall clock: counted spans are bounded by clock reads t[i] around the calls. */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeTrackerTest {
    /**
     * Four marks need eight slots: t[2k] before call k and t[2k+1] after it.
     */
    private final long[] t = new long[8];
    private final PlayTimeTracker tracker = new PlayTimeTracker();

    private void mark(int i, Runnable r) throws Exception {
        t[i] = System.currentTimeMillis();
        r.run();
        t[i + 1] = System.currentTimeMillis();
        Thread.sleep(30);
    }

    private void assertTotal(long min, long max) {
        long total = tracker.getTotalTime(null);
        assertTrue(total + " not in " + min + ".." + max, total >= min && total <= max);
    }

    @Test
    public void startPauseRepeatedAndReset() throws Exception {
        mark(0, tracker::start);
        tracker.start(); // a repeated start keeps what ran so far
        Thread.sleep(30);
        mark(2, tracker::pause);
        tracker.pause(); // a repeated pause adds nothing
        // At least t[2]-t[1], about the 60 ms of the two sleeps, and at most t[3]-t[0].
        assertTotal(t[2] - t[1], t[3] - t[0]);
        tracker.reset();
        tracker.pause();
        // After reset, a pause with nothing running leaves the total at 0.
        assertEquals(0, tracker.getTotalTime(null));
    }

    @Test
    public void backgroundTimeIsNotCounted() throws Exception {
        TestSupport.reset();
        MyApplication.getInstance().initGromore(); // the ad SDK start registers GlobalCallbacks
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class, new Intent()).setup();
        mark(0, tracker::start);
        // Going to the background pauses the count and the return resumes it, so the 30 ms sleep
        // in between is left out.
        mark(2, () -> c.pause().stop());
        Thread.sleep(30);
        mark(4, () -> c.restart().resume());
        mark(6, tracker::pause);
        // Two counted spans: start to background, and return to pause, each bounded as in the
        // first test.
        assertTotal((t[2] - t[1]) + (t[6] - t[5]), (t[3] - t[0]) + (t[7] - t[4]));
        long total = tracker.getTotalTime(null);
        c.pause().stop().restart().resume(); // paused by hand: the return does not start it
        Thread.sleep(30);
        c.pause().stop();
        // An unchanged total shows the return did not restart the count.
        assertEquals(total, tracker.getTotalTime(null));
    }
}
