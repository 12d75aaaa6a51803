/*
 * Envelope with a string code, a msg and a VideoTagBean payload; code is text here, so compare it
 * as a String.
 */
package com.ixtelio.ymerg.http.Entity;

import com.ixtelio.ymerg.bean.VideoTagBean;

/** Answer of /renren-api/api/getDictLableList. */
public class JSONBean {
    private String code;
    private String msg;
    private VideoTagBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VideoTagBean getData() {
        return data;
    }
}
