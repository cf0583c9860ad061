/*
 * Holds one Retrofit ApiService built on an OkHttp client with the header interceptor, the
 * cached-DNS resolver, a 15 s connect timeout and a 30 s read timeout. getInstance compares the
 * stored base URL with the currently selected server and rebuilds everything when they differ.
 */
package com.braveno.vmall.http;

import com.braveno.vmall.base.BaseApplication;
import com.braveno.vmall.http.common.ServerConfigManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：Retrofit + OkHttp，地址为选中的服务器环境，否则Constant.HOST
 */
public class RequestManager {
    private static RequestManager instance;
    private final String baseUrl;
    private final ApiService apiService;

    private RequestManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpHeaderInterceptor())
                .dns(OkHttpDns.getInstance(BaseApplication.getAppContext()))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** 切换服务器环境后，下一次请求使用新的地址 */
    public static synchronized RequestManager getInstance() {
        String url = ServerConfigManager.getJavaServerUrl();
        // Example: after the selected server changes from one URL to another, equals fails and a
        // new client and service are built. Callers that still hold the old ApiService keep using
        // the old address.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RequestManager(url);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * Forces the next getInstance to rebuild, even if the URL is unchanged.
     */
    public static synchronized void clear() {
        instance = null;
    }
}
