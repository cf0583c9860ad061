/*
 * Runs the login screens end to end under Robolectric against the rule's shop server. The flows
 * covered are phone login with an invite code after launcher consent, WeChat login through
 * WXEntryActivity followed by phone binding, guest skip, phone change, and local and server
 * refusals of bad input, plus a Parcel round trip of LoginInfoModel. Screens are driven by
 * clicking views and idling the main looper. Navigation is checked by taking the next started
 * Intent from the shadow application, and SMS codes are read from the server store with lastSms.
 * Login state passes between screens through SpHelper, which is cleared before every test.
 */
package com.braveno.vmall.login;

import static com.braveno.vmall.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.ShopServerRule;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void clearPrefs() {
        // SpHelper keeps the prefs of the first test's application
        SpHelper.getInstance().getConfigEditor().clear().commit();
        // Both stores are cleared, so neither a token nor a saved phone from an earlier test leaks
        // into this one.
        SpHelper.getInstance().getPersistentEditor().clear().commit();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, such as activity starts and
        // toasts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitToast(String text) {
        // Polled because the toast usually appears only after a network reply arrives.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next() {
        // Each call consumes one started Intent, so calls must follow the order in which screens
        // were launched.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertNext(Intent intent, Class<?> cls) {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    static Intent waitNext(Class<?> cls) {
        // The one-element array lets the lambda keep the Intent it popped; polling is needed
        // because the start follows an asynchronous reply.
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = next()) != null);
        assertNext(got[0], cls);
        return got[0];
    }

    static String token() {
        return SpHelper.getInstance().getToken();
    }

    @Test
    public void phoneLoginWithInviteCode() {
        // The inviting user is created first, so its inviteCode already exists on the server when
        // the new user registers.
        String inviter = server.server.store.newUser("13900000001").inviteCode;
        // The first start's consent initialises the SDKs, push registration among them.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Confirms the first-launch consent dialog; idling for one second lets the launcher's
        // delayed step start GuideActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.first_launch_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitNext(GuideActivity.class);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.phone_login_button);
        Intent toPhone = next();
        assertNext(toPhone, PhoneLoginActivity.class);
        // Built from the captured Intent, so the phone screen receives exactly the extras the
        // login screen sent.
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class, toPhone).setup().get();

        click(a, R.id.register);
        assertNext(next(), X5WebActivity.class);

        String phone = "13800138000";
        a.phoneEt.setText(phone);
        // The invite rows appear only after the typed number is found to be unregistered.
        waitFor(() -> a.linearLayout3.getVisibility() == View.VISIBLE); // new phone: invite rows
        click(a, R.id.login_get_verification_tv);
        waitToast("验证码发送成功");
        // The countdown text and the disabled button show the code was accepted and the resend
        // button is locked.
        waitFor(() -> a.loginGetVerificationTv.getText().toString().endsWith("秒后,重新获取"));
        assertFalse(a.loginGetVerificationTv.isClickable());

        a.code.setText(server.server.store.lastSms(phone, "mall_login_by_phone"));
        a.invite.setText(inviter);
        // The agreement box must be ticked, or login is refused locally; see
        // phoneLoginRefusesBadInput.
        click(a, R.id.registeraAndProxy);
        click(a, R.id.login);
        waitFor(a::isFinishing);
        assertFalse(token().isEmpty());
        assertEquals(phone, SpHelper.getInstance().getString(Constant.KEY_USER_PHONE, "", true));
        // After the phone screen finishes, MainActivity is started and the login screen below it
        // also closes.
        assertNext(next(), MainActivity.class);
        assertTrue(login.isFinishing());
        Store.User user = server.server.store.usersByPhone.get(phone);
        assertEquals(user, server.server.store.userByToken(token()));
        assertEquals(inviter, user.recomCode);
        // The push registration id reaches the server asynchronously after SDK initialisation, so
        // it is polled.
        waitFor(() -> user.registerId != null);
        assertFalse(user.registerId.isEmpty());
    }

    @Test
    public void weChatLoginThenBindPhone() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.wechat_login_button);
        // Without WeChat installed, the button only shows a toast, so the test delivers WeChat's
        // answer itself below.
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());

        // WeChat answers through WXEntryActivity; a new WeChat user has no phone yet
        weChatAnswers("wx-code-1");
        Intent toBind = waitNext(BindPhoneActivity.class);
        BindPhoneActivity half = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        assertFalse(token().isEmpty());
        // A token is already saved on the bind screen, but backing out clears it, so a
        // half-finished WeChat login leaves no session.
        half.onBackPressed();
        assertTrue(half.isFinishing());
        assertTrue(token().isEmpty());

        weChatAnswers("wx-code-2");
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class, waitNext(BindPhoneActivity.class)).setup().get();
        String phone = "13700137000";
        a.phoneEt.setText(phone);
        click(a, R.id.loginGetVerificationTv);
        waitToast("验证码发送成功");
        // Bind-phone codes are stored under their own message type, separate from phone-login
        // codes.
        a.code.setText(server.server.store.lastSms(phone, "mall_wechat_bind_phone_code"));
        click(a, R.id.login);
        waitNext(MainActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(server.server.store.usersByPhone.get(phone), server.server.store.userByToken(token()));
    }

    static void weChatAnswers(String code) {
        // Creates only the entry activity and hands it a successful SendAuth.Resp carrying the
        // given code, as WeChat would; the entry screen must finish itself afterwards.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
    }

    @Test
    public void loginInfoKeepsMerchantDataThroughParcel() {
        LoginInfoModel m = new LoginInfoModel();
        m.mchtNo = "M001";
        m.extData = "{\"channel\":\"a\"}";
        m.errorDesc = "none";
        Parcel p = Parcel.obtain();
        m.writeToParcel(p, 0);
        // Rewinds the parcel to the start before reading; without this, reading would begin at the
        // end of the written data.
        p.setDataPosition(0);
        LoginInfoModel got = LoginInfoModel.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals("M001", got.mchtNo);
        assertEquals(m.extData, got.extData);
        assertEquals("none", got.errorDesc);
    }

    @Test
    public void guestSkipClearsLogin() {
        // A stale token is stored first so the test can show that skipping removes it.
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, "old").commit();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.btn_skip);
        assertTrue(token().isEmpty());
        assertNext(next(), MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void changePhone() {
        Store store = server.server.store;
        String oldPhone = "13600136000", newPhone = "13500135000";
        Store.User user = store.newUser(oldPhone);
        // A token issued by the store stands in for a completed login, so the change-phone screens
        // run authenticated.
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, store.issueToken(user)).commit();

        // The user_phone extra names the old number that receives the first code.
        Intent verif = new Intent(RuntimeEnvironment.getApplication(), VerifPhoneActivity.class).putExtra("user_phone", oldPhone);
        VerifPhoneActivity v = Robolectric.buildActivity(VerifPhoneActivity.class, verif).setup().get();
        click(v, R.id.login_get_verification);
        waitToast("验证码发送成功");
        // The old number's code is stored under mall_update_phone_old_code, and the new number's
        // under mall_update_phone_code.
        v.code.setText(store.lastSms(oldPhone, "mall_update_phone_old_code"));
        click(v, R.id.login_button);
        Intent toModify = next();
        assertNext(toModify, ModifyPhoneActivity.class);

        ModifyPhoneActivity m = Robolectric.buildActivity(ModifyPhoneActivity.class, toModify).setup().get();
        m.phoneEt.setText(newPhone);
        click(m, R.id.login_get_verification_tv);
        // ToastMaker's one toast still reads "验证码发送成功" from the first screen: wait for this one's countdown
        waitFor(() -> m.loginGetVerificationTv.getText().toString().endsWith("秒后,重新获取"));
        m.code.setText(store.lastSms(newPhone, "mall_update_phone_code"));
        click(m, R.id.login);
        waitToast("修改成功");
        // A successful change logs the user out: the token is cleared, LoginActivity opens, and
        // the store re-keys the user under the new phone.
        waitNext(LoginActivity.class);
        assertTrue(m.isFinishing());
        assertTrue(token().isEmpty());
        assertEquals(newPhone, user.userPhone);
        assertEquals(user, store.usersByPhone.get(newPhone));
        assertFalse(store.usersByPhone.containsKey(oldPhone));
    }

    @Test
    public void phoneLoginRefusesBadInput() {
        PhoneLoginActivity a = Robolectric.setupActivity(PhoneLoginActivity.class);
        // A seven-digit number is refused locally before any request, by both the get-code button
        // and the login button.
        a.phoneEt.setText("1380013");
        click(a, R.id.login_get_verification_tv);
        assertEquals("请检查手机号码是否输入正确", ShadowToast.getTextOfLatestToast());
        click(a, R.id.login);
        assertEquals("输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String phone = "13800138001";
        a.phoneEt.setText(phone);
        // A three-digit code is refused locally, even with a valid phone.
        a.code.setText("123");
        click(a, R.id.login);
        assertEquals("输入正确的验证码", ShadowToast.getTextOfLatestToast());

        click(a, R.id.login_get_verification_tv);
        waitToast("验证码发送成功");
        String sent = server.server.store.lastSms(phone, "mall_login_by_phone");
        // Picks a six-digit code that differs from the one sent, so only the server can reject it;
        // for example, "000000" sent means "000001" is typed.
        a.code.setText(sent.equals("000000") ? "000001" : "000000");
        click(a, R.id.login);
        // The agreement check comes before the code is sent, so this refusal is still local.
        assertEquals("请先同意注册协议和隐私政策", ShadowToast.getTextOfLatestToast());

        click(a, R.id.registeraAndProxy);
        click(a, R.id.login);
        // With the agreement ticked, the wrong code reaches the server and is refused; the screen
        // stays open and no token is saved.
        waitToast("验证码错误或已失效");
        assertFalse(a.isFinishing());
        assertTrue(token().isEmpty());
    }
}
