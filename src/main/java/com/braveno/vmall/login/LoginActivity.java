/*
 * Offers three ways on: phone login in PhoneLoginActivity, WeChat authorisation, or skipping to
 * MainActivity without logging in. WeChat login works in two steps. First, startWeixinLogin sends
 * an authorisation request to the WeChat app. Then the receiver registered in initView takes an
 * action_weixin_login local broadcast and passes its code to the presenter, which calls
 * navigateToBindPhone or onSuccess. The is_flag extra, read into returnToCaller, is carried into
 * the follow-up screens and decides whether a successful login opens MainActivity or only closes
 * this screen. A static weak reference lets other screens close it through finishIfOpen.
 */
package com.braveno.vmall.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.login.model.WeixinInfoModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.ToastMaker;

import app.login.mvp.LoginPresenter;
import app.login.mvp.LoginView;

import java.lang.ref.WeakReference;

/**
 * 登录界面
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    /**
     * Set in initView; the reference is weak so this static field does not keep a destroyed screen
     * in memory.
     */
    public static WeakReference<LoginActivity> instance = null;

    public boolean returnToCaller = false;

    /**
     * Does nothing when no instance has been created yet or it has already been collected.
     */
    public static void finishIfOpen() {
        if (instance != null && instance.get() != null) {
            instance.get().finish();
        }
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    public static void startWithFlag(Context ctx, boolean returnToCaller) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        // Read back in initView under the same key; it defaults to false when start() is used
        // instead.
        intent.putExtra("is_flag", returnToCaller);
        ctx.startActivity(intent);
    }

    @OnClick({R.id.phone_login_button, R.id.wechat_login_button, R.id.btn_skip})
    public void goLogin(View view) {
        switch (view.getId()) {
            case R.id.phone_login_button:
                PhoneLoginActivity.launch(getContext(), returnToCaller);
                break;
            case R.id.wechat_login_button:
                startWeixinLogin();
                break;
            case R.id.btn_skip:
                // The login state is cleared before the main screen opens, and finish keeps Back
                // from returning here.
                SpHelper.getInstance().setNotLogin();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        compatStatusBar(false, "#00ffffff");
        instance = new WeakReference<>(this);
        // Registered for the whole life of the screen and unregistered in onDestroy, so a WeChat
        // result that arrives while this screen exists reaches the presenter.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(weixinLoginReceiver, new IntentFilter("action_weixin_login"));
        if (getIntent() != null) {
            returnToCaller = getIntent().getBooleanExtra("is_flag", false);
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weixinLoginReceiver);
    }

    public BroadcastReceiver weixinLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // The broadcast must carry a WeixinInfoModel under this key; only its code field is
            // passed on.
            WeixinInfoModel weixinInfoModel = intent.getParcelableExtra("key_weixin_info_model");
            presenter.loginWithWeChat(weixinInfoModel.code);
        }
    };

    @Override
    public void onCheckMobileResult(int result) {

    }

    @Override
    public void onSmsCodeSent() {

    }

    /**
     * 微信登录
     */
    public void startWeixinLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WEIXIN_APP_ID);
        // The app id is registered before any request is sent; if WeChat is not installed, a toast
        // is shown and nothing is sent.
        api.registerApp(Constant.WEIXIN_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastMaker.show(this, "请先安装微信!");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user-info scope; WeChat returns state unchanged in its
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "qinniu_wx_login";
        api.sendReq(req);
    }

    @Override
    public void navigateToBindPhone() {
        // After a WeChat login without a phone, the phone-binding screen opens with the same
        // returnToCaller.
        BindPhoneActivity.launchWithFlag(LoginActivity.this, returnToCaller);
    }

    @Override
    public void onSuccess() {

        // returnToCaller false: refresh the cart and open the main screen. returnToCaller true: only
        // ask for data again, then close so the previous screen resumes.
        if (!returnToCaller) {
            //刷新购物车
            LocalBroadcastManager.getInstance(LoginActivity.this)
                    .sendBroadcast(new Intent(Constant.ACTION_REFRESH_CART));
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        } else {
            //请求数据
            LocalBroadcastManager.getInstance(LoginActivity.this)
                    .sendBroadcast(new Intent(Constant.ACTION_REQUEST_DATA));
        }
        LoginActivity.this.finish();
    }
}
