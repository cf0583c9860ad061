// Stand-in for the Sina Weibo share SDK 3.x SendMultiMessageToWeiboRequest (no registry serves the SDK).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
