/*
 * Lazily builds two Retrofit instances, one per base URL, and each has its own OkHttp builder.
 * Both builders get request logging (body level only in debug builds), 60-second connect, read and
 * write timeouts, a 20 MB response cache, and the Gson and RxJava adapters. Subclasses call
 * getRetrofit or getRetrofit2 to create service proxies. The first call reads MyApplication's
 * context for the cache directory, so that context must already exist.
 */
package com.ixtelio.ymerg.http;

import android.content.Context;
import android.util.Log;

import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.receiver.utils.BuildConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApi {
    public static final String API_SERVER = ApiConfig.BASE_URL;

    public static final String API_SERVER2 = ApiConfig.BASE_URL2;
    /**
     * Null until getRetrofit first runs; every later call returns this same instance.
     */
    private static Retrofit mRetrofit;
    private static Retrofit mRetrofit2;
    /**
     * Shared static builder: interceptor, timeouts and cache are added only inside the null branch
     * of getRetrofit, so they are applied once rather than stacking on every call.
     */
    private static final OkHttpClient.Builder mOkHttpClientBuild =
            new OkHttpClient().newBuilder();

    private static final OkHttpClient.Builder mOkHttpClientBuild2 = new OkHttpClient().newBuilder();

    protected static Retrofit getRetrofit() {
        if (null == mRetrofit) {
            Context mContext= MyApplication.getContext();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {

                    Log.i("payBack", "payBack = " + message);
                }
            });
            //调试包里打印请求参数，正式包不打印
            interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Added before build(), so the built client includes it; interceptors added after
            // build would not reach it.
            mOkHttpClientBuild.addInterceptor(interceptor);
            mOkHttpClientBuild.connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            // Both clients point their cache at this same HttpCache folder under the app's cache
            // directory.
            File cacheDirectory = new File(mContext.getCacheDir().getAbsolutePath(), "HttpCache");
            // 20 * 1024 * 1024 = 20,971,520 bytes, the most the cache may hold.
            int cacheSize = 20 * 1024 * 1024;
            Cache cache = new Cache(cacheDirectory, cacheSize);

            mOkHttpClientBuild.cache(cache);

            // Gson maps response bodies to the declared types, and the RxJava adapter lets service
            // methods return Observables instead of Calls.
            mRetrofit = new Retrofit.Builder().baseUrl(API_SERVER)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(mOkHttpClientBuild.build())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Same construction as getRetrofit, but with API_SERVER2 and the second builder, so the two
     * clients keep separate interceptor chains and settings.
     */
    protected static Retrofit getRetrofit2() {
        if (null == mRetrofit2) {
            Context mContext = MyApplication.getContext();
            //日志显示级别
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {

                    Log.i("payBack", "payBack = " + message);
                }
            });
            //调试包里打印请求参数，正式包不打印
            interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            mOkHttpClientBuild2.addInterceptor(interceptor);
            //设置超时
            mOkHttpClientBuild2.connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);

            // 设置缓存 ：设置请求-响应缓存
            File cacheDirectory = new File(mContext.getCacheDir().getAbsolutePath(), "HttpCache");
            int cacheSize = 20 * 1024 * 1024;
            Cache cache = new Cache(cacheDirectory, cacheSize);
            mOkHttpClientBuild2.cache(cache);
            mRetrofit2 = new Retrofit.Builder().baseUrl(API_SERVER2)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(mOkHttpClientBuild2.build())
                    .build();
        }
        return mRetrofit2;
    }

}
