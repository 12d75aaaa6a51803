/*
 * Lazily creates one Retrofit on ApiConfig.BASE_URL with the Gson and RxJava 1 adapters. Its
 * OkHttp client stamps every request with the token that SPUtils held when the client was built.
 * reload and create lock the same instance, so create never reads retrofit while a rebuild is in
 * progress.
 */
package com.ixtelio.ymerg.http;

import com.blankj.utilcode.util.SPUtils;
import com.ixtelio.ymerg.base.AppConstant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for {@link ApiService}. The stored token is read when the client is built, so after a
 * new token is stored {@link #reload()} must run before {@link #create(Class)}.
 */
public class RetrofitServiceManager {
    private static RetrofitServiceManager instance;
    private Retrofit retrofit;

    private RetrofitServiceManager() {
        reload();
    }

    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }
        return instance;
    }

    /** Rebuilds the client with the token stored now. */
    public synchronized void reload() {
        // Captured once into a final local; the interceptor sends this same value on every call
        // until the next reload, even if SPUtils changes in between.
        final String token = SPUtils.getInstance().getString(AppConstant.TOKEN);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("token", token)
                                .build());
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public synchronized <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
