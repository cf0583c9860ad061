/*
 * Extends the com.tencent.smtt WebView only to log each loadUrl call; every constructor passes its
 * arguments straight to the superclass.
 */
package com.braveno.vmall.html;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import app.log.LogHelper;

import java.util.Map;

/**
 * 项目全局通用webview
 */
public class VmallWebView extends WebView {

    public VmallWebView(Context context) {
        super(context);
    }

    public VmallWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VmallWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VmallWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public VmallWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> map, boolean b) {
        super(context, attrs, defStyleAttr, map, b);
    }

    @Override
    public void loadUrl(String url) {
        // Logs after delegating, with an H5::: prefix. Other load methods, such as loadData, are
        // not overridden and so are not logged.
        super.loadUrl(url);
        LogHelper.logInfo("H5:::"+url);
    }
}
