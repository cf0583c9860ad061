/*
 * Drives the app's ApiService, taken from the RequestManager singleton, against the shop server
 * that ShopServerRule starts for each test. The first test checks that RequestObserver turns an
 * accepted reply into success() and a refused one into error() with the server's own message. The
 * second test uses blocking reads to check two things: the upgrade flag follows the server's
 * latest version, and the token that SMS login saves to SpHelper is sent on later requests until
 * logout ends it.
 */
package com.braveno.vmall.http;

import static com.braveno.vmall.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.braveno.vmall.ShopServerRule;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.login.model.LoginModel;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests through RequestManager to the server stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Rule public ShopServerRule server = new ShopServerRule();

    /**
     * Wraps a literal string as an application/json body, which is how every API call here takes
     * its parameters.
     */
    static RequestBody json(String s) {
        return RequestBody.create(MediaType.parse("application/json"), s);
    }

    static ApiService api() {
        // Fetched from the singleton on each call, so the service reflects whatever base URL and
        // login state RequestManager holds at that moment.
        return RequestManager.getInstance().getApiService();
    }

    @Test
    public void requestObserverUnwrapsSuccessAndErrorEnvelopes() {
        // Callbacks append here in arrival order; the same observer is reused for both calls, so
        // index 0 belongs to the first call and index 1 to the second.
        List<String> seen = new ArrayList<>();
        RequestObserver<LoginModel> observer = new RequestObserver<LoginModel>(RuntimeEnvironment.getApplication()) {
            @Override
            public void success(LoginModel data) {
                seen.add("success");
            }

            @Override
            public void error(String message) {
                seen.add(message);
            }
        };
        // Goes through RxUtils.applySchedulers as app code does, so the callback arrives later and
        // the test polls seen instead of blocking.
        api().sendSmsVerifyCode(json("{\"userPhone\":\"13800000001\",\"messageType\":\"mall_login_by_phone\"}"))
                .compose(RxUtils.applySchedulers()).subscribe(observer);
        waitFor(() -> seen.size() == 1);
        assertEquals("success", seen.get(0));
        assertNotNull(server.server.store.lastSms("13800000001", "mall_login_by_phone"));
        // "123" is not a valid phone, so the server refuses it and error() receives the server's
        // message rather than success() being called.
        api().checkMobile(json("{\"userPhone\":\"123\"}")).compose(RxUtils.applySchedulers()).subscribe(observer);
        waitFor(() -> seen.size() == 2);
        assertEquals("请输入正确的手机号", seen.get(1));
    }

    @Test
    public void headersCarryClientVersionAndSessionToken() {
        // A fresh server reports "0" (no upgrade); raising the server's "lastest" to 2.5.0 makes
        // the same request report "1".
        assertEquals("0", api().checkClientVersion(json("{}")).blockingFirst().body().upgradeInfo.upgrade);
        server.server.store.upgrade.addProperty("lastest", "2.5.0");
        assertEquals("1", api().checkClientVersion(json("{}")).blockingFirst().body().upgradeInfo.upgrade);

        api().sendSmsVerifyCode(json("{\"userPhone\":\"13800000002\",\"messageType\":\"mall_login_by_phone\"}")).blockingFirst();
        String code = server.server.store.lastSms("13800000002", "mall_login_by_phone");
        LoginInfoModel login = api().loginBySms(json("{\"userPhone\":\"13800000002\",\"smsCode\":\"" + code + "\"}")).blockingFirst().body();
        // Saving the login into SpHelper is what makes later requests authenticated; the wait
        // ensures hasLogin() is true before getUserInfo is sent.
        login.saveToSp(SpHelper.getInstance());
        waitFor(() -> SpHelper.getInstance().hasLogin());
        assertEquals(login.userId, api().getUserInfo(json("{}")).blockingFirst().body().userId);
        // Logout answers resultCode "1"; after it the same client is no longer recognised and
        // getUserInfo answers resultCode "2".
        assertEquals("1", api().logout(json("{}")).blockingFirst().body().getResultCode());
        assertEquals("2", api().getUserInfo(json("{}")).blockingFirst().body().resultCode);
    }
}
