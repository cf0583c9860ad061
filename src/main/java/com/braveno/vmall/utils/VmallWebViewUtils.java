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
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.login.BindPhoneActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.ModifyPhoneActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.personal.view.InviteFriendActivity;

import d.e.a.l;
import d.e.a.o;
import d.e.a.q;
import d.f.a.e_2;
import app.mvp.event.EventBusHelper;
import app.log.LogHelper;
import app.model.BaseModel;

import e.a.s;

import f.c0;
import f.w;

import java.net.URLDecoder;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

/**
 * H5接口工具类
 */

public class VmallWebViewUtils {

    public VmallWebViewUtils() {
    }


    public static void loadWebView(Activity activity, WebView webView, final String url) {
        Log.e("abc拦截url::", url);

        if (url.contains("callfunction://")) {
            String[] callFunctionParam = url.split("callback=");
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

    private static void logoutAccount(Activity activity) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.ACTION_REQUEST_DATA));

        SharedPreferences.Editor editor = SpHelper.getInstance().getConfigEditor();
        editor.clear();
        editor.apply();

        MainActivity.startWithTab(activity, 1);
        LoginActivity.start(activity);
        activity.finish();
    }

    //拨打电话
    public static void callUp(Activity act, String functionName, String paramsData, WebView wvTask) {
        if (!paramsData.startsWith("{")) {
            return;
        }
        String phoneNumber;
        String noticeString = StringUtils.urlEncode(paramsData);//解码
        o paramsObj = new q().c(noticeString).d();

        if (paramsObj.r("phoneNumber")) {
            phoneNumber = paramsObj.q("phoneNumber").f();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            act.startActivity(intent);
        }
        noDataLoadUrl(functionName, wvTask);
    }


    /**
     * 创建新页面
     */
    public static void createWebView(Context context, String functionName, String paramsData, WebView wvTask) {
        try {
            if (!paramsData.startsWith("{")) {
                return;
            }

            String noticeString = StringUtils.urlEncode(paramsData);//解码
            LogHelper.logInfo("最新url ---- " + noticeString);
            o paramsObj = new q().c(noticeString).d();
            LogHelper.logInfo("最新url ---- " + paramsObj);

            LogHelper.logInfo("最新url ---- " + paramsObj.r("url"));
            String url = paramsObj.q("url").f();
            LogHelper.logInfo("最新url ---- " + url);
            boolean needHeaderView = true;
            if (paramsObj.r("_webviewHead_")) {
                if (paramsObj.q("_webviewHead_").f().equals("1")) {
                    needHeaderView = false;
                }
            }
            X5WebActivity.launch(context, StringUtils.urlEncode(url), needHeaderView);
            noDataLoadUrl(functionName, wvTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取用户登录信息
     */
    public static void getUserInfo(String functionName, WebView wvTask) {
        o callData = new o();
        callData.m("status", 1);
        o userData = new o();
        SpHelper helper = SpHelper.getInstance();

        userData.n("token", helper.getToken());
        userData.n("userId", helper.getString(Constant.KEY_USER_ID, ""));
        userData.n("userName", helper.getString(Constant.KEY_USER_NAME, ""));
        userData.n("userHeadPic", helper.getString(Constant.KEY_USER_AVATER, ""));
        userData.n("userPhone", helper.getString(Constant.KEY_USER_PHONE, ""));
        userData.m("userType", helper.getInt(Constant.KEY_USER_TYPE, 0));
        userData.m("isBindWechat", helper.getInt(Constant.KEY_IS_BIND_WEIXIN, 0));
        userData.m("isRealName", helper.getInt(Constant.KEY_IS_REALNAME, 0));
        userData.n("recomQrCode", helper.getString(Constant.KEY_RECOM_QRCODE, ""));
        userData.n("totalInvite", helper.getString(Constant.KEY_TOTALINVITE, ""));
        userData.n("recomCode", helper.getString(Constant.KEY_RECOMCODE, ""));
        userData.n("userCardNo", helper.getString(Constant.KEY_USER_CARDNO, ""));
        userData.m("payPasswordFlag", helper.getInt(Constant.KEY_PAYPASSWORD_FLAG, 0));
        userData.n("mchtNo", helper.getString(Constant.KEY_MCHTNO, ""));
        userData.n("extData", helper.getString(Constant.KEY_EXTDATA, ""));
        callData.k("data", userData);
        // 只记录回调名，不记录令牌等用户数据
        LogHelper.logInfo("javascript:+" + functionName);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    /**
     * 返回上一页，无上一页时关闭当前页面
     */
    public static void goBack(Activity act, WebView wvTask) {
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
        LoginInfoModel userInfoModel = new LoginInfoModel();
        InviteFriendActivity.start(act, userInfoModel);
        noDataLoadUrl(functionName, wvTask);
    }

    /**
     * 微信小程序接口
     */
    public static void openWXMiniProgram(Activity act, String functionName, WebView wvTask) {
        IWXAPI api = WXAPIFactory.createWXAPI(act, Constant.WEIXIN_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        String path = "/pages/product/product?source=android";
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0; // 正式版

        api.sendReq(req);
        noDataLoadUrl(functionName, wvTask);
    }

    /**
     * 绑定手机号
     */
    public static void bindMobileNumber(Activity act, String functionName, WebView wvTask) {
        Intent intent = new Intent(act, BindPhoneActivity.class);
        act.startActivity(intent);
        noDataLoadUrl(functionName, wvTask);
    }

    /**
     * 修改手机号
     */
    public static void modifyPhoneNumber(Activity act, String functionName, WebView wvTask) {
        Intent intent = new Intent(act, ModifyPhoneActivity.class);
        act.startActivity(intent);
        noDataLoadUrl(functionName, wvTask);
    }

    //返回根页面接口
    public static void gobackToRootViewController(Activity act, String functionName, String paramsData, WebView wvTask) {
        if (!paramsData.startsWith("{")) {
            return;
        }
        String noticeString = StringUtils.urlEncode(paramsData); //解码
        o paramsObj = new q().c(noticeString).d();
        if (paramsObj.r("type")) {
            String type = paramsObj.q("type").f();
            int index = UriUtils.getTabIndexByType(type);
            MainActivity.startWithTab(act, index);
            noDataLoadUrl(functionName, wvTask);
        }

    }

    public static void goHome(Activity act, String functionName, String paramsData, WebView wvTask) {
        int index = 0;
        if (!paramsData.startsWith("{")) {
            MainActivity.startWithTab(act, index);
            noDataLoadUrl(functionName, wvTask);
            return;
        }
        String noticeString = StringUtils.urlEncode(paramsData); //解码
        o paramsObj = new q().c(noticeString).d();
        if (paramsObj.r("index")) {
            index = paramsObj.q("index").b();

        } else {
            index = -1;
        }
        MainActivity.startWithTab(act, index);
        noDataLoadUrl(functionName, wvTask);
    }

    ///获取安全区域顶部高度接口
    public static void getFullScreenHeight(Activity act, String functionName, WebView wvTask) {
        o callData = new o();
        callData.m("status", 1);
        o userData = new o();
        int height = e_2.f(act);
        userData.m("top", DensityUtil.px2dp(act, height));
        userData.m("bottom", 0);
        callData.k("data", userData);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //定位
    public static void returnLocation(Activity act, String functionName, WebView wvTask) {
        double[] location = getLocation(act);
        double latitude = location[0];
        double longitude = location[1];
        o callData = new o();
        o userData = new o();
        userData.m("latitude", latitude);
        userData.m("longitude", longitude);
        callData.k("data", userData);
        callData.m("status", 1);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //定位失败时返回空位置
    public static void returnNullLocation(String functionName, WebView wvTask) {
        o callData = new o();
        o userData = new o();
        Integer zero = 0;
        userData.m("latitude", zero);
        userData.m("longitude", zero);
        callData.k("data", userData);
        callData.m("status", zero);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString);
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //获取设备信息接口
    public static void getDeviceInfo(String functionName, WebView wvTask) {
        o callData = new o();
        callData.m("status", 1);
        o userData = new o();
        userData.n("clientVersion", "2.4.1");
        userData.n("channel", "android");
        userData.n("clientType", "android");
        userData.n("imei", DeviceUtils.getUUID(BaseApplication.getAppContext()));
        userData.n("deviceId", DeviceUtils.getDevice());
        userData.n("manufacturer", Build.MANUFACTURER);
        userData.n("productName", "mall");
        userData.n("model", DeviceUtils.getModel());
        userData.n("osVersion", DeviceUtils.getOSVersion());
        userData.n("appSource", "OTHE");
        callData.k("data", userData);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //刷新更新购物车接口
    public static void reloadCart(String functionName, WebView wvTask) {
        noDataLoadUrl(functionName, wvTask);
    }

    //刷新更新用户信息
    public static void reloadUserInfo(final String functionName, final WebView wvTask) {

        l requestData = new o();
        c0 body = c0.create(w.d("application/json"), requestData.toString());
        RequestManager.getInstance().getApiService().getUserInfo(body)
                .compose(RxUtils.applySchedulers())
                .subscribe(new s<Response<LoginInfoModel>>() {
                    @Override
                    public void onSubscribe(e.a.y.b_2 d) {

                    }

                    @Override
                    public void onNext(Response<LoginInfoModel> listEntity) {
                        if (listEntity.body() == null) {
                            return;
                        }
                        EventBusHelper.register(new BaseModel());
                        if (listEntity.body().resultCode.equals(Constant.KEY_SUCCESS)) {
                            listEntity.body().saveToSp(SpHelper.getInstance());
                        }
                        VmallWebViewUtils.getUserInfo(functionName, wvTask);
                    }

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
        SharedPreferences.Editor editor = SpHelper.getInstance().getConfigEditor();
        if (paramsData != null) {
            /**解码*/
            String noticeString = StringUtils.urlEncode(paramsData);
            o paramsObj = new q().c(noticeString).d();
            if (paramsObj.r("key") && paramsObj.r("data")) {
                String key = null;
                key = paramsObj.q("key").f();
                String value;
                try {
                    value = paramsObj.q("data").c().toString();//转成json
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
        String noticeString = StringUtils.urlEncode(paramsData);
        o paramsObj = new q().c(noticeString).d();
        String key = paramsObj.q("key").f();
        SpHelper helper = SpHelper.getInstance();
        String value = helper.getString(key, "");
        o callData = new o();
        callData.m("status", 1);
        if (!TextUtils.isEmpty(value)) {
            q parser = new q();
            callData.k("data", parser.c(value).c());
        }
        //解决\引号问题
        String resultData = callData.toString().replace("\\", "");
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
                paramsData = URLDecoder.decode(paramsData);
                o paramsObj = new q().c(paramsData).d();
                if (paramsObj.r("key") && paramsObj.r("data")) {
                    String key = paramsObj.q("key").f();
                    String value;
                    if (paramsObj.q("data") instanceof o) {
                        value = paramsObj.q("data").d().f();
                    } else {
                        value = paramsObj.q("data").f();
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
        String noticeString = StringUtils.urlEncode(paramsData);
        o paramsObj = new q().c(noticeString).d();
        String key = paramsObj.q("key").f();
        SpHelper helper = SpHelper.getInstance();
        String value = helper.getString(key, "");
        String executeCallString = "javascript:+" + functionName + "('" + value + "')";
        wvTask.loadUrl(executeCallString);
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //获取系统通知开关状态
    public static void checkNotificationSetting(Activity act, String functionName, WebView wvTask) {
        o jsonBuilder = new o();
        jsonBuilder.m("status", 1);
        o userData = new o();
        boolean isNotificationEnabled = NotificationsUtils.isNotificationEnabled(act);
        userData.l("hasPermission", isNotificationEnabled);
        jsonBuilder.k("data", userData);
        String executeCallString = "javascript:+" + functionName + "('" + jsonBuilder.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    //打开系统设置
    public static void goSystemSetting(Activity act, String functionName, WebView wvTask) {
        o callData = new o();
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri localUri = Uri.fromParts("package", act.getPackageName(), null);
        localIntent.setData(localUri);
        act.startActivity(localIntent);
        callData.m("status", 1);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }


    /**
     * 关闭当前webview
     */
    public static void closeWebview(Activity act, String functionName, WebView wvTask) {
        o callData = new o();
        callData.m("status", 1);
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
        act.finish();
    }

    /**
     * 无返回数据调用
     */
    public static void noDataLoadUrl(String functionName, WebView wvTask) {
        o callData = new o();
        callData.m("status", 1);
        callData.k("data", new o());
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    /**
     * 失败时无返回数据调用
     */
    public static void noFailDataLoadUrl(String functionName, WebView wvTask) {
        o callData = new o();
        callData.m("status", 0);
        callData.k("data", new o());
        String executeCallString = "javascript:+" + functionName + "('" + callData.toString() + "')";
        wvTask.loadUrl(executeCallString); //最终执行的状态
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, executeCallString);
    }

    /**
     * webview基本设置
     */
    public static void initWebView(WebView webView) {
        String etag = webView.getSettings().b();  //得到UA值
        webView.getSettings().B(etag + "/TinyShareShop_android/2.4.1 wimiMall");
        webView.getSettings().q(true);  //支持去执行JS
        webView.getSettings().y(false);//屏蔽默认x5 拖动放大
        webView.getSettings().i(true);//缩放至屏幕大小
        webView.getSettings().m(true);//是否使用adlayout
        webView.getSettings().h(false); // 不支持放缩
        webView.getSettings().n(true);//支持图片大小缩放
        webView.getSettings().t(true); //支持DOM缓存
        webView.getSettings().l("utf-8");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().u(0);  //支持https和http混用的解决办法
    }

    /**
     * 获取当前位置的经纬度，获取不到时为0
     */
    public static double[] getLocation(Activity act) {
        double[] location = new double[2];
        boolean hasGpsPermission = EasyPermissions.a(act, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasWifiPermission = EasyPermissions.a(act, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManger = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);

        if (hasGpsPermission) {
            boolean netStatus = locationManger.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean gpsStatus = locationManger.isProviderEnabled(LocationManager.GPS_PROVIDER);

            Location netLocation = null;
            Location gpsLocation = null;
            Location bestLocation = null;

            if (netStatus) {
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    EasyPermissions.e(act, "需要获取您的位置权限才能继续下面的操作，是否允许？"
                            , 10001, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    return location;
                }
                netLocation = locationManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (gpsStatus) {
                gpsLocation = locationManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (netLocation != null && gpsLocation != null) {
                bestLocation = getBetterLocation(gpsLocation, netLocation);
            }

            if (bestLocation == null) {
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
