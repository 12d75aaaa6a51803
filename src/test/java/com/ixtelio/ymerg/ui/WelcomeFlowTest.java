/*
 * Robolectric tests of the launch flow that starts in WelcomeActivity: privacy consent, app and ad
 * configuration fetched from the server, reports sent, then hand-off to MainActivity. The helpers
 * launch from the package's real launcher Intent. They poll until a dialog of a given type is
 * showing or until the next started activity is recorded, and they read back the reports the
 * server stored through its _state call. The cases cover agreeing (a second launch then skips the
 * dialog), requests that fail, declining twice and exiting, and opening both policy links before
 * agreeing.
 */
package com.ixtelio.ymerg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.activity.WebActivity;
import com.ixtelio.ymerg.ui.activity.WelcomeActivity;
import com.ixtelio.ymerg.widget.CommonDialog;
import com.ixtelio.ymerg.widget.PrivateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
    @Before
    public void setUp() {
        TestSupport.reset();
        // PRODUCT_ID is static and outlives a test in the same JVM, so it is nulled to show that
        // each launch sets it again.
        AppConstant.PRODUCT_ID = null;
    }

    /** Starts WelcomeActivity from the launcher Intent, as Android does. */
    private static WelcomeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixtelio.ymerg");
        // Null would mean the manifest declares no launcher activity for this package.
        assertNotNull(launcher);
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    private static Dialog awaitDialog(final Class<?> type) throws Exception {
        // ShadowDialog tracks only the most recent dialog, so this holds only while no later
        // dialog has replaced the wanted one.
        TestSupport.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Intent awaitNext(WelcomeActivity a) throws Exception {
        // A one-element array lets the lambda hand back the Intent it found, since a captured
        // local must be effectively final.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(a)) != null);
        return next[0];
    }

    /** The server's stored report of the given kind, or null. */
    private static JsonObject report(String kind) {
        // The _state answer wraps the server's state in "data".
        JsonObject state = JsonParser.parseString(TestSupport.call("_state", null)).getAsJsonObject().getAsJsonObject("data");
        // Returns the first report of the kind, so later reports of the same kind are not seen.
        for (JsonElement e : state.getAsJsonArray("reports")) {
            if (e.getAsJsonObject().get("kind").getAsString().equals(kind)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void agreeingRunsTheFlowToMainAndTheNextStartSkipsTheDialog() throws Exception {
        // The splashAd override must be set before launch so the fetched ad config carries it, as
        // checked further down.
        TestSupport.call("_test/adConfig", "{\"splashAd\":\"981234567\"}");
        WelcomeActivity welcome = launch();
        assertTrue(welcome.findViewById(R.id.fl_content).isShown());
        Dialog dialog = awaitDialog(PrivateDialog.class);
        // By the time the dialog shows, the app-info request has already filled PRODUCT_ID.
        assertEquals("1747864113920094209", AppConstant.PRODUCT_ID);
        // Consent is not stored until the user taps agree.
        assertFalse(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isAgreePrivate", false));

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The agree tap stores consent synchronously, before any request completes.
        assertTrue(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isAgreePrivate", false));
        Intent next = awaitNext(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, ((ProgressBar) welcome.findViewById(R.id.progressBar)).getProgress());
        assertTrue(welcome.isFinishing());
        // This is the app's own SPUtils, not the blankj one that holds isAgreePrivate.
        final String oaid = SPUtils.getInstance().getOaid();
        assertFalse(oaid.isEmpty());
        assertEquals("981234567", SPUtils.getInstance().getSplashAd());
        // OpenAd2 had no override, so it keeps the server's configured value.
        assertEquals("980000002", SPUtils.getInstance().getOpenAd2());
        TestSupport.waitFor(() -> report("saveAppInfo") != null);
        assertEquals(oaid, report("saveAppInfo").get("oaid").getAsString());
        assertEquals("com.ixtelio.ymerg", report("saveAppInfo").get("packageName").getAsString());
        // Without opening the policy links no vpnAndTwoDot report is sent, unlike the last test,
        // where one is.
        assertNull(report("upDate/vpnAndTwoDot"));

        WelcomeActivity again = launch();
        next = awaitNext(again);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Consent is already stored, so the second launch shows no new dialog and the latest one
        // is still the first.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(oaid, SPUtils.getInstance().getOaid());
    }

    @Test
    public void failedRequestsStillLeadToMain() throws Exception {
        // Storing consent up front makes the flow skip the privacy dialog.
        com.blankj.utilcode.util.SPUtils.getInstance().put("isAgreePrivate", true);
        AppConstant.AD_App_id = null; // no app info: the ad SDK start fails too
        // These paths answer 404 until reset, so they stay down for the VPN launch below as well.
        TestSupport.call("_test/down", "{\"paths\":[\"getAppInteface\",\"adConfig\"]}");
        assertEquals(MainActivity.class.getName(), awaitNext(launch()).getComponent().getClassName());

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Makes the active network report a VPN transport with internet capability.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(vpn).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        // The report path is also made to fail, so this checks that a failing VPN report does not
        // block the flow.
        TestSupport.call("_test/down", "{\"paths\":[\"upDate/vpnAndTwoDot\"]}");
        WelcomeActivity onVpn = launch();
        // One log line under this tag shows the VPN step ran before the flow moved on.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("vpnAndTwoDot").size() == 1);
        assertEquals(MainActivity.class.getName(), awaitNext(onVpn).getComponent().getClassName());
    }

    @Test
    public void decliningTwiceAndExitClosesTheApp() throws Exception {
        WelcomeActivity welcome = launch();
        Dialog privacy = awaitDialog(PrivateDialog.class);
        privacy.findViewById(R.id.tv_cancel).performClick();
        // The cancel tap replaces the privacy dialog with a CommonDialog, which becomes the latest
        // one.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof CommonDialog && first.isShowing());
        assertEquals("您需要同意本隐私权政策才能继续\n使用本APP", ((TextView) first.findViewById(R.id.tv_head)).getText().toString());
        TextView stillNo = first.findViewById(R.id.cancle_no);
        assertEquals("仍不同意", stillNo.getText().toString());
        stillNo.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // The second refusal opens a new CommonDialog rather than reusing the first.
        assertTrue(second instanceof CommonDialog && second.isShowing() && second != first);
        assertEquals("要不要再想想？", ((TextView) second.findViewById(R.id.tv_head)).getText().toString());
        // A standalone CommonDialog built with true as its third argument hides cancle_no; it is
        // dismissed before the exit button of second is used.
        CommonDialog single = new CommonDialog(welcome, consent -> { }, true, "提示", "内容", "知道了");
        single.show();
        assertEquals(View.GONE, single.findViewById(R.id.cancle_no).getVisibility());
        single.dismiss();
        TextView exit = second.findViewById(R.id.cancle_no);
        assertEquals("退出应用", exit.getText().toString());
        assertFalse(welcome.isFinishing());
        exit.performClick();
        // The looper is idled so work posted by the click runs before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertNull(TestSupport.nextStarted(welcome));
        // Exiting never stores consent.
        assertFalse(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isAgreePrivate", false));
    }

    @Test
    public void openingBothPoliciesBeforeAgreeingReportsTheTwoClicks() throws Exception {
        WelcomeActivity welcome = launch();
        Dialog dialog = awaitDialog(PrivateDialog.class);
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans, one per policy title.
        assertEquals(2, links.length);
        String[] pages = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            Intent web = awaitNext(welcome);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // Link i opens policy i+1: the user agreement gives ".../policy/1" and the privacy
            // policy ".../policy/2".
            assertEquals(TestSupport.API + "/renren-api/api/policy/" + (i + 1), web.getStringExtra("url"));
        }

        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals(MainActivity.class.getName(), awaitNext(welcome).getComponent().getClassName());
        TestSupport.waitFor(() -> report("upDate/vpnAndTwoDot") != null);
        JsonObject twoDot = report("upDate/vpnAndTwoDot");
        assertEquals("1", twoDot.get("isTwoDot").getAsString());
        // The report has no isVpn field, while productId and fileId match the fetched product id
        // and the stored oaid.
        assertNull(twoDot.get("isVpn"));
        assertEquals("1747864113920094209", twoDot.get("productId").getAsString());
        assertEquals(SPUtils.getInstance().getOaid(), twoDot.get("fileId").getAsString());
        // With no override in this test, the splash ad is the server's default.
        assertEquals("980000001", SPUtils.getInstance().getSplashAd());
    }
}
