/*
 * Groups the three tag lists of the dictionary answer: video, area and time. Each is a mutable
 * ArrayList, or null if its key is absent.
 */
package com.ixtelio.ymerg.bean;

import java.util.ArrayList;

public class VideoTagBean {
    private ArrayList<TagBean> videoTag;
    private ArrayList<TagBean> areaTag;
    private ArrayList<TagBean> timeTag;

    public ArrayList<TagBean> getVideoTag() {
        return videoTag;
    }

    public ArrayList<TagBean> getAreaTag() {
        return areaTag;
    }

    public ArrayList<TagBean> getTimeTag() {
        return timeTag;
    }
}
