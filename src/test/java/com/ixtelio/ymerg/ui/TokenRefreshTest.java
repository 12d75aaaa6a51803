/*
 * Robolectric tests of how the app reacts when the server rejects the stored token while the
 * profile tab loads. The first case expires a logged-in user's token on the server before
 * MainActivity starts. It then checks that the tab still shows the nickname, that a new token is
 * stored, that MainActivity holds a new ApiService and that every other token the server issued is
 * ended. The second case stores a token the server never issued. It checks that the app clears its
 * login keys and shows the re-login toast without asking for a new token.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.http.ApiService;
import com.ixtelio.ymerg.http.RetrofitServiceManager;
import com.ixtelio.ymerg.ui.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    /**
     * Built in setUp but not started, so each test can arrange server and prefs state before
     * calling setup().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.reset();
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void expiredTokenIsRefreshedByMainActivityAndTheProfileStillLoads() throws Exception {
        JsonObject user = MyTabTest.logIn("code-refresh");
        String old = user.get("token").getAsString();
        // Expiring the token before MainActivity exists makes the tab's first authenticated call
        // fail as expired rather than as unknown.
        TestSupport.call("_test/expireToken", "{\"token\":\"" + old + "\"}");
        MainActivity main = controller.setup().get();
        // Kept so the test can later prove that the refresh replaced main.apiService instead of
        // reusing it.
        ApiService before = main.apiService;
        // The tab's getUserInfo is answered 10021; MainActivity refreshes and the tab asks again.
        View tab = MyTabTest.openMyTab(main);
        // The info icon becomes visible only once a user-info answer is shown, so this waits out
        // the reject, refresh and retry.
        TestSupport.waitFor(() -> tab.findViewById(R.id.iv_info).getVisibility() == View.VISIBLE);
        assertEquals(user.get("nickname").getAsString(), ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        String now = SPUtils.getInstance().getString("token");
        assertNotEquals(old, now);
        assertNotSame(before, main.apiService);
        // Each token the server issued must be ended exactly when it is not the one now stored:
        // the expired original gives ended true, the refreshed one gives false.
        for (JsonElement t : MyTabTest.state().getAsJsonArray("tokens")) {
            assertEquals(!t.getAsJsonObject().get("token").getAsString().equals(now),
                    t.getAsJsonObject().get("ended").getAsBoolean());
        }
        // The refresh must leave the stored user id untouched.
        assertEquals(user.get("id").getAsString(), SPUtils.getInstance().getString("id"));
    }

    @Test
    public void unknownTokenAnswer10030ClearsStoredKeysWithoutRefresh() throws Exception {
        String token = MyTabTest.logIn("code-unknown").get("token").getAsString();
        // A token the server never issued makes the check answer 10030 (unknown) instead of 10021
        // (expired).
        SPUtils.getInstance().put("token", "not-a-server-token");
        // The reload comes after the put, so services rebuilt from prefs see the bogus token.
        RetrofitServiceManager.getInstance().reload();
        MyTabTest.openMyTab(controller.setup().get());
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Blank means cleared here, since this getString returns "" for a missing key.
        for (String key : new String[]{"token", "id", "refreshToken"}) {
            assertEquals("", SPUtils.getInstance().getString(key));
        }
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        // No refresh was asked for: the user's own token is still the only one, and live.
        JsonArray tokens = MyTabTest.state().getAsJsonArray("tokens");
        // A refresh would have added a second token and ended the first, so one live token proves
        // none was asked for.
        assertEquals(1, tokens.size());
        assertEquals(token, tokens.get(0).getAsJsonObject().get("token").getAsString());
        assertFalse(tokens.get(0).getAsJsonObject().get("ended").getAsBoolean());
    }
}
