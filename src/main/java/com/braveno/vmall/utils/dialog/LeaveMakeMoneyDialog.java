/*
 * Full-screen prompt that shows a day's viewing figures and invites the user to share. The
 * constructor binds the views. showDialog applies a transparent full-screen window, shows it,
 * fills the counts from a CurrentDayViewInfoModel and installs the click handlers. The share row
 * reports onSuccess to the caller's SaveListener and leaves the dialog open. The later button
 * reports onFail and dismisses, and a tap on the outer cl_dialog area dismisses without a
 * callback.
 */
package com.braveno.vmall.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.card.model.CurrentDayViewInfoModel;
import com.braveno.vmall.utils.ScreenShoot;
import com.braveno.vmall.R;

public class LeaveMakeMoneyDialog extends Dialog {
    public Activity context;
    public TextView lookCount;
    public TextView biCount;
    public TextView moneyCount;
    public TextView buttonCount;
    public TextView laterTv;

    public LinearLayout llShare;
    public RelativeLayout lly;
    public ConstraintLayout clDialog;

    public DayShareDialog dayShareDialog;
    public ScreenShoot.SaveListener listener;


    public LeaveMakeMoneyDialog(Activity context, ScreenShoot.SaveListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_leave_make_money);
        setCanceledOnTouchOutside(true);
        lookCount = (TextView) findViewById(R.id.look_count);
        biCount = (TextView) findViewById(R.id.bi_count);
        moneyCount = (TextView) findViewById(R.id.money_count);
        buttonCount = (TextView) findViewById(R.id.button_count);
        laterTv=(TextView) findViewById(R.id.later_tv);
        llShare = findViewById(R.id.ll_share);
        clDialog = findViewById(R.id.cl_dialog);
        lly = findViewById(R.id.rl_main);
    }

    public void showDialog(CurrentDayViewInfoModel mDayViewinfo) {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Zero decor padding and a transparent background let the MATCH_PARENT window cover the
        // whole screen with only the layout visible.
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.mystyle_leave);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // Views are filled after show. The handlers below are installed on every call, so a later
        // call replaces the earlier ones.
        this.show();

        // Concatenating with an empty string turns each model value into text before setText.
        lookCount.setText(""+mDayViewinfo.getActivityCount());
        biCount.setText(""+mDayViewinfo.getViewMicroCorn());
        moneyCount.setText(""+mDayViewinfo.getShareExpectEarnings());
        // The plain share text is used when there is no share bonus or when the commission flag is
        // 1. Otherwise the bonus count is appended to the reward wording; for example, a
        // getShareMicroCorn of 5 puts 5 into that text.
        if(mDayViewinfo.getShareMicroCorn()==0||mDayViewinfo.getHasShareCommission()==1) {
            buttonCount.setText("分享给好友");
        }else {
            buttonCount.setText("分享给好友，额外奖励"+mDayViewinfo.getShareMicroCorn()+"微币");
        }
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sharing does not dismiss the dialog; the caller decides what happens after
                // onSuccess.
                listener.onSuccess();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        laterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Choosing later counts as a decline: onFail is reported before the dialog closes.
                listener.onFail();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        clDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps on the outer area close the dialog without notifying the listener.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 拦截内容区域点击，避免触发外层关闭
        lly.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
