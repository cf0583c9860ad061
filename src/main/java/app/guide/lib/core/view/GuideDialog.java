/*
 * Shows a full-screen dimmed overlay with a centered image over an activity and closes on any tap.
 * The constructor builds the whole view tree in code, so no layout file is needed. Builder keeps
 * only the activity and callback, and each call to show() creates and displays a new dialog.
 */
package app.guide.lib.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braveno.vmall.R;

import app.guide.lib.core.callback.GuideCallback;

/**
 * Full-screen operation guide over the activity; a tap anywhere closes it.
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        // An ARGB value with alpha 0x99 (153 of 255) over black, so the activity stays partly
        // visible under the overlay.
        root.setBackgroundColor(0x99000000);
        ImageView hint = new ImageView(activity);
        hint.setImageResource(R.drawable.card_icon);
        root.addView(hint, new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        // The transparent window background lets the dim root fill the screen with no dialog frame
        // around it. So does the MATCH_PARENT layout, which is set after setContentView.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static class Builder {

        public Activity activity;
        public GuideCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCallback(GuideCallback callback) {
            this.callback = callback;
            return this;
        }

        public GuideDialog show() {
            GuideDialog dialog = new GuideDialog(activity);
            dialog.show();
            return dialog;
        }
    }
}
