/*
 * Holds the app's shared string constants: the shop base URL and the H5 address built from it,
 * WeChat and TalkingData ids, broadcast action names and the keys under which user data is stored
 * locally. The base URL comes from a string resource through the application context when the
 * class is first loaded, so that context must be ready before any field here is read.
 */
package com.braveno.vmall.utils;

import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseApplication;

public class Constant {


    /**
     * Read once, when the class is first initialized; it must stay above HOST and H5_HOST because
     * static fields are set in text order and both copy this value.
     */
    public static final String PRIDUCT_BASE_URL = BaseApplication.getAppContext().getResources().getString(R.string.SHOP_URL);

    // 线上环境地址
    public static String HOST = PRIDUCT_BASE_URL;

    /**
     * Plain concatenation with no separator, so the resource value needs a trailing slash for the
     * path to join correctly.
     */
    public static String H5_HOST = PRIDUCT_BASE_URL + "h5/micro-shop/#/";


    // 微信平台注册的appid
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    // appkey
    public static String WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_KEY";

    /**
     * action
     */

    public static String ACTION_WX_SUCCESS = "action_wx_success";
    /**
     * Action names used as intent actions, so sender and receiver must use the same constant.
     */
    public static String ACTION_WX_FAIL = "action_wx_fail";
    public static String ACTION_REQUEST_DATA = "action_request_data";
    public static String ACTION_REFRESH_CART = "action_refresh_cart";

    // TalkingData.app.Id
    public static String TALKINGDATA_APP_ID = "YOUR_TALKINGDATA_APP_ID";


    /**
     * sp保存的用户信息key
     */

    public static String KEY_WEIXIN_OPENID = "weixin_openid";
    public static String KEY_WEIXIN_CODE = "weixin_code";

    public static String KEY_WEIXIN_EXPIRES_IN = "weixin_expires_in";

    public static String KEY_WEIXIN_UNIONID = "weixin_unionid";

    public static String KEY_AD_GOODS = "key_ad_goods";

    /**
     * A separate key holds the debug token, so a debug token and a release token do not overwrite
     * each other.
     */
    public static String KEY_SP_TOKEN = "sp_token_key";
    public static String KEY_SP_TOKEN_DEBUG = "sp_token_key_debug";
    public static String KEY_USER_ID = "key_user_id";
    public static String KEY_USER_NAME = "key_user_name";
    public static String KEY_USER_NIKE_NAME = "key_user_nike_name";
    public static String KEY_USER_AVATER = "key_user_avater";
    public static String KEY_USER_PHONE = "key_user_phone";
    public static String KEY_USER_TYPE = "key_user_type";

    public static String KEY_IS_BIND_WEIXIN = "key_is_bind_weixin";
    public static String KEY_IS_REALNAME = "key_is_realname";

    public static String KEY_RECOM_QRCODE = "key_recomQrCode";
    public static String KEY_TOTALINVITE = "key_totalInvite";

    public static String KEY_RECOMCODE = "key_recomcode";
    public static String KEY_PAYPASSWORD_FLAG = "key_paypassword_flag";

    public static String KEY_USER_CARDNO = "key_userCardNo";
    public static String KEY_RECOMMENDER = "key_recommender";

    public static String KEY_WECHAT_NICKNAME = "key_wechat_nickname";


    public static String KEY_MCHTNO = "key_mchtNo";
    public static String KEY_EXTDATA = "key_extData";

    public static String KEY_ANDROID = "android";
    /**
     * Status codes are kept as strings, so compare them with equals rather than as numbers.
     */
    public static String KEY_SUCCESS = "1";
    public static String KEY_FAIL = "2";
    public static String KEY_TEST = "key_test";

    public static String KEY_AUTH = "auth";
    public static String ACTION_USER_LOGOUT = "action_user_logout";


    public static String KEY_CART_URL = "key_cart_url";

    public static String KEY_URL_ADDRESS = "key_url_address";

    public static String KEY_IS_GUIDE = "key_is_guide";
    public static String IS_FIRST_START = "first_start";
    public static String KEY_USER_HONE = "key_user_hone";

    public static String USER_PROTOCOL_TITLE = "用户协议";
}
