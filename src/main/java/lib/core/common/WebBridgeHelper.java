/*
 * A process-wide singleton with no-op hooks. bindWebView leaves the view untouched, and
 * handleActivityResult always returns false, so the caller must handle every activity result
 * itself.
 */
package lib.core.common;

import android.content.Context;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;

/**
 * H5 桥接：页面的调用经 callfunction:// 链接由 WebViewClient 处理，这里不另开页面
 */
public class WebBridgeHelper {
    private static final WebBridgeHelper INSTANCE = new WebBridgeHelper();

    public static WebBridgeHelper getInstance() {
        return INSTANCE;
    }

    public void bindWebView(WebView webView, Context context) {
        // 桥接走 WebViewClient，无需额外绑定
    }

    /**
     * 桥接没有发起过页面跳转，结果交回页面自己的处理
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
