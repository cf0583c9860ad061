/*
 * A shared instance answers WebView file-chooser requests; it returns false for every request and
 * never calls filePathCallback.
 */
package com.common.web;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 文件选择拦截：没有另外的选择方式，交给 WebChromeClient 自己的拍照/相册选择
 */
public class FileChooserHelper {
    /**
     * A single instance, created eagerly and returned by getInstance.
     */
    private static final FileChooserHelper INSTANCE = new FileChooserHelper();

    public static FileChooserHelper getInstance() {
        return INSTANCE;
    }

    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FragmentActivity activity,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }
}
