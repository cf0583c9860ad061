/*
 * A process-wide OkHttp Dns that resolves the API host once on a background thread and keeps the
 * addresses. lookup answers from that cache for the same host and from the system resolver for any
 * other. The cache is used only after setHost has succeeded, and a later successful call replaces
 * it.
 */
package com.braveno.vmall.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.braveno.vmall.http.common.ServerConfigManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 预解析接口域名并缓存，OkHttp查询该域名时直接使用缓存的地址
 */
public class OkHttpDns implements Dns {
    private static OkHttpDns instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String host;
    private volatile List<InetAddress> addresses;

    public interface HostListen {
        void onFail();

        void onSuccess();
    }

    private OkHttpDns(Context context) {
    }

    public static synchronized OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    /** 后台解析接口域名，在主线程回调onSuccess或onFail */
    public void setHost(HostListen listen) {
        String name = Uri.parse(ServerConfigManager.getJavaServerUrl()).getHost();
        new Thread(() -> {
            boolean ok;
            try {
                // The whole address list is stored. A failed lookup leaves the previous cache
                // untouched.
                addresses = Arrays.asList(InetAddress.getAllByName(name));
                host = name;
                ok = true;
            } catch (UnknownHostException | RuntimeException e) {
                ok = false;
            }
            boolean success = ok;
            // The result is copied into a final local so the posted lambda can read it. Listeners
            // always run on the main thread.
            mainHandler.post(() -> {
                if (success) {
                    listen.onSuccess();
                } else {
                    listen.onFail();
                }
            });
        }).start();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> cached = addresses;
        if (hostname.equals(host) && cached != null) {
            return cached;
        }
        // Other hosts, and the API host before any successful setHost, go to Dns.SYSTEM.
        return Dns.SYSTEM.lookup(hostname);
    }
}
