/*
 * Shows the user's name and a circle-cropped avatar taken from the launching intent, and offers
 * two server actions, logout and account deletion (logoff). Both call dealHttp with an apiService
 * request. On success each clears the same locally stored session values, posts the string event
 * "loginOut" on the default EventBus and closes the screen.
 */
package com.ixtelio.ymerg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.base.BaseActivity;
import com.ixtelio.ymerg.http.BaseHttpResponser;

import org.greenrobot.eventbus.EventBus;

public class AccountInfoActivity extends BaseActivity {
    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvLogout;
    private TextView tvDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvLogout = findViewById(R.id.tv_logout);
        tvDel = findViewById(R.id.tv_del);

        // Both extras are supplied by whichever screen starts this one, and nothing here checks
        // that they are present.
        tvName.setText(getIntent().getStringExtra("name"));
        Glide.with(this).load(getIntent().getStringExtra("icon")).apply(RequestOptions.circleCropTransform()).into(ivAvatar);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoff();
            }
        });
    }

    /**
     * Asks the server to end the session. Local state is changed only in onSuccess, so a failed
     * request leaves the user signed in on this device.
     */
    private void logout() {
        dealHttp(apiService.logout(), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("退出成功");
                // The token, login flag, user id and refresh token are overwritten with empty or
                // false values rather than removed. This happens before "loginOut" is posted, so
                // the session is already cleared when the event goes out.
                SPUtils.getInstance().put(AppConstant.TOKEN, "");
                SPUtils.getInstance().put("isLogin", false);
                SPUtils.getInstance().put("id", "");
                SPUtils.getInstance().put("refreshToken", "");
                EventBus.getDefault().post("loginOut");
                finish();
            }

            @Override
            public void onFail(String code) {

            }
        });
    }

    /**
     * Follows the same flow and the same local cleanup as logout and differs only in the endpoint
     * it calls. Keep the two success branches in step if the stored session keys change.
     */
    private void logoff() {
        dealHttp(apiService.logoff(), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("注销成功");
                SPUtils.getInstance().put(AppConstant.TOKEN, "");
                SPUtils.getInstance().put("isLogin", false);
                SPUtils.getInstance().put("id", "");
                SPUtils.getInstance().put("refreshToken", "");
                EventBus.getDefault().post("loginOut");
                finish();
            }

            @Override
            public void onFail(String code) {

            }
        });
    }
}
