// Stand-in for the Sina Weibo share SDK 3.x WeiboException (no registry serves the SDK).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
