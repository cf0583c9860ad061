/*
 * Shows short toasts through one shared Toast that is created on the first call and later reused
 * by changing its text, so a new message replaces the shown one; blank messages are ignored.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMaker {
    private static Toast toast;

    public static void show(Context context, String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }

        if (toast == null) {
            try {
                toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                toast.setText(str);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    public static void show(Context context, int id) {
        show(context, context.getString(id));
    }


}
