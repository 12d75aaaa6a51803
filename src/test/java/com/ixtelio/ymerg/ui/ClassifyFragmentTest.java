/*
 * Tests ClassifyFragment on MainActivity's second tab: three tag rows (type, area, year) filter a
 * paged movie list, a search bar filters by name, and scrolling to the end appends the next page.
 * Loads are asynchronous, so every check waits on item counts through TestSupport.waitFor. A tag's
 * mark is read from whether its label has a background, and each row keeps its own mark.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.fragment.ClassifyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {
    private MainActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // tab row under the content area; its second tab is classify
        ((ViewGroup) activity.navigationBar.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(1, activity.navigationBar.getCurrentItem());
        // fragments holds the tab pages in tab order, so index 1 is the classify page.
        root = ((ClassifyFragment) activity.fragments.get(1)).getView();
        // Setup is complete once the first page of 20 movies is shown and the year row has bound
        // its second tag.
        TestSupport.waitFor(() -> count(R.id.movie_recycler) == 20 && item(R.id.time_tag_recycler, 1) != null);
    }

    /**
     * Counts items in the adapter, which includes items not laid out on screen.
     */
    private int count(int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    private View item(int id, int pos) {
        return HomeFragmentTest.item(root, id, pos);
    }

    /** Label of a tag, with * when it is marked. */
    private String tag(int row, int pos) {
        TextView t = item(row, pos).findViewById(R.id.video_tag_txt);
        // Only the marked tag's label has a background, which is what adds the "*".
        return t.getText() + (t.getBackground() != null ? "*" : "");
    }

    private void scrollToEnd() {
        RecyclerView movies = root.findViewById(R.id.movie_recycler);
        // a fling-like scroll: onScrolled with dy > 0, then SCROLL_STATE_IDLE at the bottom
        movies.smoothScrollToPosition(count(R.id.movie_recycler) - 1);
    }

    @Test
    public void tagRowsFilterFromPageOneAndSearchFiltersByName() throws Exception {
        // 9 type tags, 6 area tags and 6 year tags, each counting "全部".
        assertEquals("9 6 6", count(R.id.video_tag_recycler) + " " + count(R.id.area_tag_recycler) + " " + count(R.id.time_tag_recycler));
        // Every row starts with "全部" marked and its first real tag unmarked.
        assertEquals("全部* 动作 全部* 内地 全部* 2024", tag(R.id.video_tag_recycler, 0) + " " + tag(R.id.video_tag_recycler, 1)
                + " " + tag(R.id.area_tag_recycler, 0) + " " + tag(R.id.area_tag_recycler, 1)
                + " " + tag(R.id.time_tag_recycler, 0) + " " + tag(R.id.time_tag_recycler, 1));

        // 内地: 9 movies; only that row's mark moves
        item(R.id.area_tag_recycler, 1).performClick();
        TestSupport.waitFor(() -> count(R.id.movie_recycler) == 9);
        assertEquals("全部 内地* 全部*", tag(R.id.area_tag_recycler, 0) + " " + tag(R.id.area_tag_recycler, 1)
                + " " + tag(R.id.video_tag_recycler, 0));

        // keyboard search within 内地: 3 names hold 的; clearing the text drops the name
        ViewGroup bar = root.findViewById(R.id.video_search);
        EditText edit = (EditText) bar.getChildAt(0);
        edit.setText("的");
        // The search is started from the keyboard's search action rather than a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> count(R.id.movie_recycler) == 3);
        // The bar's second child clears the text, and the list goes back to the 9 内地 movies while
        // the area filter stays.
        bar.getChildAt(1).performClick();
        assertEquals("", edit.getText().toString());
        TestSupport.waitFor(() -> count(R.id.movie_recycler) == 9);
    }

    @Test
    public void scrollToEndAppendsNextPageAndMovieOpensDetail() throws Exception {
        scrollToEnd();
        // The second page adds 10 to the first 20.
        TestSupport.waitFor(() -> count(R.id.movie_recycler) == 30);
        ((RecyclerView) root.findViewById(R.id.movie_recycler)).scrollToPosition(29);
        TestSupport.waitFor(() -> item(R.id.movie_recycler, 29) != null);
        item(R.id.movie_recycler, 29).performClick();
        assertEquals("30.png|齿轮与星辰|4,1|2021-12-24|Leo Grant / Tess Vale|钟楼机械师造出能看见星图的机器，引来各方争夺。",
                HomeFragmentTest.extras(TestSupport.nextStarted(activity)));
    }

    @Test
    public void filterAfterPagingReplacesFromPageOne() throws Exception {
        scrollToEnd();
        TestSupport.waitFor(() -> count(R.id.movie_recycler) == 30);
        // 2024: 7 movies, not appended to the 30 shown
        item(R.id.time_tag_recycler, 1).performClick();
        // Waiting for any change from 30 and then checking for 7 shows the filtered result
        // replaced the list instead of being appended to it.
        TestSupport.waitFor(() -> count(R.id.movie_recycler) != 30);
        assertEquals(7, count(R.id.movie_recycler));
        item(R.id.time_tag_recycler, 0).performClick();
        // Going back to "全部" reloads from page one, and paging works again from there.
        TestSupport.waitFor(() -> count(R.id.movie_recycler) == 20);
        scrollToEnd();
        TestSupport.waitFor(() -> count(R.id.movie_recycler) == 30);
    }
}
