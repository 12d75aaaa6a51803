/*
 * Tests WelcomeActivity's splash sequence with privacy already agreed. With both splash switches
 * on, a click on the first splash brings in a second one, and MainActivity opens after its
 * countdown. With only the first switch, a click opens MainActivity. With no fill, MainActivity
 * opens without any splash. The switches are set on the server only, because the welcome flow
 * fetches them itself.
 */
package com.ixtelio.ymerg.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private static WelcomeActivity launch() {
        // Launched by the package's launcher intent, as a tap on the app icon would do.
        return Robolectric.buildActivity(WelcomeActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.ixtelio.ymerg")).setup().get();
    }

    private static void assertOpensMain(WelcomeActivity a) throws Exception {
        // peek leaves the intent for nextStarted, which then consumes it.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void splashLeadsToSecondSplashThenMain() throws Exception {
        TestSupport.reset();
        // Skips the privacy dialog.
        com.blankj.utilcode.util.SPUtils.getInstance().put("isAgreePrivate", true);
        TestSupport.call("_test/adConfig", "{\"splashAdShow\":true,\"openAd2Show\":true}");
        WelcomeActivity a = launch();
        FrameLayout box = a.findViewById(R.id.fl_content);
        TestSupport.waitFor(() -> box.getChildCount() == 1);
        View first = box.getChildAt(0);
        first.performClick();
        // Waits for a different view in the container: the second splash replacing the first.
        TestSupport.waitFor(() -> box.getChildCount() == 1 && box.getChildAt(0) != first);
        // Nothing starts while the second splash runs.
        assertNull(TestSupport.nextStarted(a));
        assertOpensMain(a); // the second splash closes itself after its countdown

        // Only openAd2Show changes; splashAdShow still holds on the server, as the splash below
        // shows.
        TestSupport.call("_test/adConfig", "{\"openAd2Show\":false}");
        WelcomeActivity b = launch();
        FrameLayout box2 = b.findViewById(R.id.fl_content);
        TestSupport.waitFor(() -> box2.getChildCount() == 1);
        // The single splash waits for a click before MainActivity opens.
        assertNull(TestSupport.nextStarted(b));
        box2.getChildAt(0).performClick();
        assertOpensMain(b);

        TestSupport.call("_test/adConfig", "{\"splashAd\":\"\"}"); // no fill
        // With no fill, MainActivity opens without any click.
        assertOpensMain(launch());
    }
}
