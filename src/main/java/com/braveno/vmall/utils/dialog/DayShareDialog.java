/*
 * Shows a centred dialog with an image loaded from a URL and lets the user either save the
 * dialog's content to the gallery or close it. The constructor wires the close button to this
 * class's onClick. showDialog wires the save button, which draws the container into a bitmap
 * through createViewBitmap and hands it to ScreenShoot. Both click handlers also report to
 * analytics trackers.
 */
package com.braveno.vmall.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.ScreenShoot;
import com.braveno.vmall.utils.ToastMaker;
import com.braveno.vmall.R;

public class DayShareDialog extends Dialog implements View.OnClickListener {
    public FrameLayout fly;
    public ImageView close, code;
    public TextView save;
    public Activity context;

    /**
     * Registers this as the close button's listener; the save button gets its listener only when
     * showDialog runs.
     */
    public DayShareDialog(Activity context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_day_share);
        setCanceledOnTouchOutside(true);
        fly = findViewById(R.id.fly);
        close = findViewById(R.id.close);
        save = findViewById(R.id.save);
        code = findViewById(R.id.code);
        close.setOnClickListener(this);
    }

    /**
     * 创建view的共享bitmap
     */
    public Bitmap createViewBitmap(View v) {
        Log.e("mReactRootView的宽高", "width:" + v.getWidth() + " height:" + v.getHeight());
        Bitmap bitmap = null;
        try {
            // An unmeasured view has 0 size, createBitmap throws, and the caught exception leaves
            // null.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.e("he", e.getMessage());
        }
        return bitmap;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showDialog(String url) {

        final Window window = getWindow();
        if (window == null) {
            return;
        }
        // Unlike the poster dialogs, the window keeps the layout's own size and is only centred.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.mystyle);
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        show();
        GlideManage.load(code, url);

        // Each call replaces the save listener. Saving runs when the user taps, after the dialog
        // has been laid out, so no delay is needed before drawing.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bitmap bitmap = createViewBitmap(fly);
                // If drawing fails, the dialog stays open after the toast so the user can tap save
                // again.
                if (bitmap == null) {
                    ToastMaker.show(context, "生成图片出错");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // This overload takes no listener, and the dialog closes right after it returns.
                ScreenShoot.saveImageToGallery(context, bitmap);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
