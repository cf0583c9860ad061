/*
 * Shows one H5 page in a WebView, with a progress bar that follows page loading.
 * BaseActivity.onCreate calls initView after the layout is set and the views are bound. initView
 * applies the settings through initWebSettings, installs a client that keeps navigation inside the
 * WebView and a chrome client that drives the progress bar, then loads a fixed address.
 * ShopDetailBridge is exposed to page JavaScript so the page can pass a JSON string to the app.
 */
package com.braveno.vmall;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.braveno.vmall.base.BaseActivity;

public class TestActivity extends BaseActivity {
    /**
     * Filled by TestActivity_ViewBinding during BaseActivity.onCreate and set back to null by
     * unbind in onDestroy, so it is non-null only between those two calls.
     */
    @BindView(R.id.webview_advert)
    public WebView mWebviewAdvert;
    @BindView(R.id.pb_progress)
    public ProgressBar mPbProgress;

    @Override
    public void initView() {
        // Settings and the JavaScript bridge must be applied before loadUrl below so that the
        // first page load already has them.
        initWebSettings(mWebviewAdvert);
        mWebviewAdvert.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The framework default for this overload forwards to the String overload below,
                // so both paths end up returning false.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself instead of handing it to
                // another app, so links stay on this screen.
                return false;
            }

        });


        mWebviewAdvert.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress callbacks can still arrive after unbind has nulled the field, so they
                // are ignored then.
                if (mPbProgress == null) {
                    return;
                }
                // 100 means loading finished and the bar is hidden; any other value, for example
                // 40, shows the bar at 40.
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);
                } else {
                    mPbProgress.setVisibility(View.VISIBLE);
                    mPbProgress.setProgress(newProgress);
                }
            }
        });
        String htmlUrl = "http://test.shop.example/h5-shop/#/spikeApp?type=0&snatchId=349";
        mWebviewAdvert.loadUrl(htmlUrl);
    }

    public final void initWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        //js交互
        settings.setJavaScriptEnabled(true);
        // Methods marked @JavascriptInterface become callable from the page as
        // web_app.shopDetail(json); the bridge is added before the first load so that load already
        // sees it.
        webView.addJavascriptInterface(new ShopDetailBridge(), "web_app");
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        //自定义的Webview是否使用内置缩放机制
        webView.getSettings().setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webView.getSettings().setDisplayZoomControls(false);

        // With false, layout width follows the WebView's own width rather than a viewport meta tag
        // in the page.
        webView.getSettings().setUseWideViewPort(false);
        //启用或禁用应用程序缓存api，默认为false
        webView.getSettings().setAppCacheEnabled(true);
        //自适应屏幕布局形式
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.acceptThirdPartyCookies(webView);
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain webview_advert and pb_progress, because the binding requires
        // both ids.
        return R.layout.activity_advert;
    }

    // 供 H5 页面调用的 JS 接口
    public class ShopDetailBridge {
        @JavascriptInterface
        public void shopDetail(String json) {
        }
    }
}
