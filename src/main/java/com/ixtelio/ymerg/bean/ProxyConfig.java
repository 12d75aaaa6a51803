/*
 * Flat Gson model with code, data and msg; a missing code reads as 0.
 */
package com.ixtelio.ymerg.bean;

/** Answer of /renren-api/api/proxyConfig: data is the page url. */
public class ProxyConfig {
    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
