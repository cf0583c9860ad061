/*
 * Converts between dp and pixels using the display density, and reads screen metrics from the
 * context's resources.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDesity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values: density 2.75 and 10 dp give 27.5
        // + 0.5 = 28 px.
        return (int) (dp * getDesity(context) + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / getDesity(context) + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }
}
