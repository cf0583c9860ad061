/*
 * Holds share platform settings, the icon and title lists shown by ShareDialog, and the integer
 * codes it uses for platforms and content types. images and shareTitles are index-aligned:
 * ShareDialog builds one item per icon and reads the title at the same index, so both need the
 * same length and order.
 */
package com.braveno.vmall.utils.dialog;

import com.braveno.vmall.R;

public class ShareConst {
    //微博
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "http://";
    /**
     * Comma-separated Weibo permission scopes, joined into one string.
     */
    public static final String WEIBO_SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    //根据资源文件id，存入数组
    public static final int[] images = new int[]{
            R.mipmap.share_ic_wechat,
            R.mipmap.share_ic_circle,
            R.mipmap.share_ic_weibo,
            R.mipmap.share_ic_qq,
    };

    //分享平台名称
    public static final String[] shareTitles = new String[]{
            "微信好友",
            "朋友圈",
            "微博",
            "QQ好友"
    };

    //微信相关
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID"; // 微信appid 申请的应用ID
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    // QQ接入参数
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

    /**
     * Platform codes handed to ShareDialog.ShareTypeListener; ShareDialog maps grid positions 0 to
     * 3 to WEIXIN, WXPY, WEIBO and QQ in that order.
     */
    public final static int SHARE_PLATFORM_WEIBO = 0;  // 分享到微博
    public final static int SHARE_PLATFORM_WEIXIN = 1; // 分享到微信
    public final static int SHARE_PLATFORM_WXPY = 2;   // 分享到微信朋友圈
    public static final int SHARE_PLATFORM_QQ = 3; // 分享到QQ

    /**
     * Content-type codes select which listener method ShareDialog calls; ShareDialog also treats 0
     * and 3 as picture shares.
     */
    public final static int SHARE_CONTENT_REPORT_LISTVIEW = 1; // 举报列表内容
    public final static int SHARE_CONTENT_YOLANDA_WEBVIEW = 2;   // 分享 webview链接
    public static final int SHARE_TEXT_STRING = 4; // 分享普通文本内容到好友
    public static final int SHARE_APP = 5; // 分享app 展示图
}
