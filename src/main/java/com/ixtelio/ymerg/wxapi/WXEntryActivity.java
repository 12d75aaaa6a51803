/*
 * Receives the answer to a WeChat sign-in. onCreate hands the launching intent to the WeChat SDK,
 * which calls onResp back. A successful SendAuth answer has its code posted on the default
 * EventBus, and the activity finishes either way.
 */
package com.ixtelio.ymerg.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/** WeChat's answer to the sign-in request: the auth code is posted on EventBus for LoginActivity. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the same APP_ID that WeChatService.openWeChatLogin sends the request with.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WeChatService.APP_ID, true);
        // When the SDK finds nothing to handle, no callback will come to close the activity, so it
        // finishes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, refused or non-sign-in answers post nothing, so a subscriber gets no event at
        // all rather than an error.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The event is the bare String code, so a subscriber must take a String to receive it.
            EventBus.getDefault().post(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
