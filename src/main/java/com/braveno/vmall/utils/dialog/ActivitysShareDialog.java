/*
 * Shows a full-screen share poster for a push activity built from two model objects, saves a
 * snapshot of it to the gallery, then closes itself. The constructor inflates the layout and finds
 * each view. showDialog sizes the window, shows it with a loading dialog, and fills the QR code,
 * title, amounts and image. It then posts a task, run two seconds later, that draws the poster
 * through createViewBitmap, passes the bitmap and the caller's listener to ScreenShoot, and
 * dismisses both dialogs.
 */
package com.braveno.vmall.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braveno.vmall.card.model.RecommendPushModel;
import com.braveno.vmall.card.model.ShareUrlModel;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.LoadDialog;
import com.braveno.vmall.utils.QrCodeUtil;
import com.braveno.vmall.utils.ResizableImageView;
import com.braveno.vmall.utils.ScreenShoot;
import com.braveno.vmall.utils.ToastMaker;
import com.braveno.vmall.R;

public class ActivitysShareDialog extends Dialog {

    public ConstraintLayout lly;
    public TextView commissionAmount, exposureAmount, title;
    public ImageView image;
    public ResizableImageView imageCode;
    public LinearLayout llShare, llCheck;
    public Activity context;
    public ScreenShoot.SaveListener listener;

    public ActivitysShareDialog(Activity context, ScreenShoot.SaveListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_push_share);
        setCanceledOnTouchOutside(true);
        lly = findViewById(R.id.lly);
        image = findViewById(R.id.image);
        imageCode = findViewById(R.id.code);
        exposureAmount = findViewById(R.id.exposureAmount);
        commissionAmount = findViewById(R.id.commissionAmount);
        llCheck = findViewById(R.id.llCheck);
        llShare = findViewById(R.id.llShare);
        title = findViewById(R.id.title);
    }

    /**
     * 创建view的共享bitmap
     */
    public Bitmap createViewBitmap(View v) {
        Log.e("mReactRootView的宽高", "width:" + v.getWidth() + " height:" + v.getHeight());
        Bitmap bitmap = null;
        try {
            // Uses the view's current size; an unmeasured view has 0 width or height, createBitmap
            // throws, and null is returned for the caller to report.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.e("he", e.getMessage());
        }
        return bitmap;
    }


    /**
     * Both models must be non-null, and the call must come from a Looper thread because the
     * Handler below binds to it.
     */
    public void showDialog(RecommendPushModel recommendPushModel, ShareUrlModel shareUrlModel, int position) {

        final Window window = getWindow();
        if (window == null) {
            return;
        }
        // Zero decor padding plus MATCH_PARENT in both directions let the transparent window fill
        // the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.mystyle);
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        show();
        LoadDialog.show(context, "图片保存中");
        // The QR content is the share URL from shareUrlModel, used without decoding, with 500 and
        // the launcher icon as the other arguments.
        Bitmap mbitmap = QrCodeUtil.createQRCodeWithLogo(shareUrlModel.getViewShareUrl(), 500, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        imageCode.setImageBitmap(mbitmap);
        title.setText(recommendPushModel.getPushActivityTitle());
        // An amount of 0 hides its whole row with INVISIBLE, which keeps the row's space so the
        // poster layout does not shift; a non-zero amount gets a ￥ prefix.
        if (recommendPushModel.getExposureAmount() == 0) {
            llCheck.setVisibility(View.INVISIBLE);
        } else {
            exposureAmount.setText("￥" + recommendPushModel.getExposureAmount());
        }
        if (recommendPushModel.getCommissionAmount() == 0) {
            llShare.setVisibility(View.INVISIBLE);
        } else {
            commissionAmount.setText("￥" + recommendPushModel.getCommissionAmount());
        }
        GlideManage.load(image, recommendPushModel.getMediaUrl());
        //截图
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Two seconds after show() the poster has been laid out, so lly has a real size to
                // draw; the failure path toasts and closes both dialogs, as the success path does.
                Bitmap bitmap = createViewBitmap(lly);
                if (bitmap == null) {
                    ToastMaker.show(context, "生成图片出错");
                    LoadDialog.dismiss(context);
                    dismiss();
                    return;
                }
                ScreenShoot.saveImageToGallery(context, bitmap, listener);
                LoadDialog.dismiss(context);
                dismiss();
            }
        }, 2000);//时间为2 * 1000 ，2秒

    }
}
