/*
 * Checks the home tab of MainActivity. Setup waits until the monthly grid and the tag strip have
 * bound items; tests then compare adapter counts, tag marks and the extras of the
 * MovieInfoActivity intents that taps start. The static item() and extras() helpers are also used
 * by MovieInfoActivityTest and MovieSearchActivityTest, so changing their behaviour changes those
 * tests as well. Data comes from the server state set up by TestSupport.reset() before each test.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.AboutUsActivity;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.activity.MovieInfoActivity;
import com.ixtelio.ymerg.ui.activity.MovieSearchActivity;
import com.ixtelio.ymerg.ui.fragment.HomeFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // With the default ad config the first tab is home and it is shown at start.
        assertEquals(0, activity.navigationBar.getCurrentItem());
        // Index 0 of fragments is HomeFragment, because the home tab comes first.
        root = ((HomeFragment) activity.fragments.get(0)).getView();
        // Loading is asynchronous. The wait is on bound view holders, not just counts, so rows are
        // laid out and clickable. Position 1 of the tag strip needs the server's tags, since
        // position 0 is the fixed 精选 entry.
        TestSupport.waitFor(() -> item(R.id.month_movie_recycler, 0) != null && item(R.id.video_tag_recycler, 1) != null);
    }

    private int count(int id) {
        // Counts adapter items, which may be more than the rows actually laid out.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Returns the bound item view at an adapter position, or null while that position is not laid
     * out. Callers wait for non-null before clicking.
     */
    static View item(View parent, int id, int pos) {
        RecyclerView.ViewHolder h = ((RecyclerView) parent.findViewById(id)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private View item(int id, int pos) {
        return item(root, id, pos);
    }

    private boolean marked(int pos) {
        // A tag is marked when its video_tag_image is VISIBLE. This throws if the row at pos is
        // not laid out.
        return item(R.id.video_tag_recycler, pos).findViewById(R.id.video_tag_image).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tagsBannerAndGridsLoadAndTagTapReloadsForThatTag() throws Exception {
        // 精选 plus the server's 8 video tags, 精选 first and alone marked
        assertEquals(9, count(R.id.video_tag_recycler));
        assertEquals("精选", ((TextView) item(R.id.video_tag_recycler, 0).findViewById(R.id.video_tag_txt)).getText().toString());
        // Both marks are joined into one string, so a failure shows them together.
        assertEquals("true false", marked(0) + " " + marked(1));
        // 9 high-quality, 15 heavy and 15 recommended movies: capped at 5, 9 and 9
        assertEquals(5, ((Banner) root.findViewById(R.id.banner)).getRealCount());
        // Both grids hold 9 items, the cap reached from 15 movies each.
        assertEquals(9, count(R.id.point_movie_recycler));
        assertEquals(9, count(R.id.month_movie_recycler));

        // 动作: no heavy-weight movie, 5 recommended
        item(R.id.video_tag_recycler, 1).performClick();
        // The tap reloads both grids for tag 1. Waiting for the monthly count of 5 shows the
        // reload has landed before the heavy grid's 0 is asserted.
        TestSupport.waitFor(() -> count(R.id.month_movie_recycler) == 5);
        assertEquals(0, count(R.id.point_movie_recycler));
        // The mark has moved from 精选 to the tapped tag.
        assertEquals("false true", marked(0) + " " + marked(1));

        // the view is rebuilt while the fragment lives on, as from the back stack
        HomeFragment home = (HomeFragment) activity.fragments.get(0);
        // Detaching and attaching with commitNow destroys and recreates the fragment's view
        // synchronously. The test checks that a new view is made without an exception.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertNotSame(root, home.getView());
    }

    @Test
    public void moviesBannerSearchBarAndAboutOpenTheirScreens() throws Exception {
        // Position 1 of the heavy grid. The expected string is the six extras as built by
        // extras().
        item(R.id.point_movie_recycler, 1).performClick();
        assertEquals("2.png|第七号灯塔|5,7|2023-07-21|顾北辰 / 叶晚晴|守塔人发现灯塔每晚多亮一次，背后藏着一桩旧案。",
                extras(TestSupport.nextStarted(activity)));
        item(R.id.month_movie_recycler, 0).performClick();
        assertEquals("3.png|银河修理铺|4,2|2024-08-02|许多多 / 高阳|街角小店专修飞船零件，今天来了一位奇怪的顾客。",
                extras(TestSupport.nextStarted(activity)));

        Banner banner = root.findViewById(R.id.banner);
        // The banner wraps a ViewPager2 whose first child is its RecyclerView. The shown page is
        // looked up by getCurrentItem() once that holder is bound.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        TestSupport.waitFor(() -> pages.findViewHolderForAdapterPosition(banner.getCurrentItem()) != null);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        assertEquals("1.png|雾港来信|7,3|2024-03-15|沈知遥 / 陆青川|一封迟到二十年的信，把两个陌生人带回同一座海边小城。",
                extras(TestSupport.nextStarted(activity)));

        root.findViewById(R.id.video_search).performClick();
        // The search bar and the about button start their activities with explicit intents.
        assertEquals(MovieSearchActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        root.findViewById(R.id.about).performClick();
        assertEquals(AboutUsActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
    }

    /** The six extras MovieInfoActivity reads, joined with |. */
    static String extras(Intent i) {
        assertEquals(MovieInfoActivity.class.getName(), i.getComponent().getClassName());
        StringBuilder b = new StringBuilder();
        // placard comes first and is cut to the text after its last '/', so the server address
        // never appears in expected strings. Every later value is prefixed with |, and a missing
        // one appends "null". A missing placard would throw at substring.
        for (String k : new String[]{"placard", "name", "videoTag", "releaseTime", "leadActor", "briefIntroduction"}) {
            String v = i.getStringExtra(k);
            b.append(k.equals("placard") ? v.substring(v.lastIndexOf('/') + 1) : "|" + v);
        }
        return b.toString();
    }
}
