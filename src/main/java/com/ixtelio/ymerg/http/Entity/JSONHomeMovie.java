/*
 * Envelope whose data is a MovieTypeBean carrying three film lists; code and msg are strings.
 */
package com.ixtelio.ymerg.http.Entity;

import com.ixtelio.ymerg.bean.MovieTypeBean;

/** Answer of /renren-api/api/getFilmReviewList. */
public class JSONHomeMovie {
    private String code;
    private String msg;
    private MovieTypeBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MovieTypeBean getData() {
        return data;
    }
}
