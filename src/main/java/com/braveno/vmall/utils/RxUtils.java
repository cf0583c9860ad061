/*
 * Supplies a transformer for compose that subscribes upstream on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.braveno.vmall.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在io线程请求，在主线程回调
 */
public class RxUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
