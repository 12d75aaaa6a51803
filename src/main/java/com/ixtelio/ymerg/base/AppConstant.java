/*
 * App-wide constants plus mutable static app-info strings. Those five strings stay null until they
 * are assigned at runtime, so any code that reads them earlier gets null.
 */
package com.ixtelio.ymerg.base;

import java.text.SimpleDateFormat;

public class AppConstant {
    /** Date part of the stored event dates. */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /** blankj SPUtils key of the login token; RetrofitServiceManager sends it as header "token". */
    public static final String TOKEN = "token";

    // App info from /renren-api/api/getAppInteface, written by WelcomeActivity.
    public static String ICP_NUM;
    public static String PRODUCT_ID;
    public static String AD_App_id;
    public static String umeng_App_Key;
    public static String AdSpark_AppID;
}
