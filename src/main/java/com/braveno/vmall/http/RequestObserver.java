/*
 * An Rx observer for Retrofit's Response<HttpResult<T>>. Subclasses override success and error,
 * and onNext routes each response to exactly one of them.
 */
package com.braveno.vmall.http;

import android.content.Context;

import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.ToastMaker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * 解析HttpResult：resultCode为"1"时success(areas)，其余及网络错误时error(message)。
 * showError为true时error默认提示错误信息。
 */
public class RequestObserver<T> implements Observer<Response<HttpResult<T>>> {
    private final Context context;
    private final boolean showError;

    public RequestObserver(Context context) {
        this(context, false);
    }

    public RequestObserver(Context context, boolean showError) {
        this.context = context;
        this.showError = showError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<HttpResult<T>> response) {
        HttpResult<T> result = response.body();
        // A null body, for example on a non-2xx status, is reported as the status code and
        // message, such as "404 Not Found".
        if (result == null) {
            error(response.code() + " " + response.message());
        } else if (Constant.KEY_SUCCESS.equals(result.getResultCode())) {
            success(result.getAreas());
        } else {
            error(result.getErrorDesc());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The message may be null, and it is then passed to error as it is.
        error(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public void success(T data) {
    }

    public void error(String message) {
        // Subclasses that override error without calling super lose this toast.
        if (showError) {
            ToastMaker.show(context, message);
        }
    }
}
