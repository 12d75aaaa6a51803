/*
 * Tests MovieSearchActivity's search bar, keyword history and paged results. The bar's first child
 * is the EditText and its second is the clear control. search() types a keyword, taps search_btn
 * and waits until the result layout is visible with the expected count. History is written by
 * save() and read back through getHistoryList(), and start() rebuilds the screen to show what
 * survives into a new activity.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.MovieSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchActivityTest {
    private MovieSearchActivity activity;
    private ViewGroup bar;
    private EditText edit;

    @Before
    public void setUp() {
        TestSupport.reset();
        start();
    }

    /**
     * Can be called again mid-test to rebuild the screen; the fields then point at the new
     * activity's views.
     */
    private void start() {
        activity = Robolectric.buildActivity(MovieSearchActivity.class, new Intent()).setup().get();
        bar = activity.findViewById(R.id.video_search);
        edit = (EditText) bar.getChildAt(0);
    }

    private int count(int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    private View item(int id, int pos) {
        // Searches the whole decor view, so rows of any recycler on the screen can be found.
        return HomeFragmentTest.item(activity.getWindow().getDecorView(), id, pos);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void search(String key, int results) throws Exception {
        edit.setText(key);
        activity.findViewById(R.id.search_btn).performClick();
        // Results arrive asynchronously. Waiting on both visibility and count shows the new result
        // set has replaced the old one.
        TestSupport.waitFor(() -> shown(R.id.search_result_layout) && count(R.id.history_result_recycler) == results);
    }

    @Test
    public void searchSavesHistoryChipSearchesAgainAndDeleteAsksFirst() throws Exception {
        // With no history at start, neither the history layout nor the result layout is shown.
        assertEquals("false false", shown(R.id.history_layout) + " " + shown(R.id.search_result_layout));
        edit.setText("星");
        // The IME search action runs the same search as the button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> shown(R.id.search_result_layout) && count(R.id.history_result_recycler) == 3);
        search("的", 6);
        // Searching 星 again must not add a second history entry.
        search("星", 3);

        // clearing the text shows the saved keywords, each once
        bar.getChildAt(1).performClick();
        assertEquals("true false", shown(R.id.history_layout) + " " + shown(R.id.search_result_layout));
        // A repeated keyword keeps its first place: 星, then 的.
        assertEquals("[星, 的]", Arrays.toString(activity.getHistoryList()));
        TestSupport.waitFor(() -> item(R.id.history_search_recycler, 1) != null);
        View chip = item(R.id.history_search_recycler, 1);
        assertEquals("的", ((TextView) chip.findViewById(R.id.list_item_text)).getText().toString());
        // Tapping a chip copies its keyword into the box and searches again.
        chip.performClick();
        assertEquals("的", edit.getText().toString());
        TestSupport.waitFor(() -> shown(R.id.search_result_layout) && count(R.id.history_result_recycler) == 6);
        TestSupport.waitFor(() -> item(R.id.history_result_recycler, 0) != null);
        item(R.id.history_result_recycler, 0).performClick();
        // The first result for 的; only the start of its extras is compared.
        assertTrue(HomeFragmentTest.extras(TestSupport.nextStarted(activity)).startsWith("10.png|老街的钟表匠|7,8|"));

        bar.getChildAt(1).performClick();
        // Delete first asks through a dialog, and the history stays until the positive button is
        // pressed.
        activity.findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, activity.getHistoryList().length);
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals("false false", dialog.isShowing() + " " + shown(R.id.history_layout));
        assertEquals("[]", Arrays.toString(activity.getHistoryList()));
    }

    @Test
    public void resultsPageOnScrollAndANewSearchReplacesThem() throws Exception {
        // an empty keyword matches all 30 movies, 20 a page
        search("", 20);
        RecyclerView results = activity.findViewById(R.id.history_result_recycler);
        // Scrolling to the last row of the first page loads the next page, bringing the count to
        // 30.
        results.smoothScrollToPosition(19);
        TestSupport.waitFor(() -> count(R.id.history_result_recycler) == 30);
        results.scrollToPosition(29);
        TestSupport.waitFor(() -> item(R.id.history_result_recycler, 29) != null);
        item(R.id.history_result_recycler, 29).performClick();
        assertTrue(HomeFragmentTest.extras(TestSupport.nextStarted(activity)).startsWith("30.png|齿轮与星辰|"));
        // A new search replaces all 30 paged results with its own 3 rather than appending.
        search("星", 3);
    }

    @Test
    public void historyKeepsNoRepeatsAndShowsTheFiftyNewest() throws Exception {
        activity.save("ab");
        activity.save("b");
        // Saving "ab" again leaves it where it was first saved.
        activity.save("ab");
        assertEquals("[ab, b]", Arrays.toString(activity.getHistoryList()));
        for (int i = 0; i < 60; i++) {
            activity.save("k" + i);
        }
        // Rebuilding shows the list survives into a new activity. Of the 62 saved keywords only
        // the newest 50 appear, oldest first: k10 to k59.
        start();
        assertTrue(shown(R.id.history_layout));
        assertEquals(50, count(R.id.history_search_recycler));
        String[] shown = activity.getHistoryList();
        assertEquals("k10 k11 k59", shown[0] + " " + shown[1] + " " + shown[49]);
    }
}
