/*
 * Shows a non-cancelable dialog from R.layout.dialog_first_launch and passes the user's choice to
 * the Callback. showDialog() must be called after construction, and it builds a new Dialog on
 * every call.
 */
package app.shared.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.braveno.vmall.R;

/**
 * First-start consent dialog: confirm goes on into the app, cancel leaves it.
 */
public class FirstLaunchDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public Activity activity;
    public Callback callback;
    public Dialog dialog;

    public FirstLaunchDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_first_launch);
        // Back and outside taps cannot close the dialog, so it ends only through one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.first_launch_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the callback runs with the
                // dialog already closed.
                dialog.dismiss();
                callback.onConfirm();
            }
        });
        dialog.findViewById(R.id.first_launch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onCancel();
            }
        });
        dialog.show();
    }
}
