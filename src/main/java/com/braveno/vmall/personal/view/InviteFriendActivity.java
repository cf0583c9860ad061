/*
 * Shows the user's invite code, invite count and two side-by-side poster cards that carry the
 * referral QR code, with buttons to copy the code and to share the current card as an image. The
 * values come from the LoginInfoModel passed through start. When that model's QR code is empty,
 * they fall back to values stored in SpHelper. Scroll events keep captureView pointed at one of
 * the two cards, and sharePoster uses createViewBitmap to turn that card into a PNG file that it
 * hands to ShareHelper.
 */
package com.braveno.vmall.personal.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.personal.adapter.InviteAdapter;
import com.braveno.vmall.personal.model.InviteModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.FileUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;
import com.braveno.vmall.utils.dialog.ShareHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.code)
    public TextView code;

    @BindView(R.id.copy)
    public TextView copy;

    @BindView(R.id.people)
    public TextView people;

    @BindView(R.id.save_tv)
    public TextView saveTv;

    @BindView(R.id.save_lly)
    public LinearLayout saveLly;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Adapter and its backing list are both built in initView; the list always holds exactly two
     * entries, at positions 0 and 1, which the scroll listener relies on.
     */
    public InviteAdapter inviteAdapter;

    public List<InviteModel> inviteModels;

    public LoginInfoModel userModel;

    /**
     * Root view of the card that sharePoster will render; it is assigned once the list has been
     * laid out and again on every scroll event.
     */
    public View captureView;


    /**
     * The model goes in under the key "user_model", and initView reads it back with
     * getParcelableExtra under the same key, so the two strings must stay equal.
     */
    public static void start(Context context, LoginInfoModel model) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        intent.putExtra("user_model", model);
        context.startActivity(intent);
    }


    /**
     * Puts target on the system clipboard as plain text with no label; the confirmation toast only
     * appears when the clipboard service is available, and it is shown just before the clip is
     * set.
     */
    public final void copyText(String target) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null, target);
// 将ClipData内容放到系统剪贴板里。

        if(cm != null){
            ToastMaker.show(this, "已复制");
            cm.setPrimaryClip (mClipData);
        }
    }


    /**
     * Draws view into a new ARGB_8888 bitmap of its current size. Bitmap.createBitmap throws for a
     * zero width or height, as with a view not yet laid out, and the catch turns that into a null
     * return, which sharePoster reports with an error toast.
     */
    public Bitmap createViewBitmap(View view) {
        // 得到 View 的宽和高
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            view.draw(canvas);
        } catch (Exception e) {
            Log.e("ysq", e.getMessage());
        }

        return bitmap;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initView() {
        // If the model's recomQrCode is non-empty, the card code, invite count and invite code all
        // come from the model; otherwise all three are read from SpHelper, with "0" as the default
        // count and empty strings for the rest.
        userModel =  getIntent().getParcelableExtra("user_model");
        inviteModels = new ArrayList<>();
        InviteModel inviteModel1 = new InviteModel();
        inviteModel1.image = R.drawable.invite_friend_bg1;
        if(StringUtils.isNotEmpty(userModel.recomQrCode)){
            inviteModel1.code = userModel.recomQrCode;
            people.setText(userModel.totalInvite);
            code.setText(userModel.recomCode);

        }else {
            inviteModel1.code = SpHelper.getInstance().getString(Constant.KEY_RECOM_QRCODE, "");
            people.setText(SpHelper.getInstance().getString(Constant.KEY_TOTALINVITE, "0"));
            this.code.setText(SpHelper.getInstance().getString(Constant.KEY_RECOMCODE, ""));
        }


        // The second card differs from the first only in its background drawable; its QR code
        // follows the same model-or-SpHelper rule.
        InviteModel inviteModel2 = new InviteModel();
        inviteModel2.image = R.drawable.invite_friend_bg2;
        if(StringUtils.isNotEmpty(userModel.recomQrCode)){
            inviteModel2.code = userModel.recomQrCode;
        }else {
            inviteModel2.code = SpHelper.getInstance().getString(Constant.KEY_RECOM_QRCODE, "");
        }

        inviteModels.add(inviteModel1);
        inviteModels.add(inviteModel2);
        // The horizontal layout places the two cards in a row, which gives the scroll direction
        // checked in onScrolled its meaning.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setFocusable(false);
        inviteAdapter = new InviteAdapter(this, inviteModels);
        recyclerView.setAdapter(inviteAdapter);
        // captureView is the poster that sharePoster renders. It starts at position 0, once the
        // list has been laid out, and follows scrolling.
        recyclerView.post(() -> captureView = inviteAdapter.getViewByPosition(0, R.id.root));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any rightward content movement (dx > 0) snaps to card 1, while zero or leftward
                // movement snaps back to card 0; for example, dx = 12 selects position 1 and dx =
                // -5 selects position 0.
                if (dx > 0) {
                    recyclerView.smoothScrollToPosition(1);
                    captureView = inviteAdapter.getViewByPosition(1, R.id.root);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    captureView = inviteAdapter.getViewByPosition(0, R.id.root);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Renders captureView and saves it as a PNG at a temporary path from FileUtils, then opens the
     * share flow for that path. If no bitmap was produced, or the file cannot be opened, it shows
     * the error toast and shares nothing.
     */
    public final void sharePoster() {
        Bitmap mbitmap = createViewBitmap(captureView);
        if (mbitmap != null) {
            String mPosterUrl = FileUtils.generateTempImagePath(this);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mPosterUrl);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastMaker.show(this, "生成图片出错");
                return;
            }
            if (fos != null) {
                // PNG is lossless, so the quality value 100 does not change the output; failures
                // in flush or close are ignored and sharing still goes ahead.
                mbitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }

            Log.e("ysq", "生成了mReactRootView图片的路径: " + mPosterUrl);
            ShareHelper.pictureShareToAll(this, mPosterUrl, 0, 0l);
        } else {
            ToastMaker.show(this, "生成图片出错");
        }
    }

    @OnClick({R.id.copy, R.id.save_tv})
    @Instrumented
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both buttons are tracked, with VdsAgent called before the switch and
        // SensorsDataAutoTrackHelper after it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.save_tv:
                sharePoster();
                break;
            case R.id.copy:
                // Copies whatever the code view currently shows, which initView filled from the
                // model or from SpHelper.
                copyText(code.getText().toString());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
