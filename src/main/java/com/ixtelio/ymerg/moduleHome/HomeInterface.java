/*
 * Pairs the home screen's view and presenter contracts. The presenter takes filter strings, sends
 * requests, and returns the tag list, recommended movies or search results through the view's
 * three callbacks.
 */
package com.ixtelio.ymerg.moduleHome;

import com.ixtelio.ymerg.base.BaseViewInterface;
import com.ixtelio.ymerg.bean.MovieBean;
import com.ixtelio.ymerg.bean.MovieTypeBean;
import com.ixtelio.ymerg.bean.VideoTagBean;

import java.util.ArrayList;

public class HomeInterface {
    public interface  HomeInterfaceView extends BaseViewInterface {
        /**
         * 刷新列表
         */
        public void reload(VideoTagBean tags);
        public void getMovie(MovieTypeBean movies);
        public void getSearchMovie(ArrayList<MovieBean> movies);
    }
    public interface HomeInterfacePresenter {
        public  void getVideoTag(String dictType);
        public  void getFilmReviewList(String videoTag,String name);
        /**
         * page is an int here, while limit stays a string and is passed through unchanged.
         */
        public  void getFilmListByTags(String videoTag, String areaTag, String timeTag, String name, int page, String limit);
    }
}
