/*
 * Bottom sheet with two share rows and a save-image row. Each click forwards to
 * OnRecordMessageListener as onShare(0), onShare(1) or onSaveImage and then dismisses, with
 * analytics calls at the start and end. The Builder carries the listener and a share type into
 * build(), where the type decides whether the save row shows.
 */
package com.braveno.vmall.utils.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;

public class ShareMakeMoneyDialog extends BaseBottomDialog {

    /**
     * Called on every row click without a null check, so it must be set before the rows are
     * tapped; the Builder sets it in build().
     */
    public OnRecordMessageListener onRecordMessageListener;
    public LinearLayout saveTv;
    public int shareType;

    public ShareMakeMoneyDialog(Context context) {
        super(context);
    }


    @Override
    public void initContentView(FrameLayout flRoot) {
        // Inflates the layout directly into flRoot. saveTv is assigned here, and setShareType
        // depends on it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_maike_money, flRoot, true);
        LinearLayout shareFirstLayout = rootView.findViewById(R.id.share_first_layout);
        LinearLayout shareSecondLayout = rootView.findViewById(R.id.share_second_layout);
        saveTv = rootView.findViewById(R.id.tv_save_layout);
        shareFirstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Analytics hooks open and close the click, and the listener runs before dismiss.
                VdsAgent.onClick(this, v);
                onRecordMessageListener.onShare(0);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareSecondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onRecordMessageListener.onShare(1);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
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

    /**
     * 0 shows the save row and 1 hides it; any other value leaves its visibility as it was. saveTv
     * must already be assigned by initContentView.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
        if (shareType == 0) {
            saveTv.setVisibility(View.VISIBLE);
        } else if (shareType == 1) {
            saveTv.setVisibility(View.GONE);
        }
    }

    /**
     * 分享及保存图片的回调接口
     */
    public interface OnRecordMessageListener {
        public void onShare(int type);
        public void onSaveImage();
    }


    public static class Builder extends BaseDialog.BaseBuilder<ShareMakeMoneyDialog> {

        public OnRecordMessageListener onRecordMessageListener;
        public int shareType;

        /**
         * Records the share type and the listener together; neither is applied until build().
         */
        public Builder OnRecordMessageListener(int shareType, OnRecordMessageListener onRecordMessageListener) {
            this.onRecordMessageListener = onRecordMessageListener;
            this.shareType = shareType;
            return this;
        }

        @Override
        public ShareMakeMoneyDialog build() {
            ShareMakeMoneyDialog dialog = new ShareMakeMoneyDialog(context);
            dialog.onRecordMessageListener = onRecordMessageListener;
            // setShareType reads saveTv, so this relies on the content view having been inflated
            // while the dialog was constructed.
            dialog.setShareType(shareType);
            return dialog;
        }

    }
}
