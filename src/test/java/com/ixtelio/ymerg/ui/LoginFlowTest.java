/*
 * Exercises WeChat login end to end. LoginActivity is set up, the test registers itself on the
 * default EventBus to collect posted strings, and a WeChat package carrying the signature the open
 * SDK checks is installed, so the SDK will dispatch requests. answer() plays WeChat's reply by
 * starting WXEntryActivity with a response bundle. Tests then check the server's users and tokens,
 * the session saved in SPUtils and the posted "login" event. tearDown unregisters the subscriber
 * and destroys the activity.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.ui.activity.*;
import com.ixtelio.ymerg.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Collects every String posted on the default EventBus while this instance is registered.
     */
    private final List<String> posted = new ArrayList<>();
    private Application app;
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Subscribe
    public void onMessage(String message) {
        posted.add(message);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup();
        login = controller.get();
        // Registered after the activity is set up and unregistered in tearDown. Without the
        // unregister, this instance would keep receiving events in later tests.
        EventBus.getDefault().register(this);
        // WeChat "installed": a package with the signature the open SDK checks before it sends anything.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Destroys LoginActivity, so its lifecycle ends with the test.
        controller.destroy();
    }

    /** Starts WXEntryActivity as WeChat answers: the response bundle, WeChat's token and the SDK's checksum. */
    private WXEntryActivity answer(int errCode, String code) {
        // toBundle writes errCode and code under the keys the SDK reads back in WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx0000000000000000";
        // The token key, sender package, content and checksum extras let the SDK accept the intent
        // as sent by the WeChat package. The checksum is computed by the SDK's own routine over
        // the same content string and package.
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
        // The activity is returned set up; tests assert it is finishing once it has handled the
        // reply.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void weChatAuthCodeLogsInAndStoresTheSession() throws Exception {
        // The agreement must be ticked first; otherwise the login tap only shows a toast, as the
        // second test shows.
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.ll_login).performClick();
        // The SDK sends the auth request as an activity start into the WeChat package, with
        // command type 1 and scope snsapi_userinfo.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals(1, request.getIntExtra("_wxapi_command_type", 0));
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // WXEntryActivity finishes after handing the code on. LoginActivity finishes once the
        // server login with that code has completed.
        assertTrue(answer(BaseResp.ErrCode.ERR_OK, "auth-code-1").isFinishing());
        TestSupport.waitFor(() -> login.isFinishing());
        JsonObject state = MyTabTest.state();
        JsonObject user = state.getAsJsonArray("users").get(0).getAsJsonObject();
        // The server keeps tokens apart from users, so the first token is copied onto the user
        // object. That lets one loop check all three stored keys.
        user.add("token", state.getAsJsonArray("tokens").get(0).getAsJsonObject().get("token"));
        assertEquals("auth-code-1", user.get("code").getAsString());
        for (String key : new String[]{"token", "id", "refreshToken"}) {
            assertEquals(user.get(key).getAsString(), SPUtils.getInstance().getString(key));
        }
        assertTrue(SPUtils.getInstance().getBoolean("isLogin"));
        assertTrue(posted.contains("login"));
    }

    @Test
    public void loginIsRefusedUntilAgreementTickedAndCancelledAuthLogsNothingIn() throws Exception {
        login.findViewById(R.id.ll_login).performClick();
        // The untouched agreement box refuses the first tap.
        assertEquals("请勾选隐私协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_agree).performClick();
        // A second tap unticks the box again, so the next login tap is also refused. Two toasts
        // and no started activity prove it.
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.ll_login).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A cancelled reply with no code still finishes WXEntryActivity. Idling the looper lets
        // any posted work run before asserting that no event was posted and no user was created.
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted.isEmpty());
        assertEquals(0, MyTabTest.state().getAsJsonArray("users").size());
    }

    @Test
    public void policyLinksOpenTheirPages() throws Exception {
        TextView view = login.findViewById(R.id.tv_app_privacy);
        Spanned text = (Spanned) view.getText();
        // Each link label is paired with the policy id its page URL ends with.
        String[][] links = {{"《隐私政策》", "2"}, {"《用户协议》", "1"}};
        for (String[] link : links) {
            int at = text.toString().indexOf(link[0]);
            // Exactly one ClickableSpan must cover the label's range; getSpans returns the spans
            // that overlap it.
            ClickableSpan[] spans = text.getSpans(at, at + link[0].length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(view);
            Intent[] web = new Intent[1];
            // The page opens asynchronously. The lambda stores the started intent in a one-element
            // array because captured locals must be effectively final.
            TestSupport.waitFor(() -> (web[0] = TestSupport.nextStarted(login)) != null);
            assertEquals(TestSupport.API + "/renren-api/api/policy/" + link[1], web[0].getStringExtra("url"));
        }
    }
}
