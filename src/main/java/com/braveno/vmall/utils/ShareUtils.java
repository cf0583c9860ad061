/*
 * Builds a WeChat web-page message from title, description, link and thumbnail bytes, and sends it
 * through the SDK API object created for Constant.WEIXIN_APP_ID.
 */
package com.braveno.vmall.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page through WeChat: scene 0 a chat, 1 the moments.
 */
public class ShareUtils {

    public static void share(Activity activity, String title, String description, String webpageUrl, byte[] thumb, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.WEIXIN_APP_ID);
        // Without the WeChat app a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastMaker.show(activity, "您还没有安装微信客户端哦!");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // Without a thumbnail the page is shared plain.
        message.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag carries the current time, so each request gets its own tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 1 selects the timeline; 0 and any other value share to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
