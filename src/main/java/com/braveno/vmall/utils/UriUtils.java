/*
 * Routes in-app command strings: one containing "createWebView" opens a web page whose address
 * follows "&url=", and "gobackToRootViewController" opens the main screen on tab 2; other strings
 * do nothing.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.braveno.vmall.MainActivity;
import com.braveno.vmall.html.X5WebActivity;

public class UriUtils {
    public static void finishUrl(String uri, Context context) {
        if (TextUtils.isEmpty(uri)) return;
        if (uri.contains("createWebView")){
            X5WebActivity.launch(context, getURL(uri), true);
        }else if (uri.contains("gobackToRootViewController")){
            MainActivity.startWithTab(context,2);
        }
    }
    public static int getTabIndexByType(String type) {
        // Type "1" and unknown types map to 0, "3" to 1, "2" to 2 and "4" to 3.
        switch (type) {
            case "1":
            default:
                return 0;
            case "2":
                return 2;
            case "3":
                return 1;
            case "4":
                return 3;
        }
    }
    public static String getURL(String uri){
        String url = "";
        if (StringUtils.isNotEmpty(uri) && uri.contains("&url=")){
                // The whole string is URL-decoded before splitting, and the result is the text
                // after the first "&url=" up to any second one.
                url = StringUtils.urlDecode(uri).split("&url=")[1].substring(0);
        }
        return url;
    }
}
