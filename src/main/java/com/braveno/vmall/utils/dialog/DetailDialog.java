/*
 * Bottom sheet for a message detail with cancel, share and save-image buttons. initContentView
 * inflates the layout into the parent frame supplied by BaseBottomDialog and wires the three
 * buttons. Share and save forward to the OnRecordMessageListener and then dismiss, while cancel
 * only dismisses. The listener is handed in through Builder, whose build copies it onto the new
 * dialog.
 */
package com.braveno.vmall.utils.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;

/**
 * 留言详情底部弹框  分享/保存/
 */
public class DetailDialog extends BaseBottomDialog {

    /**
     * Must be set before share or save is tapped, since both handlers call it without a null
     * check.
     */
    public OnRecordMessageListener onRecordMessageListener;
    public DetailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initContentView(FrameLayout parent) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail, parent, true);
        TextView cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv);
        TextView dialogShareTv = (TextView) rootView.findViewById(R.id.dialog_share_tv);
        TextView saveImgTv = (TextView) rootView.findViewById(R.id.dialog_save_img_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each click is reported to the GrowingIO agent first and to Sensors Analytics
                // last, around the dialog's own action.
                VdsAgent.onClick(this, v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialogShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs before dismiss, so the listener is called while the dialog is
                // still showing.
                onRecordMessageListener.onShare();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        saveImgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onRecordMessageListener.onSaveImage();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    public static class Builder extends BaseBuilder<DetailDialog> {
        public OnRecordMessageListener onRecordMessageListener;

        public Builder OnRecordMessageListener(OnRecordMessageListener listener) {
            this.onRecordMessageListener = listener;
            return this;
        }

        @Override
        public DetailDialog build() {
            // Only the listener is copied onto the dialog; no other builder property is applied
            // here.
            DetailDialog dialog = new DetailDialog(context);
            dialog.onRecordMessageListener = onRecordMessageListener;
            return dialog;
        }
    }

    /**
     * Callbacks for the two actions; each tap calls one of them and is followed by dismiss.
     */
    public interface OnRecordMessageListener {
        void onShare();
        void onSaveImage();
    }
}
