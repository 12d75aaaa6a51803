/*
 * Sends a WeChat sign-in request through one lazily created, shared instance. The answer goes to
 * WXEntryActivity, not back to the caller.
 */
package com.ixtelio.ymerg.wxapi;

import com.ixtelio.ymerg.base.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat sign-in through the WeChat open SDK; the answer arrives in WXEntryActivity. */
public class WeChatService {
    /** The app's WeChat open-platform AppID: a placeholder until the real one is registered. */
    public static final String APP_ID = "wx0000000000000000";
    private static WeChatService instance;

    /**
     * Synchronized so two first callers cannot build two instances.
     */
    public static synchronized WeChatService GetInstance() {
        if (instance == null) {
            instance = new WeChatService();
        }
        return instance;
    }

    public void openWeChatLogin() {
        // Rebuilt and registered on every call from the application context, before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), APP_ID, true);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fixed state string that travels with the request.
        req.state = "ymerg_wx_login";
        api.sendReq(req);
    }
}
