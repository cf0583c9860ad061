// Stand-in for the Sina Weibo share SDK 3.x media object base type (no registry serves the SDK).
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
