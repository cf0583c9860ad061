/*
 * Reads screen width and the system status bar height, and pushes a view down by that height.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MetricsUtils {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimen.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Moves a title view below the (transparent) status bar.
     */
    public static void compatTitle(Context context, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only margin layout params are changed; a view not yet in a parent has none and is left
        // alone. Each call adds the height again.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
    }
}
