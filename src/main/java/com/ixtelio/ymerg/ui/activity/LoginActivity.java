/*
 * A login screen that requires a consent checkbox before starting WeChat sign-in, opens policy
 * pages at URLs fetched from the server, and completes login when an authorization code arrives
 * over EventBus. The checkbox state lives in the select field: the agree icon toggles it and the
 * login button reads it. The activity registers with the default EventBus at the end of onCreate
 * and unregisters in onDestroy. Any String event other than "login" is treated as a code and sent
 * to the server. On success, the tokens are stored, the Retrofit service is rebuilt, "login" is
 * broadcast, and the screen closes.
 */
package com.ixtelio.ymerg.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.base.BaseActivity;
import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.bean.ProxyConfig;
import com.ixtelio.ymerg.http.ApiService;
import com.ixtelio.ymerg.http.BaseHttpResponser;
import com.ixtelio.ymerg.http.Entity.LoginEntity;
import com.ixtelio.ymerg.http.RetrofitServiceManager;
import com.ixtelio.ymerg.receiver.utils.GsonUtils;
import com.ixtelio.ymerg.receiver.utils.HttpUtils;
import com.ixtelio.ymerg.receiver.utils.Utils;
import com.ixtelio.ymerg.wxapi.WeChatService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private ImageView ivBack;
    private LinearLayout llLogin;
    private ImageView ivAgree;
    private TextView tvAppPrivacy;
    /**
     * Tracks which drawable ivAgree shows. It starts false, so login is refused until the user
     * taps the icon once.
     */
    private boolean select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ivBack = findViewById(R.id.iv_back);
        llLogin = findViewById(R.id.ll_login);
        tvAppPrivacy = findViewById(R.id.tv_app_privacy);
        ivAgree = findViewById(R.id.iv_agree);
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select) {
                    ivAgree.setImageResource(R.drawable.icon_unselect);
                    select = false;
                } else {
                    ivAgree.setImageResource(R.drawable.icon_select);
                    select = true;
                }
            }
        });
        tvAppPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a background from flashing behind a tapped span.
        tvAppPrivacy.setHighlightColor(Color.TRANSPARENT);
        SpannableString spannableString = new SpannableString("我已阅读并同意《隐私政策》和《用户协议》");
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                proxy(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C94FF"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                proxy(2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C94FF"));
                ds.setUnderlineText(false);
            }
        };
        // The offsets depend on the exact 20-character literal above. Here they cover indices 14
        // to 20, the last bracketed title, which calls proxy(1). Editing the text means
        // recomputing both ranges.
        spannableString.setSpan(userSpan, spannableString.length() - 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Indices 7 to 13 cover the first bracketed title, which calls proxy(2). The single
        // character at 13, between the two titles, is left unclickable.
        spannableString.setSpan(privacySpan, spannableString.length() - 13, spannableString.length() - 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAppPrivacy.setText(spannableString);
        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WeChat login is only started once the consent icon is in its selected state.
                // Otherwise the user just gets a toast.
                if (!select) {
                    ToastUtils.show("请勾选隐私协议");
                    return;
                }
                WeChatService.GetInstance().openWeChatLogin();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        EventBus.getDefault().register(this);
    }

    /**
     * Asks the server for the page URL matching type. An unparseable reply or a nonzero code makes
     * the tap do nothing at all.
     */
    private void proxy(int type) {
        HttpUtils.getInstance().proxyConfig(type, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                final ProxyConfig config = GsonUtils.stringToObject(result, ProxyConfig.class);
                if (config == null || config.getCode() != 0) {
                    return;
                }
                // The new activity is started through a main-looper Handler, so it runs on the UI
                // thread whichever thread HttpUtils calls back on.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                        intent.putExtra("url", config.getData());
                        startActivity(intent);
                    }
                });


            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread. Every String posted to the default bus lands
     * here, including the "login" this class posts itself on success, which is why that value is
     * skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        if (!message.equals("login")) {
            loginByWxOrQq(message);
        }
    }

    private void loginByWxOrQq(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("agentId", Utils.getChannelName());
        params.put("code", code);
        params.put("productId", "1747864113920094209");
        params.put("deviceId", DeviceUtils.getUniqueDeviceId());
        params.put("deviceVersion", DeviceUtils.getSDKVersionCode());
        params.put("versionNumber", Utils.getVersionName(MyApplication.getContext()));
        // 日志中不输出登录授权码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("code");
        Log.d("leonLog", "微信登录参数 " + GsonUtils.objectToString(logParams));
        // The full map, code included, is serialized as the JSON request body. The trimmed copy
        // above is used only for the log.
        String strEntity = com.blankj.utilcode.util.GsonUtils.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        dealHttp(apiService.weChatLogin(requestBody), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                // dealHttp hands back an untyped Object, so it is round-tripped through JSON to
                // bind it to LoginEntity.
                LoginEntity entity = com.blankj.utilcode.util.GsonUtils.fromJson(com.blankj.utilcode.util.GsonUtils.toJson(result), LoginEntity.class);
                // The new token is stored before the Retrofit reload, so a reload that reads the
                // stored token picks up this value.
                SPUtils.getInstance().put(AppConstant.TOKEN, entity.getToken());
                //刷新retrofitManager
                RetrofitServiceManager.getInstance().reload();
                // The inherited apiService field is replaced, so later requests from this screen
                // go through the rebuilt instance rather than the one held before login.
                apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
                SPUtils.getInstance().put("isLogin", true);
                SPUtils.getInstance().put("id", entity.getId());
                SPUtils.getInstance().put("refreshToken", entity.getRefreshToken());
                // Broadcasting "login" before finish() lets other subscribers react. This
                // activity's own handler ignores that value.
                EventBus.getDefault().post("login");
                finish();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration at the end of onCreate. Without it the bus would keep a
        // reference to the destroyed activity and keep delivering String events to it.
        EventBus.getDefault().unregister(this);
    }


}
