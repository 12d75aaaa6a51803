/*
 * Static entry points for the home screen's movie requests. Service proxies are created from
 * BaseApi's Retrofit instances when the class is first loaded, so the first touch of HttpApi also
 * builds the HTTP clients. Callers wrap a fastjson object or array with packageParam or
 * packageParam2 and pass the body to the matching method. That method returns a cold Observable
 * and leaves threading to the subscriber.
 */
package com.ixtelio.ymerg.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtelio.ymerg.http.Entity.JSONBean;
import com.ixtelio.ymerg.http.Entity.JSONFeature;
import com.ixtelio.ymerg.http.Entity.JSONHomeMovie;
import com.ixtelio.ymerg.http.Entity.JSONSearchMovie;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class HttpApi extends BaseApi {
    /**
     * Runs during class initialization, so MyApplication's context must be set before HttpApi is
     * first used.
     */
    protected static final HttpApiService service = getRetrofit().create(HttpApiService.class);
    protected static final HttpApiService2 service2 = getRetrofit2().create(HttpApiService2.class);

    public static RequestBody packageParam(JSONObject param) {
        // The type has no charset, so OkHttp encodes the string as UTF-8 and adds charset=utf-8 to
        // the sent header.
        MediaType JSON = MediaType.parse("application/json");
        return RequestBody.create(JSON, param.toString());
    }
    public static RequestBody packageParam2(JSONArray param) {
        MediaType JSON = MediaType.parse("application/json");
        return RequestBody.create(JSON, param.toString());
    }
    /**
     * 获取影片类型
     */
    public static Observable<JSONBean> getVideoTag(RequestBody param) {
        // No request is sent until the caller subscribes.
        return service.getVideoTag(param);
    }

    /**
     * 获取推荐影片
     */
    public static Observable<JSONHomeMovie> getFilmReviewList(RequestBody param) {
        return service.getFilmReviewList(param);
    }

    public static Observable<JSONSearchMovie> getFilmListByTags(RequestBody param) {
        return service.getFilmListByTags(param);
    }

    /**
     * 获取记录内容
     */
    public static Observable<JSONFeature> getfeatureList(RequestBody param){
        return service.getfeatureList(param);
    }
    private interface HttpApiService2{

    }
    /**
     * Paths start with a slash, so Retrofit resolves them against the host of API_SERVER and
     * ignores any path in that base URL.
     */
    private interface HttpApiService {
        @POST("/renren-api/api/getDictLableList")
        Observable<JSONBean> getVideoTag(@Body RequestBody body);

        @POST("/renren-api/api/getFilmReviewList")
        Observable<JSONHomeMovie> getFilmReviewList(@Body RequestBody body);

        @POST("/renren-api/api/getFilmListByTags")
        Observable<JSONSearchMovie> getFilmListByTags(@Body RequestBody body);

        /**
         * 获取记录内容
         */
        @POST("/renren-api/api/getfeatureList")
        Observable<JSONFeature> getfeatureList(@Body RequestBody body);

    }
}
