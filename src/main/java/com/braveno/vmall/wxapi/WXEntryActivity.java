/*
 * Receives WeChat SDK callbacks through handleIntent, turns a successful login authorization into
 * a WeixinInfoModel sent as a local broadcast, and finishes after every request or response.
 */
package com.braveno.vmall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braveno.vmall.login.model.WeixinInfoModel;
import com.braveno.vmall.utils.Constant;

/**
 * 微信回调：授权登录的 code 以本地广播 "action_weixin_login" 发给 LoginActivity / UserInfoActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WEIXIN_APP_ID);
        // An intent the SDK cannot handle closes the activity at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the new callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled logins, and responses other than login such as share results, send
        // nothing and only finish.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            WeixinInfoModel weixinInfoModel = new WeixinInfoModel();
            weixinInfoModel.openId = authResp.openId;
            weixinInfoModel.code = authResp.code;
            weixinInfoModel.lang = authResp.lang;
            Intent intent = new Intent("action_weixin_login");
            intent.putExtra(WeixinInfoModel.KEY_WEIXIN_INFO_MODEL, weixinInfoModel);
            // A local broadcast reaches only receivers registered inside this app's process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
