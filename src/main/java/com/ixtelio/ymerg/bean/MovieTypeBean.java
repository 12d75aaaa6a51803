/*
 * Three film lists from one answer, each filled by Gson under its own key; a missing key gives
 * null, not an empty list.
 */
package com.ixtelio.ymerg.bean;

import java.util.List;

public class MovieTypeBean {
    private List<MovieBean> isHighQuality;
    private List<MovieBean> isHeavyWeight;
    private List<MovieBean> isRecommend;

    public List<MovieBean> getIsHighQuality() {
        return isHighQuality;
    }

    public List<MovieBean> getIsHeavyWeight() {
        return isHeavyWeight;
    }

    public List<MovieBean> getIsRecommend() {
        return isRecommend;
    }
}
