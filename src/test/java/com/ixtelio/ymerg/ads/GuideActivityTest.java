/*
 * Tests the guide pager built from the guide_config JSON extra. Pages are ordered by sort, highest
 * first, and each click moves on one page. The click on the last page stores isGuideShow, starts
 * MainActivity and finishes. page finds a page by the link Glide is loading into its image,
 * because the pager's child order need not match page order.
 */
package com.ixtelio.ymerg.ads;

import static com.ixtelio.ymerg.ads.MainActivityAdsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.GuideActivity;
import com.ixtelio.ymerg.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /** The page image loading the link (Glide keeps its request on the view). */
    private static View page(ViewPager pager, String link) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.iv_guide);
            // Matches the text of Glide's request on the view, which holds model=<link>,. The
            // trailing comma keeps p1 from matching a link such as p10.
            if (String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("model=" + link + ",")) {
                return image;
            }
        }
        throw new AssertionError("no page for " + link);
    }

    @Test
    public void pagesRunHighestSortFirstAndTheLastOpensMain() {
        TestSupport.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("guide_config",
                "[{\"sort\":1,\"bootPageLink\":\"p1\"},{\"sort\":3,\"bootPageLink\":\"p3\"},{\"sort\":2,\"bootPageLink\":\"p2\"}]");
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_guide);
        page(pager, "p3").performClick();
        idle();
        // p3 has the highest sort, so it is page 0, and its click moves to page 1.
        assertEquals(1, pager.getCurrentItem());
        page(pager, "p2").performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // Nothing is started before the last page.
        assertNull(TestSupport.nextStarted(a));
        page(pager, "p1").performClick();
        // The flag is stored by the last click itself.
        assertTrue(SPUtils.getInstance().getBoolean("isGuideShow", false));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
