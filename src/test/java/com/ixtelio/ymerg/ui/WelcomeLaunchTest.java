package com.ixtelio.ymerg.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeLaunchTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void launcherIntentStartsWelcomeScreen() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixtelio.ymerg");
        assertNotNull(launcher);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        assertNotNull(activity.findViewById(R.id.progressBar));
        assertTrue(activity.findViewById(R.id.fl_content).isShown());
    }
}
