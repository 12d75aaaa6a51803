/*
 * Checks AboutUsActivity: the version label, the four policy rows that open WebActivity on a
 * policy URL built from TestSupport.API and a type number, the feedback row, and the rate row.
 * Rating first tries a market intent, and when no app can take it the activity falls back to the
 * web store page. Starting an activity may happen after the click returns, so clicks wait until a
 * started intent appears.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AboutAndWebTest {
    private AboutUsActivity about;

    @Before
    public void setUp() {
        TestSupport.reset();
        about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
    }

    private Intent click(int id) throws Exception {
        about.findViewById(id).performClick();
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, and the wait ends once
        // an intent is found.
        TestSupport.waitFor(() -> (started[0] = TestSupport.nextStarted(about)) != null);
        return started[0];
    }

    @Test
    public void aboutShowsVersionAndOpensPolicyPagesInWebActivityFeedbackAndRate() throws Exception {
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        int[] rows = {R.id.ll_protocol, R.id.ll_private, R.id.ll_personal, R.id.ll_third};
        // Type numbers for the protocol, privacy, personal-information and third-party rows, in
        // the same order as the row ids.
        String[] types = {"1", "2", "5", "6"};
        for (int i = 0; i < rows.length; i++) {
            Intent web = click(rows[i]);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(TestSupport.API + "/renren-api/api/policy/" + types[i], web.getStringExtra("url"));
            // The page's first content child is the WebView, which should have loaded exactly the
            // passed URL.
            ViewGroup page = Robolectric.buildActivity(WebActivity.class, web).setup().get().findViewById(android.R.id.content);
            assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
        }
        assertEquals(FeedbackActivity.class.getName(), click(R.id.feedback).getComponent().getClassName());
        assertEquals("market://details?id=com.ixtelio.ymerg", click(R.id.suggest).getDataString());
    }

    @Test
    public void rateFallsBackToWebStoreWhenNoMarketAppAnswers() throws Exception {
        // Only a browser is installed: starting the market Intent throws, so the web store page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The browser answers only http VIEW intents, so the market intent still fails.
        filter.addDataScheme("http");
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(browser, filter);
        Intent web = click(R.id.suggest);
        assertEquals("http://play.google.com/store/apps/details?id=com.ixtelio.ymerg", web.getDataString());
        // Only the web fallback was started; the failed market intent left nothing behind.
        assertNull(TestSupport.nextStarted(about));
    }
}
