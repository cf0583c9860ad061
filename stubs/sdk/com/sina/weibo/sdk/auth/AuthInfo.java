// Stand-in for the Sina Weibo share SDK 3.x AuthInfo (no registry serves the SDK).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
