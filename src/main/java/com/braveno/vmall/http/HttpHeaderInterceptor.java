/*
 * Adds a fixed set of client and device headers, plus the stored login token, to each request that
 * passes through this OkHttp interceptor. It then forwards the rebuilt request down the chain.
 */
package com.braveno.vmall.http;

import android.os.Build;

import com.braveno.vmall.base.BaseApplication;
import com.braveno.vmall.utils.DeviceUtils;
import com.braveno.vmall.utils.SpHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HttpHeaderInterceptor implements Interceptor {

    /**
     * Every value is read again on each request, so a token saved after login goes out on the next
     * call without rebuilding the client. addHeader appends rather than replaces, so a request
     * that already carries one of these names ends up with both values.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        builder.addHeader("clientVersion", "2.4.1");
        builder.addHeader("clientType", "android");
        builder.addHeader("channel", "android");
        builder.addHeader("manufacturer", Build.MANUFACTURER);
        builder.addHeader("productName","mall");
        builder.addHeader("model", DeviceUtils.getModel());
        builder.addHeader("networkType",DeviceUtils.getCurrentNetType(BaseApplication.getAppContext()));
        builder.addHeader("operatorName",DeviceUtils.getSubscriptionOperatorType(BaseApplication.getAppContext()));
        builder.addHeader("ip",DeviceUtils.getIP(BaseApplication.getAppContext()));
        builder.addHeader("osVersion",DeviceUtils.getOSVersion());
        builder.addHeader("imei",DeviceUtils.getUUID(BaseApplication.getAppContext()));
        builder.addHeader("appSourceapp","vivo");
        // OkHttp rejects a null header value, so getToken and each DeviceUtils helper must return
        // a non-null string for the request to be built.
        builder.addHeader("token", SpHelper.getInstance().getToken());
        return chain.proceed(builder.build());
    }
}
