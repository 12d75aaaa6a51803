/*
 * Fragment counterpart of BaseActivity, with the same apiService field and the same dealHttp
 * pipeline: subscribe on IO, deliver on the main thread, report through BaseHttpResponser.
 */
package com.ixtelio.ymerg.base;

import androidx.fragment.app.Fragment;

import com.ixtelio.ymerg.http.ApiService;
import com.ixtelio.ymerg.http.BaseHttpResponser;
import com.ixtelio.ymerg.http.RetrofitServiceManager;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseFragment extends Fragment {
    /**
     * Bound at construction to the Retrofit current at that moment.
     */
    public ApiService apiService = RetrofitServiceManager.getInstance().create(ApiService.class);

    public void dealHttp(Observable<Map<String, Object>> observable, BaseHttpResponser.OnResultListener listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpResponser<Map<String, Object>>(listener));
    }
}
