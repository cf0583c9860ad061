/*
 * Sets the activity window to open with the keyboard hidden and to resize its layout when the
 * keyboard shows.
 */
package com.braveno.vmall.http.common;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 输入法：打开页面时不弹出，弹出时调整布局大小
 */
public class ImeObserver {

    public static void observer(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
