/*
 * Tests the 我的 tab of MainActivity and AccountInfoActivity, both logged out and logged in. The
 * static helpers are shared with other tests. logIn() signs in through TestSupport.call, writes
 * token, id, refreshToken and isLogin to SPUtils, then reloads RetrofitServiceManager. state()
 * reads the server's data for assertions, and openMyTab() selects the last navigation tab.
 * Logged-in tests call logIn() before startMain(), so the tab is first built with the session
 * already stored. Both controllers are kept in fields so tearDown can destroy whichever were
 * created.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.http.RetrofitServiceManager;
import com.ixtelio.ymerg.ui.activity.*;
import com.ixtelio.ymerg.ui.fragment.MyFragment;
import com.ixtelio.ymerg.widget.SortByDialogFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private ActivityController<MainActivity> mainController;
    private ActivityController<AccountInfoActivity> account;
    private MainActivity main;
    private View tab;

    /** Signs in at the server stand-in and stores the session as LoginActivity does. */
    static JsonObject logIn(String code) {
        // The request body is built by concatenation, so code must not contain quotes. The reply's
        // data object holds the user along with the token fields saved below.
        JsonObject user = JsonParser.parseString(TestSupport.call("weChatLogin", "{\"code\":\"" + code + "\"}"))
                .getAsJsonObject().getAsJsonObject("data");
        for (String key : new String[]{"token", "id", "refreshToken"}) {
            SPUtils.getInstance().put(key, user.get(key).getAsString());
        }
        SPUtils.getInstance().put("isLogin", true);
        // Called after the keys are stored, so anything it reads from them sees this session.
        RetrofitServiceManager.getInstance().reload();
        return user;
    }

    static JsonObject state() {
        // _state answers with the whole server state under data. Each call parses a fresh copy
        // that does not follow later changes.
        return JsonParser.parseString(TestSupport.call("_state", null)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Taps MainActivity's last tab, "我的", and returns MyFragment's view. */
    static View openMyTab(MainActivity main) {
        // Child 1 of the navigation bar holds the tab buttons. The label check catches a changed
        // tab order.
        ViewGroup tabs = (ViewGroup) main.navigationBar.getChildAt(1);
        ViewGroup last = (ViewGroup) tabs.getChildAt(tabs.getChildCount() - 1);
        assertEquals("我的", ((TextView) last.getChildAt(1)).getText().toString());
        last.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // MyFragment is taken as the last entry of fragments, matching the last tab.
        MyFragment my = (MyFragment) main.fragments.get(main.fragments.size() - 1);
        assertTrue(my.isVisible());
        return my.getView();
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Either controller may be null when a test never built it.
        if (account != null) {
            account.destroy();
        }
        if (mainController != null) {
            mainController.destroy();
        }
    }

    private void startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = mainController.get();
        tab = openMyTab(main);
    }

    private String click(int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = TestSupport.nextStarted(main);
        // An explicit intent yields its class name; one without a component, such as a web-page
        // intent, yields its data URI.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Checks the stored keys, the tab texts and that tapping tv_phone opens LoginActivity, so it
     * consumes one started intent.
     */
    private void assertLoggedOut() {
        for (String key : new String[]{"token", "id", "refreshToken"}) {
            assertEquals("", SPUtils.getInstance().getString(key));
        }
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        assertEquals("立即登陆", text(R.id.tv_phone));
        assertEquals(View.GONE, tab.findViewById(R.id.iv_info).getVisibility());
        assertEquals(LoginActivity.class.getName(), click(R.id.tv_phone));
    }

    private void openAccountInfo() throws Exception {
        // iv_info becomes visible once the tab has loaded the profile, so the click waits for it.
        TestSupport.waitFor(() -> tab.findViewById(R.id.iv_info).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.iv_info).performClick();
        // Built from the intent the tab started, so its name and icon extras can be checked.
        account = Robolectric.buildActivity(AccountInfoActivity.class, TestSupport.nextStarted(main)).setup();
    }

    @Test
    public void loggedOutTabOffersLoginAndItsRowsOpenTheirScreens() {
        startMain();
        assertLoggedOut();
        // While logged out, ll_no_ad leads to login; the logged-in test shows it opening
        // FeedbackActivity instead.
        assertEquals(LoginActivity.class.getName(), click(R.id.ll_no_ad));
        assertEquals(SettingRemindTimeActivity.class.getName(), click(R.id.ll_alarm_setting));
        assertEquals(AboutUsActivity.class.getName(), click(R.id.ll_about));
        // No market app here: rating opens the store's web page.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixtelio.ymerg", click(R.id.ll_score));
        tab.findViewById(R.id.ll_arrangement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sort dialog is found among the activity's fragments and must be showing.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof SortByDialogFragment && ((SortByDialogFragment) f).getDialog().isShowing()));
    }

    @Test
    public void loggedInTabShowsProfileAndLogoutReturnsItToLoggedOut() throws Exception {
        JsonObject user = logIn("code-logout");
        startMain();
        openAccountInfo();
        assertEquals(user.get("nickname").getAsString(), text(R.id.tv_name));
        // While logged in, tv_phone shows no text.
        assertEquals("", text(R.id.tv_phone));
        ImageView avatar = tab.findViewById(R.id.iv_avatar);
        // The avatar loads asynchronously; a BitmapDrawable means the fetched image is in place.
        TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(FeedbackActivity.class.getName(), click(R.id.ll_no_ad));
        Intent info = account.getIntent();
        assertEquals(user.get("nickname").getAsString(), info.getStringExtra("name"));
        assertEquals(user.get("headImgUrl").getAsString(), info.getStringExtra("icon"));
        assertEquals(info.getStringExtra("name"), ((TextView) account.get().findViewById(R.id.tv_name)).getText().toString());

        account.get().findViewById(R.id.tv_logout).performClick();
        // Logout finishes the account screen after the server ends the token. The tab then shows
        // the logged-out state without being reopened.
        TestSupport.waitFor(() -> account.get().isFinishing());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the token record but marks it ended.
        assertTrue(state().getAsJsonArray("tokens").get(0).getAsJsonObject().get("ended").getAsBoolean());
        assertEquals("", text(R.id.tv_name));
        assertLoggedOut();
    }

    @Test
    public void accountDeletionRemovesTheUserAtTheServerAndLogsOut() throws Exception {
        logIn("code-delete");
        startMain();
        openAccountInfo();
        account.get().findViewById(R.id.tv_del).performClick();
        TestSupport.waitFor(() -> account.get().isFinishing());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // Deletion removes the user record itself, not just the session.
        assertEquals(0, state().getAsJsonArray("users").size());
        assertLoggedOut();
    }

    @Test
    public void logoutRefusedByTheServerKeepsSessionAndScreen() throws Exception {
        String token = logIn("code-refused").get("token").getAsString();
        // The token is expired at the server, so the logout request is refused.
        TestSupport.call("_test/expireToken", "{\"token\":\"" + token + "\"}");
        // Started directly without MainActivity, since only the account screen is needed here.
        account = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class)).setup();
        account.get().findViewById(R.id.tv_logout).performClick();
        TestSupport.waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A refused logout keeps both the screen and the stored session.
        assertFalse(account.get().isFinishing());
        assertEquals(token, SPUtils.getInstance().getString("token"));
        assertTrue(SPUtils.getInstance().getBoolean("isLogin"));
    }
}
