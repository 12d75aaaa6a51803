/*
 * Tests feed, interstitial and reward ads on secondary screens. Each test starts with all switches
 * off and turns on what it needs through loadAdConfig. A feed ad shows as one child added to the
 * screen's fl_content or ad_layout container. Interstitials and rewards are counted as lines in
 * the ad_gromore log, which add up over the test. movie builds a MovieInfoActivity with fixed
 * name, tag and release-date extras.
 */
package com.ixtelio.ymerg.ads;

import static com.ixtelio.ymerg.ads.MainActivityAdsTest.idle;
import static com.ixtelio.ymerg.ads.MainActivityAdsTest.loadAdConfig;
import static com.ixtelio.ymerg.ads.MainActivityAdsTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.AboutUsActivity;
import com.ixtelio.ymerg.ui.activity.AddNewEventActivity;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.activity.MovieInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedAndRewardAdsTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static MovieInfoActivity movie() {
        Intent i = new Intent().putExtra("name", "片名").putExtra("videoTag", "1").putExtra("releaseTime", "2024-01-01");
        return Robolectric.buildActivity(MovieInfoActivity.class, i).setup().get();
    }

    @Test
    public void feedAdsFillAboutUsAndMineTab() throws Exception {
        loadAdConfig("{\"mineAdShow\":true}");
        // mineAdShow alone fills the About Us container; the wait ends when the ad view is added.
        ViewGroup about = Robolectric.buildActivity(AboutUsActivity.class, new Intent()).setup().get().findViewById(R.id.fl_content);
        TestSupport.waitFor(() -> about.getChildCount() == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewGroup) main.navigationBar.getChildAt(1)).getChildAt(2).performClick(); // 我的
        // The Mine tab's container, which is filled after the tab is clicked.
        ViewGroup mine = main.findViewById(R.id.ad_layout);
        TestSupport.waitFor(() -> mine.getChildCount() == 1);
    }

    @Test
    public void movieDetailFeedInterstitialAndReward() throws Exception {
        MovieInfoActivity plain = movie();
        // Runs pending work so that any ad that would load has had its chance before the checks of
        // absence.
        idle();
        assertEquals(View.GONE, plain.findViewById(R.id.show_reward_btn).getVisibility());
        assertEquals(0, ((ViewGroup) plain.findViewById(R.id.fl_content)).getChildCount());
        assertEquals(0, logged("ad_gromore", "InterstitialFull onAdShow"));

        // Turns on the three switches the detail screen uses; the screens built before this are
        // unaffected.
        loadAdConfig("{\"onlineBrowseAdShow2\":true,\"onlineBrowseAdShow\":true,\"videoPlayShow\":true}");
        MovieInfoActivity a = movie();
        ViewGroup feed = a.findViewById(R.id.fl_content);
        TestSupport.waitFor(() -> feed.getChildCount() == 1);
        idle();
        assertEquals(1, logged("ad_gromore", "InterstitialFull onAdShow"));
        a.findViewById(R.id.show_reward_btn).performClick();
        // The reward click shows a loading dialog first.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Idling runs the whole reward through: the dialog closes, and show and close are each
        // logged once.
        idle();
        assertFalse(loading.isShowing());
        assertEquals(1, logged("ad_gromore", "reward show"));
        assertEquals(1, logged("ad_gromore", "reward close"));

        loadAdConfig("{\"unlockAd\":\"\"}"); // no fill: the loading dialog still closes
        MovieInfoActivity unfilled = movie();
        unfilled.findViewById(R.id.show_reward_btn).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // A new dialog, not the earlier closed one, so its closing proves this attempt's own path.
        assertTrue(waiting != loading && waiting.isShowing());
        idle();
        assertFalse(waiting.isShowing());
    }

    @Test
    public void newEventInterstitial() throws Exception {
        Robolectric.buildActivity(AddNewEventActivity.class, new Intent()).setup();
        idle();
        // Without eventAdShow the slot id is never logged, so no load was tried.
        assertEquals(0, logged("ad_gromore", "新增事件插屏广告位id"));
        loadAdConfig("{\"eventAdShow\":true}");
        Robolectric.buildActivity(AddNewEventActivity.class, new Intent()).setup();
        idle();
        // Counts are 1, not 2, because only the second activity loaded an ad.
        assertEquals(1, logged("ad_gromore", "新增事件插屏广告位id 980000008"));
        assertEquals(1, logged("ad_gromore", "InterstitialFull onAdShow"));
    }
}
