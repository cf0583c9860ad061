// Stand-in for the Sina Weibo share SDK 3.x BaseResponse (no registry serves the SDK).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
