/*
 * Places a BaseDialog's window full width at the screen bottom and hands the dialog_content frame
 * to the subclass.
 */
package com.braveno.vmall.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.braveno.vmall.R;

/**
 * A BaseDialog shown full width at the bottom of the screen; the subclass fills its content in
 * initContentView, called from this constructor.
 */
public abstract class BaseBottomDialog extends BaseDialog {

    public View dividerLine;

    public BaseBottomDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This runs inside the super constructor chain, before a subclass's own field
        // initializers; a subclass field with an initializer overwrites whatever initContentView
        // stored in it.
        initContentView((FrameLayout) findViewById(R.id.dialog_content));
    }

    public abstract void initContentView(FrameLayout flRoot);
}
