/*
 * Bottom sheet offering WeChat session and moments shares plus cancel. The session and moments
 * rows call the listener's shareSession or shareTime and then dismiss, while cancel only
 * dismisses. The Builder passes the listener into the dialog in build().
 */
package com.braveno.vmall.utils.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;

public class ShareWXDialog extends BaseBottomDialog {

    /**
     * Needed only by the session and moments rows, which call it without a null check; cancel
     * works without it.
     */
    public OnRecordMessageListener onRecordMessageListener;

    public ShareWXDialog(Context context) {
        super(context);
    }


    @Override
    public void initContentView(FrameLayout flRoot) {
        // Inflated directly into flRoot, and the three text views are looked up from that root.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_wx, flRoot, true);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView shareSession = rootView.findViewById(R.id.tv_share_session);
        TextView shareTime = rootView.findViewById(R.id.tv_share_time);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each share row runs the listener before dismiss, inside the analytics hooks.
        shareSession.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onRecordMessageListener.shareSession();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareTime.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onRecordMessageListener.shareTime();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }



    /**
     * 微信好友及朋友圈分享的回调接口
     */
    public interface OnRecordMessageListener {
        public void shareSession();
        public void shareTime();
    }


    public static class Builder extends BaseDialog.BaseBuilder<ShareWXDialog> {

        public OnRecordMessageListener onRecordMessageListener;

        /**
         * Stores the listener; build() copies it onto a new dialog created from the builder's
         * context.
         */
        public Builder OnRecordMessageListener(OnRecordMessageListener onRecordMessageListener) {
            this.onRecordMessageListener = onRecordMessageListener;
            return this;
        }

        @Override
        public ShareWXDialog build() {
            ShareWXDialog dialog = new ShareWXDialog(context);
            dialog.onRecordMessageListener = onRecordMessageListener;
            return dialog;
        }

    }
}
