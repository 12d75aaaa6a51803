/*
 * Declares Retrofit endpoints for WeChat login, token refresh, account logoff, feedback saving,
 * user info and logout, each returning an RxJava Observable.
 */
package com.ixtelio.ymerg.http;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Responses are left as loosely typed maps rather than beans, so JSON numbers in them arrive from
 * Gson as Double, which BaseHttpResponser relies on when it reads status and code.
 */
public interface ApiService {

    /**
     * 微信登录
     */
    @POST("/renren-api/api/weChatLogin")
    Observable<Map<String, Object>> weChatLogin(@Body RequestBody body);

    /**
     * 刷新token
     */
    @POST("/renren-api/api/refreshToken")
    Observable<Map<String, Object>> refreshToken(@Body RequestBody body);

    /**
     * 注销
     */
    @POST("/renren-api/api/logoff")
    Observable<Map<String, Object>> logoff();

    /**
     * 我的反馈
     */
    @POST("/renren-api/api/appUser/feedback/save")
    Observable<Map<String, Object>> save(@Body RequestBody body);

    /**
     * 获取用户信息
     */
    @GET("/renren-api/api/getUserInfo")
    Observable<Map<String, Object>> getUserInfo();

    /**
     * 退出登录
     */
    @POST("/renren-api/api/logout")
    Observable<Map<String, Object>> logout();


}
