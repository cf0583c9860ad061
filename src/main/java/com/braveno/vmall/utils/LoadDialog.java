/*
 * Keeps at most one non-cancelable ProgressDialog in a static field; show builds or reuses it, and
 * dismiss closes and drops it.
 */
package com.braveno.vmall.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal loading dialog at a time: a second show updates the text, dismiss is safe at any time.
 */
public class LoadDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        // Non-activity contexts and finishing activities are ignored, since a dialog window needs
        // a live activity.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // A dialog whose owner activity is not this context is closed and dropped, so a new one is
        // built for this context.
        if (dialog != null && dialog.getOwnerActivity() != context) dismiss(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(msg);
        if (!dialog.isShowing()) dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
        dialog = null;
    }
}
