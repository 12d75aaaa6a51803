/*
 * Adapts an RxJava Observer to a two-callback listener for map-shaped responses. A reply counts as
 * success when status is 200 or code is 0, and its data field goes to onSuccess. Otherwise, code
 * 10021 posts a refresh event, code 10030 clears stored preferences, the msg field is toasted and
 * onFail gets the status or code.
 */
package com.ixtelio.ymerg.http;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class BaseHttpResponser<T> implements Observer<T> {
    private OnResultListener onResultListener;

    public BaseHttpResponser(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Override
    public void onCompleted() {
    }
    @Override
    public void onError(Throwable e) {
        // Transport and parsing failures reach the listener as the throwable's string form.
        if (onResultListener != null) {
            onResultListener.onFail(String.valueOf(e));
        }
    }

    @Override
    public void onNext(T t) {
        // Unchecked cast: T must be a map whose numbers are Doubles, or this throws
        // ClassCastException.
        Map<String,Object> map=(Map<String,Object>)t;
        Double stauts=(Double) map.get("status");
        Double code=(Double) map.get("code");
        // Example: {status: 200.0} or {code: 0.0} succeeds; {status: 500.0, code: 10021.0} fails
        // and also triggers the refresh event.
        if ((stauts!=null&&200==stauts) || (code!=null&&0==code)) {
            if (onResultListener != null) {
                onResultListener.onSuccess(map.get("data"));
            }
        } else {

            // 数字类型的 code 由 Gson 解析为 Double
            if (code != null && code == 10021){
                //登录失效，刷新
                EventBus.getDefault().post("refreshToken");

            }
            if (code != null && code == 10030){
                //token失效
                SPUtils.getInstance().clear();
            }
            ToastUtils.showShort(map.get("msg").toString());
            if (onResultListener != null) {
                // Status wins over code: a reply with code 10030.0 and no status reports
                // "10030.0".
                onResultListener.onFail(String.valueOf(stauts != null ? stauts : code));
            }
        }
    }

    public interface OnResultListener {
        void onSuccess(Object t);

        void onFail(String failInfo);
    }
}
