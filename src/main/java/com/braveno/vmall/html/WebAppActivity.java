package com.braveno.vmall.html;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseActivity;
import com.braveno.vmall.base.BaseApplication;
import com.braveno.vmall.cart.CartFragment;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.DeviceUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.VmallWebViewUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebAppActivity extends BaseActivity {

    /**
     * Intent extra keys shared by launch and initData.
     */
    public static final String FLAG_URL = "flag_url";
    public static final String FLAG_TITLE = "flag_title";
    public static final String ERROR_URL = "file:///android_asset/ErrorPage/net_error.html";

    /**
     * Static cache for the asset check: null until the first check, then true or false for the
     * rest of the process, shared by every instance.
     */
    public static Boolean mErrFileExists;//错误页面是否存在

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.progress_horizontal)
    public ProgressBar mPbProgress;
    @BindView(R.id.webview_advert)
    public WebView mWebviewAdvert;

    /**
     * Puts the URL and title under FLAG_URL and FLAG_TITLE and starts this activity from the given
     * context.
     */
    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WebAppActivity.class);
        intent.putExtra(FLAG_URL, url);
        intent.putExtra(FLAG_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview_advert;
    }

    @Override
    public void initData() {
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra(FLAG_URL);
        String sourTitle = getIntent().getStringExtra(FLAG_TITLE);
        // A missing or empty URL loads nothing. The token is joined with & when a query already
        // exists: a.html?x=1 becomes a.html?x=1&token=T, while a.html becomes a.html?token=T.
        if (StringUtils.isNotEmpty(url)) {
            String token = SpHelper.getInstance().getToken();
            if (url.contains("?")) {
                url = url + "&token=" + token;
            } else {
                url = url + "?token=" + token;
            }
            mWebviewAdvert.loadUrl(url);
            // Every load in this class is followed by the matching SensorsDataAutoTrackHelper call
            // with the same arguments.
            SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, url);
        }
    }

    @Override
    public void initView() {
        compatStatusBar(false, "#00ffffff");
        initWebSettings(mWebviewAdvert);
        // Web contents debugging is enabled only when the app is built debuggable.
        mWebviewAdvert.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebviewAdvert.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is URL-decoded before display; an empty title leaves the current text
                // unchanged.
                String title = view.getTitle();
                if (StringUtils.isNotEmpty(title)) {
                    titleTv.setText(StringUtils.urlDecode(title));
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Below API level M no replacement page is loaded for the error.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                // 本地有错误页面则加载，否则读取raw资源中的错误页面
                if (!checkErrorPageExists()) {
                    InputStream inputStream = view.getContext().getResources().openRawResource(R.raw.net_error);
                    StringBuffer buf = new StringBuffer();
                    BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
                    String str = null;
                    try {

                        while (bufReader.ready()) {
                            if ((str = bufReader.readLine()) != null) {
                                buf.append(str);
                            } else {
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    str = buf.toString();
                    view.loadData(str, "text/html; charset=UTF-8", null);
                    SensorsDataAutoTrackHelper.loadData2(view, str, "text/html; charset=UTF-8", null);
                } else {
                    view.loadUrl(ERROR_URL);
                    SensorsDataAutoTrackHelper.loadUrl2(view, ERROR_URL);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e("dev拦截url::", url);
                if (url.contains("callfunction://")) {
                    // 没有回调时回调名为空，没有参数时参数为 {}
                    String[] split = (url + (url.contains("callback=") ? "" : "callback=") + "&params={}").split("callback=");
                    // Handlers are chosen by substring anywhere in the URL, tested in this order;
                    // the first match wins.
                    if (url.contains("getUserInfo")) {
                        getUserInfo(split[1].split("&params")[0]);
                    } else if (url.contains("goShare://")) {
                    } else if (url.contains("createWebView://")) {
                        createWebView(split[1].split("&params")[0], split[1].split("&params=")[1]);
                    } else if (url.contains("getDeviceInfo")) {
                        getDeviceInfo(split[1].split("&params")[0]);
                    }
                }

                return url.contains("callfunction://");
            }


        });
        mWebviewAdvert.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                // When the bar is not bound this returns early but still closes the VdsAgent
                // start/end pair.
                if (mPbProgress == null) {
                    VdsAgent.onProgressChangedEnd(view, newProgress);
                    return;
                }
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);
                } else {
                    mPbProgress.setVisibility(View.VISIBLE);
                    mPbProgress.setProgress(newProgress);
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

        });
    }

    /**
     * 配置webview参数
     */
    private void initWebSettings(WebView webView) {
        // JavaScript must be on for the javascript: replies sent by the callback handlers to run.
        webView.getSettings().setJavaScriptEnabled(true);

        String userAgentString = webView.getSettings().getUserAgentString();
        // Appends an app name and client version suffix to the WebView's default user agent.
        webView.getSettings().setUserAgentString(userAgentString + "/TinyShareShop_android/" + "2.4.1");

        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // File pages may read other file URLs, and DOM storage is available to loaded pages.
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * 检查错误页面是否存在
     */
    private synchronized boolean checkErrorPageExists() {
        // The result is cached in mErrFileExists, so later calls return it without opening the
        // asset again.
        if (mErrFileExists != null) {
            return mErrFileExists;
        }

        // 去掉file:///android_asset/
        String assetFilePath = ERROR_URL.replace("file:///android_asset/", "");
        try {
            // Opening and then closing the asset shows that it exists; any exception, such as a
            // missing file, records false.
            InputStream inputStream = getResources().getAssets().open(assetFilePath);

            if (inputStream == null) {
                mErrFileExists = false;
                return false;
            }

            inputStream.close();
            mErrFileExists = true;
        } catch (Exception e) {
            mErrFileExists = false;
        }
        return mErrFileExists;
    }

    /**
     * 登录
     **/
    public void goLogin() {
        // finish() closes this page, so leaving the login screen does not return here.
        startActivity(new Intent(WebAppActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * 使用原生浏览器
     */
    public void useNativeNav() {
    }

    /**
     * 付款
     **/
    public void goPay(String params) {
    }

    /**
     * 拉📞
     **/
    public void callUp(String params) {
    }

    /**
     * Replies only when CartFragment.isCallbackName accepts the name. The reply is status 1 with
     * device fields under data.
     */
    public void getDeviceInfo(String callbackName) {
        if (!CartFragment.isCallbackName(callbackName)) {
            return;
        }
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("status", 1);
        JsonObject jsondata = new JsonObject();
        jsondata.addProperty("clientVersion", "2.4.1");
        jsondata.addProperty("channel", "android");
        jsondata.addProperty("clientType", "android");
        jsondata.addProperty("imei", DeviceUtils.getUUID(BaseApplication.getAppContext()));
        jsondata.addProperty("deviceId", DeviceUtils.getDevice());
        jsondata.addProperty("manufacturer", Build.MANUFACTURER);
        jsondata.addProperty("productName", "mall");
        jsondata.addProperty("model", DeviceUtils.getModel());
        jsondata.addProperty("osVersion", DeviceUtils.getOSVersion());
        jsondata.addProperty("appSource", "OTHE");
        jsonBuilder.add("data", jsondata);
        // The script is javascript:+, then the callback name, then the JSON inside single quotes,
        // so the page function receives the JSON as a string argument.
        mWebviewAdvert.loadUrl("javascript:+" + callbackName + "('" + jsonBuilder.toString() + "')");
        SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, "javascript:+" + callbackName + "('" + jsonBuilder.toString() + "')");

    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String callbackName) {
        // 只交给本店页面
        if (!CartFragment.isCallbackName(callbackName) || !VmallWebViewUtils.isShopUrl(mWebviewAdvert.getUrl())) {
            return;
        }
        // Reached only for accepted callback names on pages that VmallWebViewUtils.isShopUrl
        // accepts. Unset stored values become an empty string or 0.
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("status", 1);
        JsonObject jsondata = new JsonObject();
        SpHelper spHelper = SpHelper.getInstance();
        jsondata.addProperty("token", spHelper.getToken());
        jsondata.addProperty("userId", spHelper.getString(Constant.KEY_USER_ID, ""));
        jsondata.addProperty("userName", spHelper.getString(Constant.KEY_USER_NAME, ""));
        jsondata.addProperty("userHeadPic", spHelper.getString(Constant.KEY_USER_AVATER, ""));
        jsondata.addProperty("userPhone", spHelper.getString(Constant.KEY_USER_PHONE, ""));
        jsondata.addProperty("userType", spHelper.getInt(Constant.KEY_USER_TYPE, 0));
        jsondata.addProperty("isBindWechat", spHelper.getInt(Constant.KEY_IS_BIND_WEIXIN, 0));
        jsondata.addProperty("isRealName", spHelper.getInt(Constant.KEY_IS_REALNAME, 0));
        jsondata.addProperty("recomQrCode", spHelper.getString(Constant.KEY_RECOM_QRCODE, ""));
        jsondata.addProperty("totalInvite", spHelper.getString(Constant.KEY_TOTALINVITE, ""));
        jsondata.addProperty("recomCode", spHelper.getString(Constant.KEY_RECOMCODE, ""));
        jsondata.addProperty("userCardNo", spHelper.getString(Constant.KEY_USER_CARDNO, ""));
        jsondata.addProperty("payPasswordFlag", spHelper.getInt(Constant.KEY_PAYPASSWORD_FLAG, 0));
        jsonBuilder.add("data", jsondata);
        mWebviewAdvert.loadUrl("javascript:+" + callbackName + "('" + jsonBuilder.toString() + "')");
        SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, "javascript:+" + callbackName + "('" + jsonBuilder.toString() + "')");

    }

    /**
     * 打开新的webview页面
     */
    public void createWebView(String callbackName, String paramsData) {
        // paramsData is URL-decoded and parsed as a JSON object that must hold a url string.
        // _webviewHead_ equal to "1" gives show_back false, e.g. {"url":"u","_webviewHead_":"1"};
        // any other value, or no such key, gives true. Malformed JSON or a missing url throws.
        String decodedParams = StringUtils.urlDecode(paramsData);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonBuilder = jsonParser.parse(decodedParams).getAsJsonObject();
        String url = jsonBuilder.get("url").getAsString();
        boolean show_back = !jsonBuilder.has("_webviewHead_") || !jsonBuilder.get("_webviewHead_").getAsString().equals("1");
        X5WebActivity.launch(mContext,url, show_back);
        // The caller is acknowledged with an empty data object after the new screen has been
        // launched.
        noDataLoadUrl(callbackName);
    }

    /**
     * Sends status 1 with an empty data object to an accepted callback name.
     */
    public void noDataLoadUrl(String callbackName) {
        if (!CartFragment.isCallbackName(callbackName)) {
            return;
        }
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("status", 1);
        JsonObject jsondata = new JsonObject();
        jsonBuilder.add("data", jsondata);
        mWebviewAdvert.loadUrl("javascript:+" + callbackName + "('" + jsonBuilder.toString() + "')");
        SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, "javascript:+" + callbackName + "('" + jsonBuilder.toString() + "')");

    }

    @Override
    public void onDestroy() {
        if (mWebviewAdvert != null) {
            // clearCache(true) also removes the cache files on disk, and this runs on every
            // destroy.
            mWebviewAdvert.clearCache(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the page history; only when no history is left does the
            // activity handle the key itself.
            if (mWebviewAdvert != null && mWebviewAdvert.canGoBack()) {
                mWebviewAdvert.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
