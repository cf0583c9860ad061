/*
 * Sets up a title-less dialog on the dialog_base layout and binds its views with ButterKnife.
 * BaseBuilder holds the context and the cancelable flag that its subclasses apply to the dialogs
 * they build.
 */
package com.braveno.vmall.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braveno.vmall.R;

/**
 * Base of the share dialogs: the layout dialog_base (content, divider line, button bar), bound
 * through BaseDialog_ViewBinding, and the builder the subclasses extend.
 */
public class BaseDialog extends Dialog {

    public LinearLayout dialogBtnBar;

    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, and bind must come after it so the
        // layout's views exist to be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        ButterKnife.bind(this);
    }

    /**
     * Builds a dialog T for the context given with setContext.
     */
    public static abstract class BaseBuilder<T extends BaseDialog> {

        public Context context;
        public boolean cancelable;

        public BaseBuilder<T> setContext(Context context) {
            this.context = context;
            return this;
        }

        public abstract T build();

        public void initDefaultValue() {
            // cancelable stays false until this runs.
            cancelable = true;
        }

        public void initBaseProperties(T dialog) {
            dialog.setCancelable(cancelable);
            // One flag controls both the back key and taps outside the window.
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }
}
