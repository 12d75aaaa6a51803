/*
 * Posts JSON bodies to the API server with a single OkHttp client, outside Retrofit and without
 * the token header. Every body starts from packageBody, which holds the app's package name. post
 * sends it to ApiConfig.BASE_URL plus the path and turns a non-2xx reply into an IOException
 * carrying the status code and the body. adConfig copies the answer's data object into SPUtils
 * before reporting. getfeatureList goes through HttpApi and RxJava instead and only logs.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.http.ApiConfig;
import com.ixtelio.ymerg.http.Entity.JSONFeature;
import com.ixtelio.ymerg.http.HttpApi;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Calls to the API server outside Retrofit. Listeners are called on OkHttp's thread with the
 * answer's body.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpUtils instance;
    /**
     * One client serves every call here, so OkHttp shares its connection pool and dispatcher
     * threads across them.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface OnHttpListener {
        void onSuccess(String result);

        void onError(Throwable e);
    }

    /**
     * Guarded by the class lock, so concurrent first calls still get the same single instance.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    private JsonObject packageBody() {
        JsonObject body = new JsonObject();
        // getContext is the Application that MyApplication.onCreate stores, so a call before that
        // point throws NullPointerException.
        body.addProperty("packageName", MyApplication.getContext().getPackageName());
        return body;
    }

    private void post(String path, JsonObject body, final OnHttpListener listener) {
        Request request = new Request.Builder()
                .url(ApiConfig.BASE_URL + path)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations arrive here and never reach
                // onResponse.
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body fully and closes it before the status is checked, so an
                // error reply also carries its text into the IOException.
                String result = response.body().string();
                if (response.isSuccessful()) {
                    listener.onSuccess(result);
                } else {
                    // For example, a 404 whose body is x reaches the listener as an IOException
                    // with the message "HTTP 404 x".
                    listener.onError(new IOException("HTTP " + response.code() + " " + result));
                }
            }
        });
    }

    /** Loads the ad switches, slot ids and loop seconds into SPUtils, then reports the body. */
    public void adConfig(final OnHttpListener listener) {
        post("/renren-api/api/adConfig", packageBody(), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                JsonElement data;
                try {
                    // Malformed text raises JsonParseException, and a top level that is not an
                    // object raises IllegalStateException from getAsJsonObject; both go to the
                    // caller's onError.
                    data = JsonParser.parseString(result).getAsJsonObject().get("data");
                } catch (JsonParseException | IllegalStateException e) {
                    listener.onError(e);
                    return;
                }
                // A missing key gives null, while "data": null or "data": [] fails isJsonObject;
                // in every such case SPUtils is left untouched.
                if (data == null || !data.isJsonObject()) {
                    listener.onError(new IOException("adConfig: " + result));
                    return;
                }
                // putAll is called before onSuccess, so the listener is reached only after the
                // config has been handed to SPUtils.
                SPUtils.getInstance().putAll(data.getAsJsonObject());
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    /** The answer's data.url is where the OAID certificate is read. */
    public void oaidConfig(OnHttpListener listener) {
        post("/renren-api/api/oaidConfig", packageBody(), listener);
    }

    /** The answer's data is the url of the policy page of the given type (1, 2, 5, 6). */
    public void proxyConfig(int type, OnHttpListener listener) {
        JsonObject body = packageBody();
        // The body sent is packageName plus this type number.
        body.addProperty("type", type);
        post("/renren-api/api/proxyConfig", body, listener);
    }

    public void getfeatureList() {
        JSONObject param = new JSONObject();
        param.put("packageName", MyApplication.getContext().getPackageName());
        // There is only subscribeOn and no observeOn, so onNext and onError run on an IO thread,
        // where the result is logged and then dropped.
        HttpApi.getfeatureList(HttpApi.packageParam(param)).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<JSONFeature>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getfeatureList " + e);
                    }

                    @Override
                    public void onNext(JSONFeature feature) {
                        Log.d(TAG, "getfeatureList loaded");
                    }
                });
    }

    /** Reports this device and app install to the server. */
    public void saveAppInfo() {
        JsonObject body = packageBody();
        body.addProperty("deviceId", DeviceUtils.getUniqueDeviceId());
        body.addProperty("brand", SystemInfoUtil.getDeviceBrand());
        body.addProperty("model", SystemInfoUtil.getSystemModel());
        body.addProperty("systemVersion", SystemInfoUtil.getSystemVersion());
        body.addProperty("versionName", Utils.getVersionName(MyApplication.getContext()));
        body.addProperty("channel", Utils.getChannelName());
        body.addProperty("oaid", SPUtils.getInstance().getOaid());
        body.addProperty("time", SystemInfoUtil.getSystemTime());
        // The outcome is only logged, so a failed report is neither retried nor surfaced to any
        // caller.
        post("/renren-api/api/saveAppInfo", body, new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "saveAppInfo " + result);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "saveAppInfo " + e);
            }
        });
    }
}
