/*
 * Shows a full-screen share poster built from a URL-encoded JSON string, saves a snapshot of it to
 * the gallery, then closes itself. The constructor inflates the layout and looks up every view
 * once. showDialog shows the window and a loading dialog, decodes the JSON, and fills the images,
 * QR code, prices and status-dependent sections. It then posts a task that runs two seconds later,
 * draws the poster container through createViewBitmap and hands the bitmap to ScreenShoot with the
 * caller's listener. That task dismisses both dialogs whether or not the bitmap was made.
 */
package com.braveno.vmall.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.LoadDialog;
import com.braveno.vmall.utils.QrCodeUtil;
import com.braveno.vmall.utils.ScreenShoot;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;
import com.braveno.vmall.utils.multi_image_selector.utils.TimeUtils;
import com.braveno.vmall.R;

public class ActivityShareDialog extends Dialog {


    /**
     * Root container of the poster; what it draws is what gets saved.
     */
    public LinearLayout lly;
    public TextView discountAmount, goodsAmount, goodsName, userName, activityBeginTime, priceTv;
    public ImageView image, photoIv, imageCode, image2;
    /**
     * showDialog makes one of these two sections visible, chosen by activityStatus.
     */
    public LinearLayout notBegin;
    public FrameLayout begining;
    public Activity context;
    /**
     * Passed through to ScreenShoot.saveImageToGallery so the caller hears the outcome of the
     * save.
     */
    public ScreenShoot.SaveListener listener;
    public DayShareDialog dayShareDialog;

    /**
     * The Activity is also the context for the loading dialog, toasts and resource lookups; every
     * view field is filled here, so all of them are usable before showDialog runs.
     */
    public ActivityShareDialog(Activity context, ScreenShoot.SaveListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_activity_share);
        setCanceledOnTouchOutside(true);
        lly = findViewById(R.id.lly);
        image = findViewById(R.id.image);
        priceTv = findViewById(R.id.priceTv);
        image2 = findViewById(R.id.image2);
        goodsName = findViewById(R.id.goods_name);
        photoIv = findViewById(R.id.photo_iv);
        userName = findViewById(R.id.userName);
        imageCode = findViewById(R.id.imageCode);
        goodsAmount = findViewById(R.id.goodsAmount);
        discountAmount = findViewById(R.id.discountAmount);
        notBegin = findViewById(R.id.notBegin);
        begining = (FrameLayout) findViewById(R.id.begining);
        activityBeginTime = findViewById(R.id.activityBeginTime);
    }

    /**
     * 创建view的共享bitmap
     */
    public Bitmap createViewBitmap(View v) {
        Log.e("mReactRootView的宽高", "width:" + v.getWidth() + " height:" + v.getHeight());
        Bitmap bitmap = null;
        try {
            // The bitmap takes the view's current laid-out size; a view not yet measured has 0
            // width or height, createBitmap then throws, and the catch leaves null, which callers
            // treat as failure.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.e("he", e.getMessage());
        }
        return bitmap;
    }


    /**
     * Must be called on a thread with a Looper, because the Handler below binds to the calling
     * thread; the JSON must hold an object under "data" or parsing throws after the dialog and the
     * loading indicator are already showing.
     */
    public void showDialog(String json) {

        final Window window = getWindow();
        if (window == null) {
            return;
        }
        // Zero decor padding plus MATCH_PARENT width and height make the transparent window cover
        // the whole screen.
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
        // The whole payload is URL-decoded once here, and each string field is decoded again where
        // it is read.
        String s = StringUtils.urlDecode(json);
        JsonParser parser = new JsonParser();
        JsonObject root = parser.parse(s).getAsJsonObject();
        JsonObject dataObj = root.get("data").getAsJsonObject();
        if (dataObj.has("goodsPic")) {
            GlideManage.load(image, StringUtils.urlDecode(dataObj.get("goodsPic").getAsString()));
            GlideManage.load(image2, StringUtils.urlDecode(dataObj.get("goodsPic").getAsString()));
        }
        if (dataObj.has("url")) {
            // The url field is decoded twice before it becomes the QR content; 500 and the
            // launcher icon are passed as the remaining arguments.
            Bitmap mbitmap = QrCodeUtil.createQRCodeWithLogo(StringUtils.urlDecode(StringUtils.urlDecode(dataObj.get("url").getAsString())), 500, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            imageCode.setImageBitmap(mbitmap);
        }
        // The avatar comes from the stored user setting rather than the JSON, with
        // ic_default_avatar passed for both fallback images.
        String url = SpHelper.getInstance().getString(Constant.KEY_USER_AVATER, "");
        GlideManage.circlemage(context, photoIv, url, R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar);

        if (dataObj.has("goodsName")) {
            goodsName.setText(StringUtils.urlDecode(dataObj.get("goodsName").getAsString()));
        }

        if (dataObj.has("goodsAmount")) {
            goodsAmount.setText(String.format("%s %s", "¥", StringUtils.urlDecode(dataObj.get("goodsAmount").getAsString())));
            // OR-ing in the strike-through flag keeps the paint's existing flags.
            goodsAmount.getPaint().setFlags(goodsAmount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (dataObj.has("productBargainPrice")) {
            priceTv.setText(String.format("%s %s", "¥", StringUtils.urlDecode(dataObj.get("productBargainPrice").getAsString())));
        }
        if (dataObj.has("mchtName") && dataObj.has("productBargainPrice")) {
            String userStr = " 发现好物！帮我砍到  ";
            // The amount shown here comes from "productBargainPrice", so the branch needs it as
            // well as "mchtName".
            String dayUsername = String.format("%s %s %s", userStr, StringUtils.urlDecode(dataObj.get("productBargainPrice").getAsString()), " 元吧");
            SpannableString msp = new SpannableString(dayUsername);
            // Index 10 falls on the first of the two trailing spaces of the 12-character prefix,
            // and length() - 3 stops before " 元吧", so the colour and the 1.4x size cover the price
            // with its padding; for price "9.9" the text has 20 characters and the spans cover
            // indices 10 through 16.
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#F4564A")), 10, msp.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            msp.setSpan(new RelativeSizeSpan(1.4f), 10, msp.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            userName.setText(msp);
        }
        if (dataObj.has("activityStatus")) {
            String type = dataObj.get("activityStatus").getAsString();
            // A status string not listed below leaves status at -1, which matches no case, so both
            // sections keep their layout defaults; "over" and "bargained" map to 3 and 2, whose
            // cases also change nothing.
            int status = -1;
            switch (type) {
                case "notBegin":
                    status = 0;
                    break;
                case "begining":
                    status = 1;
                    break;
                case "over":
                    status = 3;
                    break;
                case "bargained":
                    status = 2;
                    break;
            }
            switch (status) {
                case 0:
                    image.setVisibility(View.VISIBLE);
                    notBegin.setVisibility(View.VISIBLE);
                    begining.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    if (dataObj.has("discountAmount")) {
                        discountAmount.setText(String.format("%s %s", "¥", StringUtils.urlDecode(dataObj.get("discountAmount").getAsString())));
                    }
                    if (dataObj.has("activityBeginTime")) {
                        // activityBeginTime must be a numeric string; otherwise Long.parseLong
                        // throws NumberFormatException, and the dialog and the loading indicator
                        // stay open.
                        String sd = TimeUtils.formatDate(Long.parseLong(dataObj.get("activityBeginTime").getAsString()));
                        activityBeginTime.setText(sd + " 开抢");
                    }

                    break;
                case 1:
                    notBegin.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    begining.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    // In the running state the discountAmount view shows the bargain price, not a
                    // discount.
                    if (dataObj.has("productBargainPrice")) {
                        discountAmount.setText(String.format("%s %s", "¥", StringUtils.urlDecode(dataObj.get("productBargainPrice").getAsString())));
                    }
                    break;
                case 2:
                    break;
                case 3:
                    break;
            }
        }

        //截图
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs two seconds after show(), when the poster has been laid out and lly
                // has a real size; images set above appear only if they are drawn by then.
                Bitmap bitmap = createViewBitmap(lly);
                // On failure the user gets a toast, and both dialogs close just as they do after a
                // save.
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
