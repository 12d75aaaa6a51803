/*
 * Builds a fastjson object from each call's arguments and sends it through HttpApi on an IO
 * thread, observing the reply on the Android main thread. Every reply carries a string code. Only
 * "0" forwards data to the view; any other code shows the server's message as a toast. Network and
 * parse errors are only logged, so the view gets no callback for them.
 */
package com.ixtelio.ymerg.moduleHome;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ixtelio.ymerg.http.Entity.JSONBean;
import com.ixtelio.ymerg.http.Entity.JSONHomeMovie;
import com.ixtelio.ymerg.http.Entity.JSONSearchMovie;
import com.ixtelio.ymerg.http.HttpApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter implements HomeInterface.HomeInterfacePresenter{
    /**
     * Target of every result; because of observeOn, all calls on it happen on the main thread.
     */
    private HomeInterface.HomeInterfaceView view;

    public HomePresenter(HomeInterface.HomeInterfaceView view){
        this.view = view;
    }

    @Override
    public void getVideoTag(String dictType) {
        JSONObject param=new JSONObject();
        param.put("dictType", dictType);
        //请求
        HttpApi.getVideoTag(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only logged: on failure the view receives neither a toast nor an empty
                        // result.
                        Log.i("Throwable",throwable.toString());
                    }

                    @Override
                    public void onNext(JSONBean json) {
                        Log.i("onNext","onNext");
                        // Putting the constant first means a missing code gives false instead of a
                        // NullPointerException, so that case falls to the toast branch.
                        if("0".equals(json.getCode())){
                            view.reload(json.getData());
                        }else{
                            view.showToast(json.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getFilmReviewList(String videoTag,String name) {
        JSONObject param=new JSONObject();
        param.put("videoTag", videoTag);
        // Null arguments are still put in, but fastjson's default toString leaves null-valued keys
        // out of the body.
        param.put("name", name);

        //请求
        HttpApi.getFilmReviewList(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONHomeMovie>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // As in getVideoTag, a failure here reaches only the log.
                        Log.i("Throwable",throwable.toString());
                    }

                    @Override
                    public void onNext(JSONHomeMovie json) {
                        Log.i("onNext","onNext");
                        if("0".equals(json.getCode())){
                            view.getMovie(json.getData());
                        }else{
                            view.showToast(json.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getFilmListByTags(String videoTag, String areaTag, String timeTag, String name, int page, String limit) {
        JSONObject param=new JSONObject();
        param.put("videoTag", videoTag);
        param.put("areaTag", areaTag);
        param.put("timeTag", timeTag);
        // Sent as a string: page 2 becomes "2".
        param.put("page", page+"");
        param.put("limit", limit);
        // A null name is dropped from the serialized body, which presumably leaves the search
        // unfiltered by name.
        param.put("name", name);

        //请求
        HttpApi.getFilmListByTags(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONSearchMovie>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures, including exceptions thrown inside onNext, end up here and are
                        // only logged.
                        Log.i("Throwable",throwable.toString());
                    }

                    @Override
                    public void onNext(JSONSearchMovie json) {
                        Log.i("onNext","onNext");
                        if("0".equals(json.getCode())){
                            // Only the list inside data is handed on. A null data throws inside
                            // onNext, and RxJava routes that to onError above.
                            view.getSearchMovie(json.getData().getList());
                        }else{
                            view.showToast(json.getMsg());
                        }
                    }
                });
    }
}
