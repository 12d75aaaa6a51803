/*
 * Holds shared string constants: one log tag and the distribution channel identifiers, each
 * commented with its channel's name.
 */
package com.ixtelio.ymerg.receiver.utils;

/**
 * 定义常量的类
 */

public class Const {

    public static final String TAG = "ad_gromore";

    //渠道
    public static final String CHANNEL_HUAWEI = "huawei";//华为
    public static final String CHANNEL_XIAOMI = "xiaomi";//小米
    public static final String CHANNEL_OPPO = "oppo";//OPPO
    public static final String CHANNEL_VIVO = "vivo";//VIVO
    public static final String CHANNEL_RONGYAO = "rongyao";//荣耀
    public static final String CHANNEL_TENCENT = "qq";//应用宝
}
