/*
 * Checks what MovieInfoActivity shows from its intent extras. The first test passes the intent the
 * home tab actually starts and waits for the poster to load. The second builds minimal intents
 * through time() to see how videoTag codes become labels. Labels come from the tag list stored
 * under video_tag_list and videoTagList, which the home tab writes and the second test writes by
 * hand.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.bean.TagBean;
import com.ixtelio.ymerg.receiver.utils.ListDataSave;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.activity.MovieInfoActivity;
import com.ixtelio.ymerg.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MovieInfoActivityTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static String text(MovieInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh activity on each call, so a list saved between calls is read by the next one.
     * Only name, videoTag and releaseTime are set.
     */
    private static String time(String videoTag) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieInfoActivity.class)
                .putExtra("name", "n").putExtra("videoTag", videoTag).putExtra("releaseTime", "2024");
        return text(Robolectric.buildActivity(MovieInfoActivity.class, i).setup().get(), R.id.movie_time);
    }

    @Test
    public void homeMovieTapShowsPosterNameTimeWithTagLabelsActorsAndIntro() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        // Waits until the first heavy-grid row is bound, so the tap lands on a real item.
        TestSupport.waitFor(() -> HomeFragmentTest.item(home.getView(), R.id.point_movie_recycler, 0) != null);
        HomeFragmentTest.item(home.getView(), R.id.point_movie_recycler, 0).performClick();

        // The intent recorded from the tap is used to build the info screen, so its extras are
        // exactly those the home tab sends.
        MovieInfoActivity info = Robolectric.buildActivity(MovieInfoActivity.class, TestSupport.nextStarted(main)).setup().get();

        // the placard, fetched from the server and cropped to the view (the placeholder is 32x18)
        ImageView poster = info.findViewById(R.id.movie_img);
        // When the drawable's size equals the view's, the loaded image has replaced the 32x18
        // placeholder and was fitted to the view.
        TestSupport.waitFor(() -> poster.getDrawable().getIntrinsicWidth() == poster.getWidth()
                && poster.getDrawable().getIntrinsicHeight() == poster.getHeight());
        assertEquals("雾港来信", text(info, R.id.movie_name));
        // videoTag "7,3": labels from the tag list the home tab stored
        assertEquals("2024-03-15剧情，爱情", text(info, R.id.movie_time));
        assertEquals("主演：沈知遥 / 陆青川", text(info, R.id.movie_actor));
        assertEquals("一封迟到二十年的信，把两个陌生人带回同一座海边小城。", text(info, R.id.movie_content));
    }

    @Test
    public void tagLabelsFollowTheCodesAndSkipUnknownOnes() {
        // nothing stored yet: the release time alone
        assertEquals("2024", time("1,3"));
        ArrayList<TagBean> tags = new ArrayList<>();
        for (String[] t : new String[][]{{"1", "动作"}, {"3", "爱情"}, {"13", "纪录"}}) {
            TagBean b = new TagBean();
            b.setDictValue(t[0]);
            b.setDictLabel(t[1]);
            tags.add(b);
        }
        new ListDataSave(RuntimeEnvironment.getApplication(), "video_tag_list").setDataList("videoTagList", tags);
        // Labels follow the order of the codes in videoTag: "3,1" gives 爱情, then 动作, joined with
        // "，".
        assertEquals("2024爱情，动作", time("3,1"));
        // Code 9 is not in the stored list and is skipped with no separator left behind.
        assertEquals("2024纪录", time("9,13"));
        // A single code gives one label and no separator.
        assertEquals("2024动作", time("1"));
    }
}
