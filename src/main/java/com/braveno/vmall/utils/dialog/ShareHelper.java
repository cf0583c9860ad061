/*
 * Sends share content to QQ, Weibo and WeChat through their SDKs, and offers a local image to
 * other apps through the system share chooser. The instance entry point webViewShareToAll picks a
 * platform. For QQ and Weibo it first stores a share-type code in a field and creates the SDK
 * object, and the private sender then reads that code to decide which message fields to fill.
 * WeChat friend and moments shares run through one method that differs only in the scene value.
 * The info array is read by position: title, target URL, description and, for QQ only, an optional
 * image URL, while QQ and Weibo outcomes are reported as toasts.
 */
package com.braveno.vmall.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braveno.vmall.R;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微信 微博 qq第三方操作类
 */
public class ShareHelper {

    /**
     * Passed unchanged as the WeChat request scene. 0 sends to a chat session and 1 to the moments
     * timeline, matching the scene values of the WeChat SDK.
     */
    private static final int SHARE_TO_WX = 0;
    private static final int SHARE_TO_WXPY = 1;

    /**
     * Codes read by sendMultiMessageToWeibo: 1 builds an image plus fixed text, 2 a webpage card,
     * and 4 a text-only media object. Any other value sends an empty message, and
     * webViewShareToAll sets 2.
     */
    private int weibo_share_type;/**微博分享类型：图片形式、文本形式、网页形式*/

    /**
     * Codes read by doShareToQQ: 1 is a local image, 2 a webpage and 4 title-only text. Any other
     * value sends an empty bundle, and webViewShareToAll sets 2.
     */
    private int qq_share_type;/**qq分享类型：图片、网页、文字*/

    /**
     * Sent as cflag only in the QQ image branch; nothing in this class changes it from 0.
     */
    private int mExtarFlag = 0;/**qq图片时使用 */

    /**
     * Context for the SDK calls, toasts and resource lookups in the instance methods.
     */
    private Activity activity;
    /**
     * Recreated on every WeChat share in setWebViewToWXOrWXPY.
     */
    private IWXAPI iwxAPI;
    /** 微博分享操作类*/
    private IWeiboShareAPI mWeiboShareAPI = null;

    /**
     * Created in the QQ branch of webViewShareToAll. doShareToQQ calls it without a null check, so
     * it must be set first.
     */
    private Tencent qqTencent;

    /**
     * Only stores the activity; SDK objects are created per share.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 生成一个用于识别请求的唯一标记
     * @param type
     * @return
     */
    private String buildWeixinTransaction(final String type){
        // Appends the current millisecond time to the type, so "webpage" yields "webpage" followed
        // by the digits, and a null type yields just the digits. Two calls with the same type in
        // the same millisecond get the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
    }

    /**
     * 分享到QQ
     */
    private void doShareToQQ(String image, String[] webInfo, String content) {
        // Gives up with a toast before any bundle is built when QQ is missing or older than
        // isValidQQ accepts.
        if (!isValidQQ(this.activity)) {
            ToastMaker.show(this.activity, "您还没有安装QQ客户端哦!");
            return;
        }
        Bundle params = new Bundle();
        // Fills the bundle with string keys the QQ SDK reads. The webpage and text branches both
        // use req_type 1, and the image branch uses 5.
        switch (this.qq_share_type) {
            case 1:
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", image);
                params.putInt("cflag", mExtarFlag);
                break;
            case 2:
                // webInfo must hold title, target URL and summary at indexes 0 to 2. A null or
                // empty array leaves the bundle empty, yet shareToQQ is still called below.
                if (webInfo != null && webInfo.length != 0) {
                    params.putInt("req_type", 1);
                    params.putString("title", webInfo[0]);
                    params.putString("targetUrl", webInfo[1]);
                    params.putString("summary", webInfo[2]);//描述
                    // A fourth entry, when present and non-null, is the card image URL; otherwise
                    // a fixed logo URL is used.
                    if (webInfo.length > 3 && webInfo[3] != null) {
                        params.putString("imageUrl", webInfo[3]);
                    } else {
                        params.putString("imageUrl", "http://static.shop.example/ic_launcher_logo.png");
                    }

                    params.putInt("cflag", 0);
                }
                break;
            case 4:
                params.putInt("req_type", 1);
                params.putString("title", content);
                break;
        }
        // The listener turns the SDK's completion, error and cancel callbacks into toasts; no
        // result reaches the caller.
        this.qqTencent.shareToQQ(this.activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastMaker.show(ShareHelper.this.activity, "分享成功");
            }

            @Override
            public void onError(UiError error) {
                ToastMaker.show(ShareHelper.this.activity, "分享失败");
            }

            @Override
            public void onCancel() {
                ToastMaker.show(ShareHelper.this.activity, "分享已取消");
            }
        });
    }

    /********************************************** 共有方法 **************************************************************/

    /**
     * 验证qq版本
     * @param context
     * @return
     */
    public static boolean isValidQQ(Context context) {
        // Starts false and only turns true when the version test passes. An uninstalled package
        // makes getPackageInfo throw, which is caught and returns false.
        boolean isValIdqq = false;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            if (packageInfo == null) return false;
        } catch (Throwable e) {
            return isValIdqq;
        }
        // Each dot-separated part of versionName is parsed as an int, with non-numeric parts
        // counted as 0; for example, "8.9.1" becomes 8, 9, 1.
        final String[] allVersions = packageInfo.versionName.split("\\.");
        final int[] format = new int[allVersions.length];
        for (int i = 0; i < format.length; i++) {
            try {
                format[i] = Integer.parseInt(allVersions[i]);
            } catch (Throwable e) {
                format[i] = 0;
            }
        }
        // && binds tighter than ||, so this accepts major 5 or above, or major 4 with minor 6 or
        // above. "4.6.0" passes on the second test and "4.5" fails both, while "beta" parses to 0
        // and fails.
        if (format.length > 0 && format[0] >= 5 || format.length > 1 && format[0] >= 4 && format[1] >= 6)
            isValIdqq = true;
        return isValIdqq;
    }

    /**
     * 分享
     *
     * @param context               调用的activity
     * @param imagePath             图片路路径
     */
    public static void pictureShareToAll(Context context, String imagePath) {
        // Delegates with deposit and goods ID set to 0.
        pictureShareToAll(context, imagePath, 0, 0);
    }

    /**
     * 分享
     *
     * @param context               调用的activity
     * @param imagePath             图片路路径
     * @param deposit               扶持金额
     * @param goodsId               商品ID
     */

    public static void pictureShareToAll(Context context, String imagePath, int deposit, long goodsId) {
        // Passes null content, so the share carries no EXTRA_TEXT.
        pictureShareToAll(context, imagePath, deposit, goodsId, null);
    }

    /**
     * 分享
     *
     * @param context               调用的activity
     * @param imagePath             图片路路径
     * @param deposit               扶持金额
     * @param goodsId               商品ID*
     * @param content               分享的文字内容
     */
    public static void pictureShareToAll(Context context, String imagePath, int deposit, long goodsId, String content) {
        // Builds an ACTION_SEND intent with the file as EXTRA_STREAM and a fixed subject and
        // title, then lets the user pick the receiving app from a chooser.
        Intent intent = new Intent("android.intent.action.SEND");

        File f = new File(imagePath);

        intent.setType("image/jpg");
        // Uri.fromFile gives a file-scheme URI for the path as given; the file's existence is not
        // checked here.
        Uri u = Uri.fromFile(f);
        intent.putExtra(Intent.EXTRA_STREAM, u);
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享自微享铺子APP");
        intent.putExtra(Intent.EXTRA_TITLE, "我正在使用微享铺子APP");
        // Text is attached only when StringUtils.isNotEmpty accepts it.
        if (StringUtils.isNotEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT,content);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "微享铺子分享"));
    }



    /*****************************************************微博分享操作**********************************************/
    /**
     * 微博
     *
     * @param imagePath
     */
    private void sendMultiMessageToWeibo(String imagePath, String[] content, String contentIntent) {
        // AuthInfo combines the app key, a redirect URL and the requested permission scopes for
        // the single sign-on step.
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        SsoHandler mSsoHandler = new SsoHandler(activity, authInfo);
        // The authorization callbacks do nothing, so the share below proceeds without waiting for
        // or reading the authorization result.
        mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
            }

            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onCancel() {
            }
        });
        // 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        // Checks the activity's current intent for a Weibo response and maps the OK, cancel and
        // failure codes to toasts; any other code shows nothing.
        mWeiboShareAPI.handleWeiboResponse(activity.getIntent(), new IWeiboHandler.Response() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                switch (baseResponse.errCode) {
                    case WBConstants.ErrorCode.ERR_OK:
                        ToastMaker.show(ShareHelper.this.activity, "分享成功");
                        break;
                    case WBConstants.ErrorCode.ERR_CANCEL:
                        ToastMaker.show(ShareHelper.this.activity, "分享已取消");
                        break;
                    case WBConstants.ErrorCode.ERR_FAIL:
                        ToastMaker.show(ShareHelper.this.activity, "分享失败");
                        break;
                }
            }
        });
        // The app is registered with the Weibo client before the request is sent below.
        mWeiboShareAPI.registerApp();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject;
        // Branches on weibo_share_type. The content array is read by position: 0 is the title, 1
        // the action URL and 2 the description.
        switch (this.weibo_share_type) {
            case 1:
                imageObject = new ImageObject();
                // Case 1 decodes the file at imagePath; the BitmapDrawable round trip hands back
                // the same bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                BitmapDrawable bmpDraw = new BitmapDrawable(this.activity.getResources(), bitmap);
                Bitmap bmp = bmpDraw.getBitmap();
                imageObject.setImageObject(bmp);
                TextObject textObject = new TextObject();
                textObject.text = "我正在使用微享铺子APP";
                weiboMessage.textObject = textObject;
                weiboMessage.imageObject = imageObject;
                break;
            case 2:
                WebpageObject webpageObject = new WebpageObject();
                webpageObject.identify = Utility.generateGUID();
                webpageObject.title = content[0];
                webpageObject.description = content[2];

                // The logo_bg drawable is drawn onto a same-sized bitmap that is first filled
                // white, so transparent pixels end up white. That composite serves as both the
                // card thumbnail and the attached image.
                Bitmap shareBmp = BitmapFactory.decodeResource(this.activity.getResources(),R.drawable.logo_bg);
                Bitmap logoOnWhite= Bitmap.createBitmap(shareBmp.getWidth(), shareBmp.getHeight(), shareBmp.getConfig());
                Canvas canvas = new Canvas(logoOnWhite);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, logoOnWhite.getWidth(), logoOnWhite.getHeight(), paint);
                canvas.drawBitmap(shareBmp, 0, 0, null);
                webpageObject.setThumbImage(logoOnWhite);
                webpageObject.actionUrl = content[1];
                webpageObject.defaultText = "分享自微享铺子客户端";
                weiboMessage.mediaObject = webpageObject;

                imageObject = new ImageObject();
                imageObject.setImageObject(logoOnWhite);
                weiboMessage.imageObject = imageObject;
                break;
            // Case 4 places contentIntent in a text object set as mediaObject rather than
            // textObject.
            case 4:
                TextObject textObject1 = new TextObject();
                textObject1.text = contentIntent;
                weiboMessage.mediaObject = textObject1;
                break;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction is the current millisecond time as a string, with no prefix.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(this.activity, request);
    }

    /**
     * 微信朋友圈分享
     *
     * @param type 0分享给好友 1 分享到朋友圈
     */
    private void setWebViewToWXOrWXPY(int type,String[] info) {
        // A fresh API object is made per call. Without WeChat installed, the method toasts and
        // returns before reading info.
        iwxAPI = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID");
        if (!iwxAPI.isWXAppInstalled()) {
            ToastMaker.show(this.activity, "您还没有安装微信客户端哦!");
            return;
        }
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        // info supplies the URL at index 1, the title at 0 and the description at 2, so it needs
        // at least three entries.
        wxWebpageObject.webpageUrl = info[1];
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = info[0];
        wxMediaMessage.description = info[2];

        // Same white-backed logo composite as the Weibo webpage branch.
        Bitmap shareBmp = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.logo_bg);
        Bitmap logoOnWhite= Bitmap.createBitmap(shareBmp.getWidth(), shareBmp.getHeight(), shareBmp.getConfig());
        Canvas canvas = new Canvas(logoOnWhite);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, logoOnWhite.getWidth(), logoOnWhite.getHeight(), paint);
        canvas.drawBitmap(shareBmp, 0, 0, paint);
        // 缩略图压缩到 32KB 以内
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 90 and drops by 10 while the JPEG exceeds 32768 bytes; for example, 40
        // KB at 90 and 30 KB at 80 stops at 80. If the output is still over the limit at 10,
        // options reaches 0 and thumbData stays unset, whatever size the quality-0 output has.
        int options = 90;
        logoOnWhite.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        while (baos.size() > 32768 && options > 0) {
            options -= 10;
            baos.reset();
            logoOnWhite.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        if (options > 0) {
            wxMediaMessage.thumbData = baos.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildWeixinTransaction("webpage");
        req.message = wxMediaMessage;
        // scene is the caller's 0 or 1, from SHARE_TO_WX or SHARE_TO_WXPY.
        req.scene = type;
        // sendReq hands the request to WeChat; this method neither waits for nor reports the
        // outcome.
        iwxAPI.sendReq(req);
    }

    /**
     * webview分享所有平台
     * @param platform 分享平台
     * @param info
     * @return
     */
    public boolean webViewShareToAll(int platform,String[] info){
        // ShareConst values pick the platform. An unmatched value does nothing, and the method
        // returns true in every case.
        switch (platform){
            case ShareConst.SHARE_PLATFORM_WEIBO:
                //微博
                this.weibo_share_type = 2;
                this.mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this.activity, "YOUR_WEIBO_APP_KEY");
                if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                    sendMultiMessageToWeibo(null, info, null);
                } else {
                    ToastMaker.show(this.activity, "您还没安装新浪微博或版本过低");
                }
                break;
            case ShareConst.SHARE_PLATFORM_WEIXIN:
                //微信
                setWebViewToWXOrWXPY(SHARE_TO_WX,info);
                break;
            case ShareConst.SHARE_PLATFORM_WXPY:
                //朋友圈
                setWebViewToWXOrWXPY(SHARE_TO_WXPY,info);
                break;
            case ShareConst.SHARE_PLATFORM_QQ:
                //qq
                qq_share_type = 2;
                qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity);
                doShareToQQ(null,info,null);
                break;

        }
        return true;
    }
}
