package com.zaldemex.truckshop.net;

import android.os.Handler;
import android.os.Looper;

import com.zaldemex.truckshop.common.StateCode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Unwraps the reply envelope.
 */
public class RxHelper {
    /**
     * Requests on the io thread, results on the main thread. On the success code emits the data
     * (null when the reply has none); on SIGN_KEY_ERROR signs the user out on the main thread and
     * errors; any other code errors with the server's message.
     */
    public static <T> Observable.Transformer<BaseResponse<T>, T> handleResult() {
        // The transformer keeps no state, so one transformer may be composed into any number of
        // requests.
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseResponse<T> response) {
                        // equals is called on the constant, so a reply with a null code is treated
                        // as a failure and does not throw.
                        if (BaseResponse.SUCCESS.equals(response.getCode())) {
                            // Observable.just(null) still emits once, so _onNext must accept a
                            // null result.
                            return Observable.just(response.getData());
                        }
                        if (StateCode.SIGN_KEY_ERROR.equals(response.getCode())) {
                            // The mapping runs on the io thread. The sign-out touches screens, so
                            // it is posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    RxSubscribe.signOutLogin();
                                }
                            });
                        }
                        // This is reached on sign-out as well as on other codes, so the caller's
                        // _onError still runs and shows the message.
                        return Observable.error(new RuntimeException(response.getMsg()));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
