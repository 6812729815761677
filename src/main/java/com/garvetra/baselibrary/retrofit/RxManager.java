package com.garvetra.baselibrary.retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxManager {

    private static final RxManager instance = new RxManager();

    public static RxManager getInstance() {
        return instance;
    }

    /**
     * Runs the request on the io thread and hands its result to the callback on the main thread.
     */
    public <T> void toSubscribe(Observable<BaseResponse<T>> observable, RequestCallBack<T> callBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }
}
