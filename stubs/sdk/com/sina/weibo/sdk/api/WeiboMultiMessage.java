// Stand-in for the Sina Weibo share SDK 3.x WeiboMultiMessage (no registry serves the SDK).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
