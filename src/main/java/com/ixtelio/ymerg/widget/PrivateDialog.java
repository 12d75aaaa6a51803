/*
 * Shows the user-agreement and privacy prompt: a scrollable message with two tappable ranges and
 * agree/cancel buttons. Agree reports 1 and closes the dialog; cancel reports 0 and leaves it
 * open. Tapping either range records the tap on MyApplication and calls proxy. proxy asks
 * HttpUtils for a URL by type and, when the reply code is zero, opens that URL in WebActivity on
 * the main thread.
 */
package com.ixtelio.ymerg.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.bean.ProxyConfig;
import com.ixtelio.ymerg.receiver.utils.DisplayUtil;
import com.ixtelio.ymerg.receiver.utils.GsonUtils;
import com.ixtelio.ymerg.receiver.utils.HttpUtils;
import com.ixtelio.ymerg.ui.activity.WebActivity;

/*
* 隐私弹窗
* 用户协议和隐私
* */
public class PrivateDialog extends AlertDialog implements View.OnClickListener {
    private String text;//内容显示
    private onDialogClickListener clickListener;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvAgree;
    public interface onDialogClickListener {
        void onclickIntBack(int consent);
    }
    /**
     * Kept for building the WebActivity intent after the network reply arrives.
     */
    private Context context;

    public PrivateDialog(Context context, String text, onDialogClickListener listener) {
        super(context);
        this.clickListener = listener;
        this.text = text;
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the layout's own shape shows around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_private);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Caps the message at 325dp converted to pixels; longer text scrolls inside the view
        // instead of stretching the dialog.
        tvContent.setMaxHeight(DisplayUtil.dipToPx(325));
        //允许垂直滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // LinkMovementMethod passes taps on to the ClickableSpans set below and also scrolls the
        // text.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Without a transparent highlight, the tapped range would flash a colored background.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyApplication.getInstance().setClick_user(true);
                proxy(1);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C94FF"));
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyApplication.getInstance().setClick_privacy(true);
                proxy(2);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C94FF"));
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        // Spans use fixed character offsets with the end excluded: characters 35 to 40 call
        // proxy(1) and 42 to 47 call proxy(2). The text must therefore hold at least 48
        // characters, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(userSpan, 35, 41, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 42, 48, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_agree:
                clickListener.onclickIntBack(1);
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel reports 0 but does not dismiss; the dialog stays up unless the listener
                // closes it.
                clickListener.onclickIntBack(0);
                break;
        }
    }
    private void proxy(int type) {
        // Type 1 comes from the user span and 2 from the privacy span. onError does nothing, so a
        // failed request opens nothing and shows nothing.
        HttpUtils.getInstance().proxyConfig(type, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String str) {
                final ProxyConfig proxyConfig = GsonUtils.stringToObject(str, ProxyConfig.class);
                // A reply that fails to parse, or that carries a non-zero code, is dropped without
                // opening a page.
                if (proxyConfig == null || proxyConfig.getCode() != 0) {
                    return;
                }
                //切换到主线程打开网页
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, WebActivity.class);
                        // The page address is the reply's data field, passed to WebActivity under
                        // the "url" key.
                        intent.putExtra("url", proxyConfig.getData());
                        ActivityUtils.startActivity(intent);
                    }
                });
            }
            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
}
