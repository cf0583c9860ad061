// Stand-in for the Sina Weibo share SDK 3.x Utility (no registry serves the SDK).
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
