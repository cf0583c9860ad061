/*
 * Full-screen transparent dialog that shows a "+" count from the day's view-info model. When its
 * share row is tapped, it calls the SaveListener's onSuccess and dismisses. The constructor wires
 * the layout and views, and showDialog styles the window, shows it, then fills in the text and
 * click handler.
 */
package com.braveno.vmall.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;
import com.braveno.vmall.card.model.CurrentDayViewInfoModel;
import com.braveno.vmall.utils.ScreenShoot;

public class ShareSuccessDialog extends Dialog {

    public ScreenShoot.SaveListener listener;
    public TextView lookCount;
    public Activity context;
    public LinearLayout llShare;
    /**
     * setContentView runs before findViewById so both views resolve; touching outside the content
     * closes the dialog.
     */
    public ShareSuccessDialog(Activity context,ScreenShoot.SaveListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_share_success);
        setCanceledOnTouchOutside(true);
        lookCount = findViewById(R.id.tv_look_count);
        llShare  = findViewById(R.id.ll_share);
    }

    /**
     * Without a window, nothing is shown. Padding, transparent background, animation and
     * full-screen centred size are all set before show().
     */
    public void showDialog(CurrentDayViewInfoModel info){
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        View decor = dialogWindow.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        Drawable d = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        dialogWindow.setBackgroundDrawable(d);
        dialogWindow.setWindowAnimations(R.style.mystyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        show();
        // The value is appended to "+", so 12 gives "+12". The click listener is replaced on each
        // call.
        lookCount.setText("+"+info.getShareMicroCorn());
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onSuccess();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
