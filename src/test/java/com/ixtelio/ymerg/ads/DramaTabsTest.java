/*
 * Checks how switches shape MainActivity's fragment list. With shortMovieShow alone there are
 * three fragments, led by HomeFragment. Once smallVideoShow is set too, there are five, led by the
 * drama and video draw fragments. The first is visible at start, and the second tab shows the
 * video one.
 */
package com.ixtelio.ymerg.ads;

import static com.ixtelio.ymerg.ads.MainActivityAdsTest.loadAdConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.bytedance.djxdemo.main.MyDramaDrawFragment;
import com.bytedance.djxdemo.main.MyVideoDrawFragment;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DramaTabsTest {
    @Test
    public void dramaAndVideoTabsLeadWhenBothSwitchesOn() throws Exception {
        TestSupport.reset();
        loadAdConfig("{\"shortMovieShow\":true}");
        MainActivity one = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        assertEquals(3, one.fragments.size());
        assertTrue(one.fragments.get(0) instanceof HomeFragment);

        loadAdConfig("{\"smallVideoShow\":true}");
        // A fresh activity, since the fragment list is built when the activity is set up.
        MainActivity both = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        assertEquals(5, both.fragments.size());
        assertTrue(both.fragments.get(0) instanceof MyDramaDrawFragment);
        assertTrue(both.fragments.get(0).isVisible());
        ((ViewGroup) both.navigationBar.getChildAt(1)).getChildAt(1).performClick();
        assertTrue(both.fragments.get(1) instanceof MyVideoDrawFragment);
        assertTrue(both.fragments.get(1).isVisible());
        // Home moves to third place once the two draw fragments lead.
        assertTrue(both.fragments.get(2) instanceof HomeFragment);
    }
}
