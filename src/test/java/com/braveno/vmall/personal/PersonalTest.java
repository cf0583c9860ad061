/*
 * Exercises the Mine tab and the profile screens against the rule's shop server. login() creates a
 * store user, writes its token and id to SpHelper, and grants camera and storage permissions, so
 * screens load as that user without the login flow. PersonalFragment is hosted in a bare
 * AppCompatActivity through mineTab(), while other screens are built directly from intents. Each
 * test checks both the UI and the store's User record afterwards (avatar file, WeChat id,
 * nickname, real name). Navigation is checked with next(cls), which pops started intents in order.
 */
package com.braveno.vmall.personal;

import static com.braveno.vmall.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braveno.vmall.R;
import com.braveno.vmall.ShopServerRule;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.login.model.WeixinInfoModel;
import com.braveno.vmall.personal.view.AuthenticationActivity;
import com.braveno.vmall.personal.view.InviteFriendActivity;
import com.braveno.vmall.personal.view.UserInfoActivity;
import com.braveno.vmall.personal.view.UserNameActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.multi_image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private Store.User login(String phone) {
        // Creating the user on the server and putting its token and id in SpHelper gives an
        // authenticated session without going through the login screens.
        Store.User u = server.server.store.newUser(phone);
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, server.server.store.issueToken(u))
                .putString(Constant.KEY_USER_ID, u.userId).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return u;
    }

    private static void click(View v) {
        v.performClick();
        // Runs work the click posted to the main looper, such as activity starts and dialogs,
        // before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Class<?> cls) {
        // Consumes the next started Intent and checks its target class; the Intent is returned so
        // its extras can be inspected.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private ActivityController<AppCompatActivity> mineTab() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        PersonalFragment f = PersonalFragment.getInstance(host.get().getSupportFragmentManager());
        // commitNow attaches the fragment and creates its views before the host is returned, so
        // the test can read its fields at once.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f, PersonalFragment.TAG).commitNow();
        return host;
    }

    @Test
    public void mineTabLoadsProfilePageAndBadges() {
        Store.User u = login("13800000001");
        // Two orders in status 1 on the server produce the "2" badge that the wait below looks
        // for.
        u.orders.put(1, 2);
        ActivityController<AppCompatActivity> host = mineTab();
        PersonalFragment f = PersonalFragment.getInstance(host.get().getSupportFragmentManager());
        // Both values arrive only after server replies, so the test waits until the badge and the
        // verification block text are both filled.
        waitFor(() -> "2".equals(f.payFlag.getText().toString()) && "未认证".equals(f.topBlocks.get(0).desc));
        assertEquals(View.VISIBLE, f.login.getVisibility());
        assertEquals(u.userPhone, f.name.getText().toString());
        assertEquals("¥0.00", f.money.getText().toString());
        assertEquals(4, f.topBlocks.size());
        assertEquals(View.VISIBLE, f.sdvLayout.getVisibility());
        assertEquals(View.VISIBLE, f.repaymentLayout.getVisibility());
        assertEquals(View.GONE, f.waiteFlag.getVisibility());

        // a reload replaces the order blocks instead of adding them again
        host.pause().resume();
        waitFor(() -> f.payFlag.getVisibility() == View.VISIBLE);
        // Five order blocks after the reload, the same count as before, so nothing was appended
        // twice.
        assertEquals(5, f.orderBlocks.size());
        assertEquals("", f.orderBlocks.get(0).getURLTitle()); // a uri without a title parameter

        // the server's balances are shown whatever the micro-coin amount
        LoginInfoModel m = new LoginInfoModel();
        m.userId = u.userId;
        m.userPhone = u.userPhone;
        m.balanceAmount = "3.00";
        m.microCoin = "12.50";
        // Fed directly with a balance of 3.00 and micro-coins of 12.50: the balance is shown with
        // a ¥ prefix, and the coins are shown as given.
        f.onUserInfoLoaded(m);
        assertEquals("12.50", f.weMoney.getText().toString());
        assertEquals("¥3.00", f.money.getText().toString());

        f.scrollView.scrollTo(0, 20); // the title bar fades in while scrolling
        assertEquals(View.VISIBLE, f.titleBar.getVisibility());
        // At 20 px of scroll the bar is visible but only partly opaque, strictly between 0 and 1.
        assertTrue(f.titleBar.getAlpha() > 0 && f.titleBar.getAlpha() < 1);

        click(f.login);
        // The profile screen receives the logged-in phone as its user_phone extra.
        assertEquals(u.userPhone, next(UserInfoActivity.class).getStringExtra("user_phone"));
        click(host.get().findViewById(R.id.order_item_1));
        next(X5WebActivity.class);
        // The first two grid children open verification and invitations, in that order.
        click(f.recyclerView.getChildAt(0));
        next(AuthenticationActivity.class);
        click(f.recyclerView.getChildAt(1));
        next(InviteFriendActivity.class);
    }

    @Test
    public void loggedOutMineTabSendsToLogin() {
        // With no login, there is no token, yet the fragment still fills its top blocks before the
        // test checks the not-logged-in view.
        PersonalFragment f = PersonalFragment.getInstance(mineTab().get().getSupportFragmentManager());
        waitFor(() -> f.topBlocks.size() > 0);
        assertEquals(View.VISIBLE, f.notLogin.getVisibility());
        click(f.getView().findViewById(R.id.all));
        next(LoginActivity.class);
    }

    @Test
    public void profileAvatarWeChatAndLogout() throws Exception {
        Store.User u = login("13800000002");
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("user_phone", u.userPhone)).setup().get();
        assertEquals(u.userPhone, a.phone.getText().toString());
        assertEquals("未认证", a.status.getText().toString());
        assertEquals("版本号:V2.4.1", a.tv_version.getText().toString());

        click(a.findViewById(R.id.ll_head));
        // Item 1 of the avatar dialog opens MultiImageSelectorActivity for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A real 8x8 PNG is written to the cache, so the upload has a readable image file.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns what the picker would: a select_result list holding the one picture path.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picture.getPath()))));
        waitToast("头像上传成功");
        // The user's headPic now names a file the server has stored.
        assertTrue(server.server.store.files.containsKey(u.headPic));

        WeixinInfoModel wx = new WeixinInfoModel();
        wx.code = "wx-code-9";
        // The local broadcast carries a WeChat code as a WeChat login would, which the profile
        // screen uses to bind the account.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("action_weixin_login").putExtra("key_weixin_info_model", wx));
        waitToast("绑定微信成功");
        assertEquals("wx-code-9", u.wechatId);

        // The token is kept so the test can show the server stops recognising it after logout.
        String token = SpHelper.getInstance().getToken();
        click(a.findViewById(R.id.logout));
        // Logout needs the confirmation dialog's positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(a::isFinishing);
        assertTrue(SpHelper.getInstance().getToken().isEmpty());
        assertNull(server.server.store.userByToken(token));
        next(LoginActivity.class);
    }

    @Test
    public void cameraPhotoIsUploadedAfterTheScreenIsRecreated() throws Exception {
        Store.User u = login("13800000005");
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("user_phone", u.userPhone)).setup();
        c.get().takePhoto();
        // takePhoto() chooses photoFile; the test writes the image there itself.
        try (FileOutputStream out = new FileOutputStream(c.get().photoFile)) { // what the camera writes
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        c.recreate(); // the process was killed while the camera was in front
        // Delivered to the recreated instance with request code 1 and no data, so the upload
        // succeeds only if the photo path survived recreation.
        c.get().onActivityResult(1, Activity.RESULT_OK, null);
        waitToast("头像上传成功");
        assertTrue(server.server.store.files.containsKey(u.headPic));
        SpHelper.getInstance().getConfigEditor().clear().commit(); // logged out again for the next test
    }

    @Test
    public void nicknameIsPrefilledAndSaved() {
        Store.User u = login("13800000003");
        // The cached nickname is what the screen prefills.
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_USER_NIKE_NAME, "老昵称").commit();
        UserNameActivity a = Robolectric.setupActivity(UserNameActivity.class);
        assertEquals("老昵称", a.name.getText().toString());
        // A lone newline counts as no nickname and is refused locally.
        a.name.setText("\n");
        click(a.findViewById(R.id.change));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        a.name.setText("新昵称");
        click(a.findViewById(R.id.change));
        waitToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("新昵称", u.nickName);
    }

    @Test
    public void realNameScannerStopsWithoutLicenceAndScannedCardIsSaved() throws Exception {
        Store.User u = login("13800000004");
        AuthenticationActivity a = Robolectric.setupActivity(AuthenticationActivity.class);
        click(a.findViewById(R.id.mResult_idcardImage));
        // The licence check answers off the main thread, so the test pauses and then idles the
        // looper before checking that no scanner opened.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity()); // licence refused: the scanner does not open

        // what the scanner would hand back, one side after the other
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("idcardimg_bitmap", "back".getBytes()));
        waitFor(() -> a.infoLly.getVisibility() == View.VISIBLE);
        // Setting cardSide to 2 makes the next result count as the other side of the card.
        a.cardSide = 2;
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("idcardimg_bitmap", "front".getBytes()));
        waitFor(() -> !a.frontPicName.isEmpty());
        // The bytes are not a real card image, so no name is recognised and the field stays empty
        // for manual entry.
        assertEquals("", a.nameTv.getText().toString());

        a.nameTv.setText("张三");
        // The two numbers differ only in the last character; the first is refused, and only the
        // one ending in X is accepted.
        a.codeTv.setText("110105194912310021");
        click(a.findViewById(R.id.submit));
        waitToast("身份证号码不正确");
        a.codeTv.setText("11010519491231002X");
        click(a.findViewById(R.id.submit));
        waitToast("认证成功");
        // A successful verification returns result code 1000 to the caller.
        assertEquals(1000, shadowOf(a).getResultCode());
        assertEquals("张三", u.realName);
    }

    @Test
    public void inviteFriendsCopiesCodeAndSharesPoster() {
        LoginInfoModel m = new LoginInfoModel();
        m.recomCode = "AB12";
        m.totalInvite = "3";
        m.recomQrCode = "http://127.0.0.1:8089/qr/AB12.png";
        InviteFriendActivity a = Robolectric.buildActivity(InviteFriendActivity.class,
                new Intent(app, InviteFriendActivity.class).putExtra("user_model", m)).setup().get();
        // Lets posted work, such as loading the QR image, run before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", a.people.getText().toString());
        click(a.findViewById(R.id.copy));
        // With a QR code on the model, copying puts the model's recomCode on the clipboard.
        assertEquals("AB12", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // without a QR code on the model the cached code is shown, and that one is copied
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_RECOMCODE, "CD34").commit();
        InviteFriendActivity b = Robolectric.buildActivity(InviteFriendActivity.class,
                new Intent(app, InviteFriendActivity.class).putExtra("user_model", new LoginInfoModel())).setup().get();
        click(b.findViewById(R.id.copy));
        assertEquals("CD34", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // Saving on the first screen opens a chooser wrapping a send Intent; the streamed poster
        // file must not be empty.
        click(a.findViewById(R.id.save_tv));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
