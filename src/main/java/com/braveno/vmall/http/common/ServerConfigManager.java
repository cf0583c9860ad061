/*
 * Reads and seeds server environments that are stored as JSON in AppCache, so AppCache.init must
 * have run first.
 */
package com.braveno.vmall.http.common;

import android.text.TextUtils;

import com.braveno.vmall.utils.Constant;

import com.google.gson.Gson;

import lib.parse.json.JsonParser;

/**
 * 服务器环境管理：AppCache中"SERVER_LOCAL_LIST"为环境列表，"SERVER_URL_KEY"为选中的环境
 */
public class ServerConfigManager {

    /** 环境列表为空时放入默认环境（Constant.HOST） */
    public static void init() {
        if (TextUtils.isEmpty(AppCache.getInstance().getString("SERVER_LOCAL_LIST", ""))) {
            ServerUrlBean env = new ServerUrlBean();
            env.javaServerUrl = Constant.HOST;
            env.pNetServerUrl = Constant.HOST;
            // commit writes synchronously, so the list exists before init returns.
            AppCache.getInstance().putString("SERVER_LOCAL_LIST", new Gson().toJson(new ServerUrlBean[]{env})).commit();
        }
    }

    /** 选中环境的接口地址（以"/"结尾），未选择时为Constant.HOST */
    public static String getJavaServerUrl() {
        ServerUrlBean env = JsonParser.parseObject(AppCache.getInstance().getString("SERVER_URL_KEY", ""), ServerUrlBean.class);
        // A missing, unparsable or empty selection falls back to Constant.HOST.
        if (env == null || TextUtils.isEmpty(env.javaServerUrl)) {
            return Constant.HOST;
        }
        return env.javaServerUrl.endsWith("/") ? env.javaServerUrl : env.javaServerUrl + "/";
    }
}
