package com.braveno.vmall.html;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.braveno.vmall.cart.CartFragment;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.personal.view.AuthenticationActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.VmallWebViewUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * X5WebActivity 的 H5 交互：页面加载 callfunction://方法名...callback=回调&params=参数，
 * 登录、原生标题栏、实名认证、定位在本页处理，其余交给 VmallWebViewUtils
 */
public class WriteHandlingWebViewClient extends WebViewClient {
    private WebView mWebView;
    private X5WebActivity mActivity;

    public WriteHandlingWebViewClient(WebView webView, X5WebActivity activity) {
        mWebView = webView;
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning false lets the WebView load ordinary URLs itself.
        if (!s.contains("callfunction://")) {
            return false;
        }
        // 没有回调时回调名为空，没有参数时参数为 {}
        String[] handlerParts = (s + (s.contains("callback=") ? "" : "callback=") + "&params={}").split("callback=");
        String callbackName = handlerParts[1].split("&params")[0];
        // A non-empty name that CartFragment.isCallbackName rejects stops here: the URL is
        // consumed and nothing runs.
        if (!callbackName.isEmpty() && !CartFragment.isCallbackName(callbackName)) {
            return true;
        }
        if (s.contains("goLogin")) {//登录，回到本页后在 onResume 回调
            if (SpHelper.getInstance().hasLogin()) {
                // If the user is already logged in, the page gets its callback at once, without
                // data.
                VmallWebViewUtils.noDataLoadUrl(callbackName, mWebView);
            } else {
                // The name and flag are set before LoginActivity starts, so the activity can
                // answer the page when the user comes back.
                mActivity.backName = callbackName;
                mActivity.isGoLogin = true;
                LoginActivity.start(mActivity);
            }
        } else if (s.contains("useNativeNav")) {//原生标题栏
            // The part after the first "&params=" is the page's own params, because the appended
            // "{}" comes after it.
            setTitleBar(handlerParts[1].split("&params")[0], handlerParts[1].split("&params=")[1]);
        } else if (s.contains("goRealName")) {//实名认证，回到本页后在 onResume 回调
            mActivity.backName = handlerParts[1].split("&params")[0];
            mActivity.functionType = Constant.KEY_AUTH;
            mActivity.startActivity(new Intent(mActivity, AuthenticationActivity.class));
        } else if (s.contains("getLocation")) {//定位，权限结果回来后 returnLocation
            mActivity.locationFunctionName = handlerParts[1].split("&params")[0];
            // Request code 10001 identifies this request when the permission result comes back.
            EasyPermissions.requestPermissions(mActivity, "需要获取您的位置权限才能继续下面的操作，是否允许？"
                    , 10001, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            VmallWebViewUtils.loadWebView(mActivity, mWebView, s);
        }
        return true;
    }

    /**
     * params: title、navBarBackgroundColor（单色或 "c1,c2" 渐变）、backId（返回键交给页面）、
     * menu（第一项有 title 为文字按钮，"搜索" 时显示搜索框，否则 icon 为第一个图标；第二项 icon 为第二个图标）
     */
    private void setTitleBar(String callbackName, String data) {
        try {
            // The params are URL-decoded before parsing, and the title is decoded again
            // afterwards. Any failure jumps to the catch: a parse error, a bad color, or a menu
            // item without id or icon. The steps already done stay in place, and no callback is
            // sent.
            JsonObject jsonObject = new JsonParser().parse(StringUtils.urlDecode(data)).getAsJsonObject();
            mActivity.backName = callbackName;
            String title = jsonObject.has("title") ? StringUtils.urlDecode(jsonObject.get("title").getAsString()) : "";
            mActivity.setTitleBarTitle(title, true, true, true);
            if (jsonObject.has("navBarBackgroundColor")) {
                String[] colors = jsonObject.get("navBarBackgroundColor").getAsString().split(",");
                if (colors.length > 1) {
                    // Only the first two colors are used, and the gradient runs left to right.
                    mActivity.titleCl.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(colors[0]), Color.parseColor(colors[1])}));
                } else {
                    mActivity.titleCl.setBackgroundColor(Color.parseColor(colors[0]));
                }
            }
            if (jsonObject.has("backId")) {
                mActivity.backEnableFlag = false;
                mActivity.backID = jsonObject.get("backId").getAsInt();
            }
            JsonArray menu = jsonObject.has("menu") ? jsonObject.get("menu").getAsJsonArray() : new JsonArray();
            // Menu items after the second are ignored.
            for (int i = 0; i < menu.size() && i < 2; i++) {
                JsonObject item = menu.get(i).getAsJsonObject();
                if (i == 0) {
                    mActivity.meueID = item.get("id").getAsInt();
                    if (item.has("title")) {
                        String menuTitle = StringUtils.urlDecode(item.get("title").getAsString());
                        mActivity.titleRight.setText(menuTitle);
                        mActivity.titleRight.setVisibility(View.VISIBLE);
                        mActivity.searchView.setVisibility("搜索".equals(menuTitle) ? View.VISIBLE : View.GONE);
                    } else {
                        GlideManage.load(mActivity.rightOne, item.get("icon").getAsString());
                        mActivity.rightOne.setVisibility(View.VISIBLE);
                    }
                } else {
                    mActivity.rightTwoID = item.get("id").getAsInt();
                    GlideManage.load(mActivity.rightTwo, item.get("icon").getAsString());
                    mActivity.rightTwo.setVisibility(View.VISIBLE);
                }
            }
            VmallWebViewUtils.noDataLoadUrl(callbackName, mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
