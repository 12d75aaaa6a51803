/*
 * Checks that a normal launch configures the analytics SDKs. With privacy already agreed,
 * WelcomeActivity runs until it starts the next screen. UMConfigure's key and channel are read
 * then, and again after MainActivity is built. Only after that build are UMConfigure's init state
 * and AppLog's aid and channel checked.
 */
package com.ixtelio.ymerg.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.applog.AppLog;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.activity.WelcomeActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void analyticsGetTheAppsIdsAndChannel() throws Exception {
        TestSupport.reset();
        // Set before launch so the privacy dialog is skipped and the welcome flow goes straight
        // on.
        com.blankj.utilcode.util.SPUtils.getInstance().put("isAgreePrivate", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.ixtelio.ymerg")).setup().get();
        // peek leaves the intent in place for nextStarted below.
        TestSupport.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals("000000000000000000000001", UMConfigure.getAppKey());
        assertEquals("official", UMConfigure.getChannel());

        // Built from the intent WelcomeActivity started, as on a real launch.
        Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted(welcome)).setup();
        assertTrue(UMConfigure.isInit());
        assertEquals("000000000000000000000001", UMConfigure.getAppKey());
        assertEquals("official", UMConfigure.getChannel());
        assertEquals("500001", AppLog.getInitConfig().getAid());
        assertEquals("official", AppLog.getInitConfig().getChannel());
    }
}
