/*
 * Envelope for a tag search. The films sit one level down at data.list, so callers go through
 * getData().getList() and must handle null at either step.
 */
package com.ixtelio.ymerg.http.Entity;

import com.ixtelio.ymerg.bean.MovieBean;

import java.util.ArrayList;

/** Answer of /renren-api/api/getFilmListByTags. */
public class JSONSearchMovie {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<MovieBean> list;

        public ArrayList<MovieBean> getList() {
            return list;
        }
    }
}
