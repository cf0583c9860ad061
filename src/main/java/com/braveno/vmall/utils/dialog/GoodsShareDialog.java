/*
 * Builds a product share poster and saves it to the gallery. The constructor binds the poster
 * views. showDialog shows a full-screen transparent window with a loading indicator and fills the
 * views from the data object of URL-encoded JSON. After 2000 ms it snapshots the ll_main layout
 * with createViewBitmap and passes the bitmap to ScreenShoot.saveImageToGallery with the caller's
 * SaveListener. Whether or not the snapshot succeeds, the loading indicator and the dialog are
 * then dismissed.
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
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.LoadDialog;
import com.braveno.vmall.utils.QrCodeUtil;
import com.braveno.vmall.utils.ScreenShoot;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;
import com.braveno.vmall.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GoodsShareDialog extends Dialog {
    public Activity context;
    public ImageView image;
    public ImageView imageCode;
    public TextView goodsName;
    public ImageView photoIv;
    public TextView userName;
    public TextView goodsAmount;
    public TextView discountAmount;
    public TextView exposureAmount;

    public LinearLayout lly;
    public DayShareDialog dayShareDialog;
    public ScreenShoot.SaveListener listener;


    public GoodsShareDialog(Activity context, ScreenShoot.SaveListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_goods_share);
        setCanceledOnTouchOutside(true);
        lly = (LinearLayout) findViewById(R.id.ll_main);
        image = (ImageView) findViewById(R.id.image);
        goodsName = (TextView) findViewById(R.id.goods_name);
        photoIv = (ImageView) findViewById(R.id.photo_iv);
        userName = (TextView) findViewById(R.id.user_name);
        imageCode = (ImageView) findViewById(R.id.image_code);
        goodsAmount = (TextView) findViewById(R.id.goods_amount);
        discountAmount = (TextView) findViewById(R.id.discount_amount);
        exposureAmount = (TextView) findViewById(R.id.exposure_amount);
    }

    /**
     * 用于将布局生成截图
     *
     * @param view 指定的view
     * @return 返回转换后的Bitmap对象
     */
    public Bitmap createViewBitmap(View view) {
        Log.e("mReactRootView的宽高", "width:" + view.getWidth() + " height:" + view.getHeight());
        Bitmap bitmap = null;
        // The bitmap matches the view's current size, so the view must already be laid out. A zero
        // width or height makes Bitmap.createBitmap throw, which is caught here and leaves the
        // result null.
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Log.e("he", e.getMessage());
        }
        return bitmap;
    }

    public void showDialog(String json) {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Removing decor padding and the window background lets the MATCH_PARENT layout below fill
        // the screen edge to edge.
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        this.show();
        LoadDialog.show(context, "图片保存中");
        // The whole payload is URL-decoded once before parsing, and each string field is decoded
        // again as it is read.
        json = StringUtils.urlDecode(json);
        // Fields are read from the nested data object. Each one below is optional, and its view
        // keeps its layout default when the field is absent.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject().get("data").getAsJsonObject();
        if (jsonObject.has("goodsPic")) {
            GlideManage.load(image, StringUtils.urlDecode(jsonObject.get("goodsPic").getAsString()));
        }
        if (jsonObject.has("url")) {

            // The url passes through urlDecode twice before being drawn as a 500 px QR code with
            // the logo bitmap.
            String url = StringUtils.urlDecode(StringUtils.urlDecode(jsonObject.get("url").getAsString()));
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            Bitmap qrCode = QrCodeUtil.createQRCodeWithLogo(url, 500, bitmap);
            imageCode.setImageBitmap(qrCode);
        }
        String photo = SpHelper.getInstance().getString(Constant.KEY_USER_AVATER, "");
        // The avatar comes from the stored user preference, not from the JSON; an empty default is
        // passed when none is stored.
        GlideManage.circlemage(context, photoIv, photo);
        if (jsonObject.has("goodsName")) {
            goodsName.setText(StringUtils.urlDecode(jsonObject.get("goodsName").getAsString()));
        }
        if (jsonObject.has("goodsAmount")) {
            goodsAmount.setText(String.format("%s %s", "¥", StringUtils.urlDecode(jsonObject.get("goodsAmount").getAsString())));
            // OR-ing keeps the paint's existing flags and adds strike-through, marking this as the
            // original price beside discountAmount.
            goodsAmount.getPaint().setFlags(goodsAmount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (jsonObject.has("discountAmount")) {
            discountAmount.setText(String.format("%s %s", "¥", StringUtils.urlDecode(jsonObject.get("discountAmount").getAsString())));
        }
        if (jsonObject.has("shareCommissionAmount")) {
            String amount=StringUtils.urlDecode(jsonObject.get("shareCommissionAmount").getAsString());
            // The comparison is on the exact string, so "0" shows the fixed slogan while "0.00" or
            // "12" shows the prompt with that amount.
            if(amount.equals("0")){
                exposureAmount.setText("立马看好物 边逛街 边赚钱");
            }else {
                exposureAmount.setText(String.format("%s %s %s", "查看好物，立赚 ¥", amount, "元！"));
            }
        }
        if (jsonObject.has("mchtName")) {
            SpannableString spannableString = new SpannableString(String.format("%s %s %s", " 我为 ", StringUtils.urlDecode(jsonObject.get("mchtName").getAsString()), " 代言"));
            // The formatted text is the 4-character prefix, a space, the name, a space and the
            // 3-character suffix. For a 2-character name the length is 11, and the span covers
            // indices 3 to 8: the two spaces before the name, the name and one space after, at 1.4
            // times size.
            spannableString.setSpan(new RelativeSizeSpan(1.4f), 3, spannableString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            userName.setText(spannableString);
        }

        // The 2000 ms delay gives the window time to lay out before the snapshot. Capturing
        // earlier risks a zero-size view and a null bitmap.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Bitmap bitmap = createViewBitmap(lly);
                if (bitmap != null) {
                    // The listener is passed to ScreenShoot for the save, and the loading
                    // indicator and dialog are dismissed right after the call returns.
                    ScreenShoot.saveImageToGallery(context, bitmap, listener);
                    LoadDialog.dismiss(context);
                    dismiss();
                } else {
                    ToastMaker.show(context, "生成图片出错");
                    LoadDialog.dismiss(context);
                    dismiss();
                }
            }
        }, 2000);
    }

}
