// Stand-in for the Sina Weibo share SDK 3.x TextObject (no registry serves the SDK).
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
