/*
 * Drives FeedbackActivity under Robolectric. Each test builds a fresh activity after
 * TestSupport.reset(), fills the opinion and phone fields, taps commit and idles the main looper.
 * It then checks either the latest toast or the feedback records the server holds, read back
 * through MyTabTest.state(). A separate test calls BaseHttpResponser directly to show how a
 * transport error and a non-success reply both become onFail strings.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.http.BaseHttpResponser;
import com.ixtelio.ymerg.ui.activity.*;

import java.io.IOException;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        // Called before the activity is built, so the feedback counts asserted below start from
        // the state reset() leaves.
        TestSupport.reset();
        activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
    }

    /**
     * Sets both fields and submits. Idling the main looper runs the work the click posted, so a
     * toast or request has been issued before the caller asserts.
     */
    private void fill(String opinion, String phone) {
        ((EditText) activity.findViewById(R.id.et_opinion)).setText(opinion);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the server's feedback array afresh on each call; tests compare its size to tell
     * whether a submit got through.
     */
    private static JsonArray storedFeedback() {
        return MyTabTest.state().getAsJsonArray("feedback");
    }

    @Test
    public void failuresReachTheListener() {
        List<String> fails = new ArrayList<>();
        // The listener records "success" for onSuccess and the fail text otherwise, so the final
        // list shows both the order and the kind of each callback.
        BaseHttpResponser<Object> responser = new BaseHttpResponser<>(new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object t) {
                fails.add("success");
            }

            @Override
            public void onFail(String failInfo) {
                fails.add(failInfo);
            }
        });
        // An IOException reaches onFail as its toString(), the class name followed by the message.
        responser.onError(new IOException("down"));
        Map<String, Object> answer = new HashMap<>();
        // The code is a Double, as a JSON number parsed into an untyped map would be. The expected
        // fail text "10001.0" shows the code is passed on in its string form and the msg "bad" is
        // not.
        answer.put("code", 10001.0);
        answer.put("msg", "bad");
        responser.onNext(answer);
        assertEquals(Arrays.asList("java.io.IOException: down", "10001.0"), fails);
    }

    @Test
    public void validFormIsStoredByServerAndClosesScreen() throws Exception {
        RecyclerView types = activity.findViewById(R.id.advice_type_recycler);
        // The adapter offers four feedback types and all are laid out, so child indexes equal
        // adapter positions.
        assertEquals(4, types.getChildCount());
        // Single choice: the last tapped type is the one sent.
        types.getChildAt(0).performClick();
        types.getChildAt(2).performClick();
        // Runs the posted click handling before the form is filled.
        shadowOf(Looper.getMainLooper()).idle();
        fill("页面打不开", "13812345678");
        // Submission is asynchronous, so the test waits for the activity to finish itself after
        // the server accepts the form.
        TestSupport.waitFor(() -> activity.isFinishing());
        JsonArray feedback = storedFeedback();
        assertEquals(1, feedback.size());
        JsonObject f = feedback.get(0).getAsJsonObject();
        // Position 2, the last tapped, is the type with the label 产品建议.
        assertEquals("产品建议", f.get("type").getAsString());
        assertEquals("页面打不开", f.get("feedbackContennt").getAsString());
        assertEquals("13812345678", f.get("contactInformation").getAsString());
        // packageName is filled in from the app, not from the form.
        assertEquals("com.ixtelio.ymerg", f.get("packageName").getAsString());
    }

    @Test
    public void checksRefuseInOrderOpinionThenPhoneThenMobileFormat() {
        // Each refused check shows a toast and keeps the screen. Opinion is checked first, so an
        // empty opinion wins even when the phone is valid.
        fill("", "");
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        fill("", "13812345678");
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        fill("建议", "");
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass the emptiness check but fail the mobile-number format check.
        fill("建议", "12345678901");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // None of the refused submits closed the screen or reached the server.
        assertFalse(activity.isFinishing());
        assertEquals(0, storedFeedback().size());
    }
}
