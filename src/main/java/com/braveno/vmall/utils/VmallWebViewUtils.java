package com.braveno.vmall.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.braveno.vmall.MainActivity;
import com.braveno.vmall.base.BaseApplication;
import com.braveno.vmall.cart.CartFragment;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.login.BindPhoneActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.ModifyPhoneActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.personal.view.InviteFriendActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import app.mvp.event.EventBusHelper;
import app.log.LogHelper;
import app.model.BaseModel;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.net.URLDecoder;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

/**
 * H5接口工具类
 */

public class VmallWebViewUtils {

    /**
     * Every member is static, so instances carry no state.
     */
    public VmallWebViewUtils() {
    }

    /**
     * 是否为本店的 H5 页面（以 SHOP_URL 开头）
     */
    public static boolean isShopUrl(String url) {
        // Uses a prefix match on Constant.PRIDUCT_BASE_URL. A null URL, such as one from a WebView
        // that has loaded nothing yet, gives false instead of throwing.
        return url != null && url.startsWith(Constant.PRIDUCT_BASE_URL);
    }



    public static void loadWebView(Activity activity, WebView webView, final String url) {
        Log.e("abc拦截url::", url);

        // The marker and every keyword below are matched anywhere in the URL, params included, not
        // only as a prefix.
        if (url.contains("callfunction://")) {
            // 没有回调时回调名为空，没有参数时参数为 {}
            String[] callFunctionParam = (url + (url.contains("callback=") ? "" : "callback=") + "&params={}").split("callback=");
            String callbackName = callFunctionParam[1].split("&params")[0];
            // An empty callback name always passes this gate. A non-empty one is dispatched only
            // when CartFragment.isCallbackName accepts it; otherwise the URL is ignored with no
            // reply.
            if (!callbackName.isEmpty() && !CartFragment.isCallbackName(callbackName)) {
                return;
            }
            // This is an ordered else-if chain, and the first keyword found anywhere in the URL
            // wins. If a params value happens to contain an earlier keyword, that earlier handler
            // runs instead, so reordering branches changes behaviour. Matching is case-sensitive,
            // so "goBack" does not match "gobackToRootViewController".
            if (url.contains("getUserInfo")) {//获取用户详情
                getUserInfo(callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("createWebView")) {//打开新页面
                createWebView(activity, callFunctionParam[1].split("&params")[0], callFunctionParam[1].split("&params=")[1], webView);
            } else if (url.contains("callUp")) {//拨打电话
                callUp(activity, callFunctionParam[1].split("&params")[0], callFunctionParam[1].split("&params=")[1], webView);
            } else if (url.contains("closeWebview")) {//关闭当前webview
                closeWebview(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("goBack")) {//返回上一层H5
                goBack(activity, webView);
            } else if (url.contains("goInviteFriends")) {//邀请好友
                goInviteFriends(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("openWXMiniProgram")) {//拉起微信小程序
                openWXMiniProgram(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("bindMobileNumber")) {//绑定手机号
                bindMobileNumber(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("modifyPhoneNumber")) {//修改手机号
                modifyPhoneNumber(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("gobackToRootViewController")) {//返回根页面
                gobackToRootViewController(activity, callFunctionParam[1].split("&params")[0], callFunctionParam[1].split("&params=")[1], webView);
            } else if (url.contains("goHome")) {//返回首页
                goHome(activity, callFunctionParam[1].split("&params")[0], callFunctionParam[1].split("&params=")[1], webView);
            } else if (url.contains("getFullScreenHeight")) {//获取页面安全区域
                getFullScreenHeight(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("getDeviceInfo")) {//获取设备信息
                getDeviceInfo(callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("reloadCart")) {//刷新更新购物车接口
                reloadCart(callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("reloadUserInfo")) {//刷新更新用户信息
                reloadUserInfo(callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("closeKeyword")) {//关闭键盘
                closeKeyword(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("setCacheData")) {//缓存数据
                setCacheData(callFunctionParam[1].split("&params")[0], callFunctionParam[1].split("&params=")[1], webView);
            } else if (url.contains("getCacheData")) {//获取缓存
                getCacheData(callFunctionParam[1].split("&params")[0], callFunctionParam[1].split("&params=")[1], webView);
            } else if (url.contains("setNewCacheData")) {//缓存数据
                setNewCacheData(callFunctionParam[1].split("&params")[0], callFunctionParam[1].split("&params=")[1], webView);
            } else if (url.contains("getNewCacheData")) {//获取缓存
                getNewCacheData(callFunctionParam[1].split("&params")[0], callFunctionParam[1].split("&params=")[1], webView);
            } else if (url.contains("checkNotificationSetting")) {//获取系统通知开关状态
                checkNotificationSetting(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("goSystemSetting")) {//打开系统设置
                goSystemSetting(activity, callFunctionParam[1].split("&params")[0], webView);
            } else if (url.contains("logoutAccount")) {//登出账号
                logoutAccount(activity);
            }
        }
    }

    /**
     * Logs the user out locally. It sends no callback to the page.
     */
    private static void logoutAccount(Activity activity) {
        // Sends the Constant.ACTION_REQUEST_DATA broadcast before the preferences are cleared.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.ACTION_REQUEST_DATA));

        SharedPreferences.Editor editor = SpHelper.getInstance().getConfigEditor();
        // Clears every entry in the config preferences, not just the user fields. This includes
        // anything H5 stored through setCacheData or setNewCacheData in that editor.
        editor.clear();
        editor.apply();

        // Starts MainActivity on tab 1, then LoginActivity, then finishes the current activity.
        // Because of this order, the login screen is started last.
        MainActivity.startWithTab(activity, 1);
        LoginActivity.start(activity);
        activity.finish();
    }

    //拨打电话
    public static void callUp(Activity act, String functionName, String paramsData, WebView wvTask) {
        // Params that are not a literal JSON object (the "{}" default counts as one) end the call
        // with no callback at all.
        if (!paramsData.startsWith("{")) {
            return;
        }
        String phoneNumber;
        String decodedParams = StringUtils.urlDecode(paramsData);//解码
        // Malformed JSON or a non-object makes the Gson parse throw. Nothing here catches it, so
        // the exception reaches the caller of loadWebView.
        JsonObject paramsObj = new JsonParser().parse(decodedParams).getAsJsonObject();

        if (paramsObj.has("phoneNumber")) {
            phoneNumber = paramsObj.get("phoneNumber").getAsString();
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // press call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            act.startActivity(intent);
        }
        // The success callback is sent even when "phoneNumber" is absent and no dialer was opened.
        noDataLoadUrl(functionName, wvTask);
    }


    /**
     * 创建新页面
     */
    public static void createWebView(Context context, String functionName, String paramsData, WebView wvTask) {
        // The whole body is in a try, so a parse failure or a missing "url" is only printed. In
        // both cases the page gets no callback.
        try {
            if (!paramsData.startsWith("{")) {
                return;
            }

            String decodedParams = StringUtils.urlDecode(paramsData);//解码
            LogHelper.logInfo("最新url ---- " + decodedParams);
            JsonObject paramsObj = new JsonParser().parse(decodedParams).getAsJsonObject();
            LogHelper.logInfo("最新url ---- " + paramsObj);

            LogHelper.logInfo("最新url ---- " + paramsObj.has("url"));
            // If "url" is absent, get returns null and getAsString throws; the catch below
            // swallows it.
            String url = paramsObj.get("url").getAsString();
            LogHelper.logInfo("最新url ---- " + url);
            boolean needHeaderView = true;
            if (paramsObj.has("_webviewHead_")) {
                // Only the string "1" hides the native header. Any other value, or a missing key,
                // keeps the header (needHeaderView stays true).
                if (paramsObj.get("_webviewHead_").getAsString().equals("1")) {
                    needHeaderView = false;
                }
            }
            // The url taken from the already-decoded params is decoded a second time before
            // launch.
            X5WebActivity.launch(context, StringUtils.urlDecode(url), needHeaderView);
            noDataLoadUrl(functionName, wvTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取用户登录信息
     */
    public static void getUserInfo(String functionName, WebView wvTask) {
        // 只交给本店页面
        if (!isShopUrl(wvTask.getUrl())) {
            return;
        }
        // Reply shape: status 1 and a data object built field by field from SpHelper. Missing
        // strings default to "" and missing ints to 0, so the page always receives every key.
        JsonObject callData = new JsonObject();
        callData.addProperty("status", 1);
        JsonObject userData = new JsonObject();
        SpHelper helper = SpHelper.getInstance();

        userData.addProperty("token", helper.getToken());
        userData.addProperty("userId", helper.getString(Constant.KEY_USER_ID, ""));
        userData.addProperty("userName", helper.getString(Constant.KEY_USER_NAME, ""));
        userData.addProperty("userHeadPic", helper.getString(Constant.KEY_USER_AVATER, ""));
        userData.addProperty("userPhone", helper.getString(Constant.KEY_USER_PHONE, ""));
        userData.addProperty("userType", helper.getInt(Constant.KEY_USER_TYPE, 0));
        userData.addProperty("isBindWechat", helper.getInt(Constant.KEY_IS_BIND_WEIXIN, 0));
        userData.addProperty("isRealName", helper.getInt(Constant.KEY_IS_REALNAME, 0));
        userData.addProperty("recomQrCode", helper.getString(Constant.KEY_RECOM_QRCODE, ""));
        userData.addProperty("totalInvite", helper.getString(Constant.KEY_TOTALINVITE, ""));
        userData.addProperty("recomCode", helper.getString(Constant.KEY_RECOMCODE, ""));
        userData.addProperty("userCardNo", helper.getString(Constant.KEY_USER_CARDNO, ""));
        userData.addProperty("payPasswordFlag", helper.getInt(Constant.KEY_PAYPASSWORD_FLAG, 0));
        userData.addProperty("mchtNo", helper.getString(Constant.KEY_MCHTNO, ""));
        userData.addProperty("extData", helper.getString(Constant.KEY_EXTDATA, ""));
        callData.add("data", userData);
        // 只记录回调名，不记录令牌等用户数据
        LogHelper.logInfo("javascript:+" + functionName);
        // The JSON is wrapped in single quotes without escaping. A stored value that contains a
        // quote or backslash ends up as raw script text.
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    /**
     * 返回上一页，无上一页时关闭当前页面
     */
    public static void goBack(Activity act, WebView wvTask) {
        // Walks back in the WebView history when possible. On the first page it finishes the
        // Activity instead. No callback is sent in either case.
        if (wvTask != null && wvTask.canGoBack()) {
            wvTask.goBack();
        } else {
            act.finish();
        }
    }

    /**
     * 邀请好友接口
     */
    public static void goInviteFriends(Activity act, String functionName, WebView wvTask) {
        // Builds a LoginInfoModel holding only the three invite fields read from preferences.
        // totalInvite defaults to "0", not "".
        LoginInfoModel userInfoModel = new LoginInfoModel();
        SpHelper helper = SpHelper.getInstance();
        userInfoModel.recomCode = helper.getString(Constant.KEY_RECOMCODE, "");
        userInfoModel.recomQrCode = helper.getString(Constant.KEY_RECOM_QRCODE, "");
        userInfoModel.totalInvite = helper.getString(Constant.KEY_TOTALINVITE, "0");
        InviteFriendActivity.start(act, userInfoModel);
        noDataLoadUrl(functionName, wvTask);
    }

    /**
     * 微信小程序接口
     */
    public static void openWXMiniProgram(Activity act, String functionName, WebView wvTask) {
        // Creates the WeChat API with Constant.WEIXIN_APP_ID and asks it to open a fixed
        // mini-program path of the release build. The success callback is sent right after
        // sendReq, whatever the outcome of the request.
        IWXAPI api = WXAPIFactory.createWXAPI(act, Constant.WEIXIN_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        String path = "/pages/product/product?source=android";
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版

        api.sendReq(req);
        noDataLoadUrl(functionName, wvTask);
    }

    /**
     * 绑定手机号
     */
    public static void bindMobileNumber(Activity act, String functionName, WebView wvTask) {
        // Starts the screen with a plain Intent and replies at once. The callback therefore fires
        // before the user has bound anything.
        Intent intent = new Intent(act, BindPhoneActivity.class);
        act.startActivity(intent);
        noDataLoadUrl(functionName, wvTask);
    }

    /**
     * 修改手机号
     */
    public static void modifyPhoneNumber(Activity act, String functionName, WebView wvTask) {
        // Same pattern as bindMobileNumber: start ModifyPhoneActivity, then reply with status 1
        // straight away.
        Intent intent = new Intent(act, ModifyPhoneActivity.class);
        act.startActivity(intent);
        noDataLoadUrl(functionName, wvTask);
    }

    //返回根页面接口
    public static void gobackToRootViewController(Activity act, String functionName, String paramsData, WebView wvTask) {
        // Non-object params return with no callback, just as in callUp.
        if (!paramsData.startsWith("{")) {
            return;
        }
        String decodedParams = StringUtils.urlDecode(paramsData); //解码
        JsonObject paramsObj = new JsonParser().parse(decodedParams).getAsJsonObject();
        if (paramsObj.has("type")) {
            String type = paramsObj.get("type").getAsString();
            // UriUtils.getTabIndexByType maps the "type" string to a MainActivity tab. Without
            // "type", nothing happens and no callback is sent.
            int index = UriUtils.getTabIndexByType(type);
            MainActivity.startWithTab(act, index);
            noDataLoadUrl(functionName, wvTask);
        }

    }

    /**
     * Picks the MainActivity tab to open. Params that are not a JSON object fall back to tab 0.
     */
    public static void goHome(Activity act, String functionName, String paramsData, WebView wvTask) {
        int index = 0;
        if (!paramsData.startsWith("{")) {
            MainActivity.startWithTab(act, index);
            noDataLoadUrl(functionName, wvTask);
            return;
        }
        String decodedParams = StringUtils.urlDecode(paramsData); //解码
        JsonObject paramsObj = new JsonParser().parse(decodedParams).getAsJsonObject();
        if (paramsObj.has("index")) {
            // For example, {"index":2} opens tab 2, and a JSON object without "index" passes -1 to
            // startWithTab. A non-numeric "index" makes getAsInt throw, and that is not caught
            // here.
            index = paramsObj.get("index").getAsInt();

        } else {
            index = -1;
        }
        MainActivity.startWithTab(act, index);
        noDataLoadUrl(functionName, wvTask);
    }

    ///获取安全区域顶部高度接口
    public static void getFullScreenHeight(Activity act, String functionName, WebView wvTask) {
        JsonObject callData = new JsonObject();
        callData.addProperty("status", 1);
        JsonObject userData = new JsonObject();
        // The status bar height comes back in pixels and is converted to dp, which the page works
        // in. "bottom" is always reported as 0.
        int height = ImmersionBar.getStatusBarHeight(act);
        userData.addProperty("top", DensityUtil.px2dp(act, height));
        userData.addProperty("bottom", 0);
        callData.add("data", userData);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //定位
    public static void returnLocation(Activity act, String functionName, WebView wvTask) {
        // Relies on getLocation returning a two-element array of latitude then longitude. Both are
        // 0 when no fix is available, and the reply still carries status 1 in that case.
        double[] location = getLocation(act);
        double latitude = location[0];
        double longitude = location[1];
        JsonObject callData = new JsonObject();
        JsonObject userData = new JsonObject();
        userData.addProperty("latitude", latitude);
        userData.addProperty("longitude", longitude);
        callData.add("data", userData);
        callData.addProperty("status", 1);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //定位失败时返回空位置
    public static void returnNullLocation(String functionName, WebView wvTask) {
        // The failure counterpart of returnLocation: latitude, longitude and status are all 0.
        JsonObject callData = new JsonObject();
        JsonObject userData = new JsonObject();
        Integer zero = 0;
        userData.addProperty("latitude", zero);
        userData.addProperty("longitude", zero);
        callData.add("data", userData);
        callData.addProperty("status", zero);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString);
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //获取设备信息接口
    public static void getDeviceInfo(String functionName, WebView wvTask) {
        JsonObject callData = new JsonObject();
        callData.addProperty("status", 1);
        JsonObject userData = new JsonObject();
        // clientVersion, channel, clientType, productName and appSource are fixed literals. Only
        // the id, model and OS fields are read at run time.
        userData.addProperty("clientVersion", "2.4.1");
        userData.addProperty("channel", "android");
        userData.addProperty("clientType", "android");
        // The "imei" key is filled with DeviceUtils.getUUID, not with a hardware identifier read
        // here.
        userData.addProperty("imei", DeviceUtils.getUUID(BaseApplication.getAppContext()));
        userData.addProperty("deviceId", DeviceUtils.getDevice());
        userData.addProperty("manufacturer", Build.MANUFACTURER);
        userData.addProperty("productName", "mall");
        userData.addProperty("model", DeviceUtils.getModel());
        userData.addProperty("osVersion", DeviceUtils.getOSVersion());
        userData.addProperty("appSource", "OTHE");
        callData.add("data", userData);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //刷新更新购物车接口
    public static void reloadCart(String functionName, WebView wvTask) {
        // Performs no native work; it only answers status 1 so that the page's callback runs.
        noDataLoadUrl(functionName, wvTask);
    }

    //刷新更新用户信息
    public static void reloadUserInfo(final String functionName, final WebView wvTask) {

        // Sends an empty JSON object "{}" as the request body, with an application/json media
        // type.
        JsonElement requestData = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
        RequestManager.getInstance().getApiService().getUserInfo(body)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<Response<LoginInfoModel>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<LoginInfoModel> response) {
                        // A null body ends the flow silently, so the page's callback never runs.
                        if (response.body() == null) {
                            return;
                        }
                        // The BaseModel event is posted for every non-null body, before the result
                        // code is checked.
                        EventBusHelper.post(new BaseModel());
                        // Fresh fields are saved only when resultCode matches
                        // Constant.KEY_SUCCESS. getUserInfo is called either way, so on failure
                        // the page receives the previously stored values.
                        if (response.body().resultCode.equals(Constant.KEY_SUCCESS)) {
                            response.body().saveToSp(SpHelper.getInstance());
                        }
                        // The reply goes through getUserInfo, so its shop-URL check also applies
                        // here. A WebView that has left the shop pages gets no answer.
                        VmallWebViewUtils.getUserInfo(functionName, wvTask);
                    }

                    // Network errors are swallowed, which also leaves the page without a callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //关闭键盘
    public static void closeKeyword(Activity act, String functionName, WebView webView) {
        // peekDecorView returns null when the window has no decor view yet. In that case there is
        // nothing to hide, but the callback is still sent.
        View view = act.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        noDataLoadUrl(functionName, webView);
    }

    /**
     * 缓存数据
     */
    public static void setCacheData(String functionName, String paramsData, WebView wvTask) {
        // The editor is always applied and the success callback is always sent. This holds even
        // when params are null, lack "key" or "data", or cannot be stored.
        SharedPreferences.Editor editor = SpHelper.getInstance().getConfigEditor();
        if (paramsData != null) {
            /**解码*/
            String decodedParams = StringUtils.urlDecode(paramsData);
            JsonObject paramsObj = new JsonParser().parse(decodedParams).getAsJsonObject();
            if (paramsObj.has("key") && paramsObj.has("data")) {
                String key = null;
                key = paramsObj.get("key").getAsString();
                String value;
                try {
                    // Only a JSON array is stored, as its JSON text. For an object or a primitive,
                    // getAsJsonArray throws inside the try, the error is ignored, and the key
                    // keeps its old value. A parse error on the params themselves is outside that
                    // try and propagates.
                    value = paramsObj.get("data").getAsJsonArray().toString();//转成json
                    editor.putString(key, value);
                } catch (Exception e) {

                }
            }
        }
        editor.apply();
        noDataLoadUrl(functionName, wvTask);
    }

    /**
     * 获取缓存数据
     */
    public static void getCacheData(String functionName, String paramsData, WebView wvTask) {
        // Expects params with a "key". If "key" is missing, get returns null and getAsString
        // throws.
        String decodedParams = StringUtils.urlDecode(paramsData);
        JsonObject paramsObj = new JsonParser().parse(decodedParams).getAsJsonObject();
        String key = paramsObj.get("key").getAsString();
        SpHelper helper = SpHelper.getInstance();
        String value = helper.getString(key, "");
        JsonObject callData = new JsonObject();
        callData.addProperty("status", 1);
        // A missing or empty entry leaves out "data", so the page receives only {"status":1}. A
        // stored value that is not a JSON array makes the parse or getAsJsonArray throw.
        if (!TextUtils.isEmpty(value)) {
            JsonParser parser = new JsonParser();
            callData.add("data", parser.parse(value).getAsJsonArray());
        }
        //转义\和单引号，放进单引号的 js 字符串
        String resultData = callData.toString().replace("\\", "\\\\").replace("'", "\\'");
        String executeCallString = "javascript:+" + functionName + "('" + resultData + "')";
        wvTask.loadUrl(executeCallString);
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    /**
     * 缓存数据（新方法）
     */
    public static void setNewCacheData(String functionName, String paramsData, WebView wvTask) {
        android.content.SharedPreferences.Editor editor = SpHelper.getInstance().getConfigEditor();
        if (paramsData != null) {
            /** 解码*/
            try {
                // The single-argument URLDecoder.decode uses the platform default charset and
                // turns '+' into a space.
                paramsData = URLDecoder.decode(paramsData);
                JsonObject paramsObj = new JsonParser().parse(paramsData).getAsJsonObject();
                if (paramsObj.has("key") && paramsObj.has("data")) {
                    String key = paramsObj.get("key").getAsString();
                    String value;
                    // Objects and arrays are stored as their JSON text. Primitives are stored
                    // through getAsString, so a number 5 is stored as "5" and a string "abc" as
                    // abc without quotes. A JSON null value makes getAsString throw, and the catch
                    // below ignores it.
                    if (paramsObj.get("data") instanceof JsonObject || paramsObj.get("data").isJsonArray()) {
                        value = paramsObj.get("data").toString();
                    } else {
                        value = paramsObj.get("data").getAsString();
                    }

                    editor.putString(key, value);
                }
            } catch (Exception e) {

            }
        }
        editor.apply();
        noDataLoadUrl(functionName, wvTask);
    }

    /**
     * 获取缓存数据（新方法）
     */
    public static void getNewCacheData(String functionName, String paramsData, WebView wvTask) {
        String decodedParams = StringUtils.urlDecode(paramsData);
        JsonObject paramsObj = new JsonParser().parse(decodedParams).getAsJsonObject();
        // A missing "key" throws, just as in getCacheData.
        String key = paramsObj.get("key").getAsString();
        SpHelper helper = SpHelper.getInstance();
        String value = helper.getString(key, "");
        // The stored string is sent as the callback argument exactly as stored, with no status
        // wrapper and no escaping. This differs from getCacheData.
        String executeCallString = "javascript:+" + functionName + "('" + value + "')";
        wvTask.loadUrl(executeCallString);
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //获取系统通知开关状态
    public static void checkNotificationSetting(Activity act, String functionName, WebView wvTask) {
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("status", 1);
        JsonObject userData = new JsonObject();
        // The flag comes from NotificationsUtils.isNotificationEnabled and is sent as a JSON
        // boolean under "hasPermission".
        boolean isNotificationEnabled = NotificationsUtils.isNotificationEnabled(act);
        userData.addProperty("hasPermission", isNotificationEnabled);
        jsonBuilder.add("data", userData);
        String executeCallString = "javascript:+" + functionName + "('" + jsonBuilder.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //打开系统设置
    public static void goSystemSetting(Activity act, String functionName, WebView wvTask) {
        JsonObject callData = new JsonObject();
        Intent localIntent = new Intent();
        // Opens this app's own details page in system settings, built from the package name. The
        // reply carries status 1 and no "data" key.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri localUri = Uri.fromParts("package", act.getPackageName(), null);
        localIntent.setData(localUri);
        act.startActivity(localIntent);
        callData.addProperty("status", 1);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }


    /**
     * 关闭当前webview
     */
    public static void closeWebview(Activity act, String functionName, WebView wvTask) {
        JsonObject callData = new JsonObject();
        callData.addProperty("status", 1);
        // The callback is loaded before finish(), while the Activity is still running.
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
        act.finish();
    }

    /**
     * 无返回数据调用
     */
    public static void noDataLoadUrl(String functionName, WebView wvTask) {
        // The shared success reply. With callback cb it loads
        // javascript:+cb('{"status":1,"data":{}}'). An empty callback name leaves no function name
        // before the parentheses.
        JsonObject callData = new JsonObject();
        callData.addProperty("status", 1);
        callData.add("data", new JsonObject());
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    /**
     * 失败时无返回数据调用
     */
    public static void noFailDataLoadUrl(String functionName, WebView wvTask) {
        // Identical to noDataLoadUrl except that status is 0. It is not reached from loadWebView.
        JsonObject callData = new JsonObject();
        callData.addProperty("status", 0);
        callData.add("data", new JsonObject());
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    /**
     * webview基本设置
     */
    public static void initWebView(WebView webView) {
        // The suffix is appended to the WebView's existing user agent instead of replacing it.
        String userAgent = webView.getSettings().getUserAgentString();  //得到UA值
        webView.getSettings().setUserAgentString(userAgent + "/TinyShareShop_android/2.4.1 wimiMall");
        // JavaScript must stay enabled, because every reply in this class is delivered as a
        // javascript: URL.
        webView.getSettings().setJavaScriptEnabled(true);  //支持去执行JS
        webView.getSettings().setBuiltInZoomControls(false);//屏蔽默认x5 拖动放大
        webView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        webView.getSettings().setUseWideViewPort(true);//是否使用adlayout
        webView.getSettings().setSupportZoom(false); // 不支持放缩
        webView.getSettings().setLoadsImagesAutomatically(true);//支持图片大小缩放
        webView.getSettings().setDomStorageEnabled(true); //支持DOM缓存
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //https 页面可显示 http 图片等，不加载 http 脚本
    }

    /**
     * 获取当前位置的经纬度，获取不到时为0
     */
    public static double[] getLocation(Activity act) {
        double[] location = new double[2];
        boolean hasGpsPermission = EasyPermissions.hasPermissions(act, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasWifiPermission = EasyPermissions.hasPermissions(act, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManger = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);

        // With fine permission, both network and GPS fixes are considered. With only coarse
        // permission, the network fix is used, and only when that provider is enabled.
        if (hasGpsPermission) {
            boolean netStatus = locationManger.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean gpsStatus = locationManger.isProviderEnabled(LocationManager.GPS_PROVIDER);

            Location netLocation = null;
            Location gpsLocation = null;
            Location bestLocation = null;

            if (netStatus) {
                // This check runs only after fine permission was already confirmed, and only when
                // the network provider is enabled. If it ever fails, permissions are requested
                // with code 10001 and zeros are returned at once.
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    EasyPermissions.requestPermissions(act, "需要获取您的位置权限才能继续下面的操作，是否允许？"
                            , 10001, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    return location;
                }
                netLocation = locationManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (gpsStatus) {
                gpsLocation = locationManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            // When both fixes exist, the GPS fix is passed as the first argument, so it wins ties.
            // Otherwise whichever one is non-null is used.
            if (netLocation != null && gpsLocation != null) {
                bestLocation = getBetterLocation(gpsLocation, netLocation);
            } else {
                bestLocation = gpsLocation != null ? gpsLocation : netLocation;
            }

            if (bestLocation == null) {
                // The passive provider is the last resort when neither enabled provider had a
                // cached fix.
                bestLocation = locationManger.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }

            if (bestLocation != null) {
                location[0] = bestLocation.getLatitude();
                location[1] = bestLocation.getLongitude();
            }
        } else if (hasWifiPermission && locationManger.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Location bestLocation = null;
            bestLocation = locationManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (bestLocation != null) {
                location[0] = bestLocation.getLatitude();
                location[1] = bestLocation.getLongitude();
            }
        }

        return location;

    }

    /**
     * 取两次定位中精度更高的一个
     */
    private static Location getBetterLocation(Location newLocation, Location currentLocation) {
        // 精度值是误差半径，越小越准
        if (newLocation.getAccuracy() <= currentLocation.getAccuracy()) {
            return newLocation;
        }
        return currentLocation;
    }

}
