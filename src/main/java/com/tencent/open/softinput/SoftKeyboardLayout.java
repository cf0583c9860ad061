/*
 * Detects the soft keyboard during measurement and reports it to an attached listener. The layout
 * must live in an Activity, because its context is cast to one.
 */
package com.tencent.open.softinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

public class SoftKeyboardLayout extends RelativeLayout {

    public static final String TAG = SoftKeyboardLayout.class.getName();
    public Rect visibleRect = new Rect();

    public KeyboardListener listener;

    public interface KeyboardListener {
        public void onKeyboardShown(int keybordHeight);

        public void onKeyboardHidden();
    }

    protected SoftKeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        int top = visibleRect.top;
        int bottom = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The display height minus the visible frame's top and this view's height is taken as the
        // keyboard height. A display of 1920, top of 72 and height of 1000 give 848, which is
        // above 100, so the keyboard is reported as shown.
        int keybordHeight = bottom - top - height;
        // Nothing is reported without a listener or before the view has a height. The shown
        // callback receives the visible frame height minus vertical padding, not the computed gap.
        if (listener != null && height != 0) {
            if (keybordHeight > 100) {
                listener.onKeyboardShown(Math.abs(visibleRect.height()) - getPaddingBottom() - getPaddingTop());
            } else {
                listener.onKeyboardHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
