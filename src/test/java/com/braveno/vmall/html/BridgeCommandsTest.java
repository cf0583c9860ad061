package com.braveno.vmall.html;

import static com.braveno.vmall.html.X5WebActivityTest.EMPTY;
import static com.braveno.vmall.html.X5WebActivityTest.PAGE;
import static com.braveno.vmall.html.X5WebActivityTest.call;
import static com.braveno.vmall.html.X5WebActivityTest.last;
import static com.braveno.vmall.html.X5WebActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.braveno.vmall.MainActivity;
import com.braveno.vmall.ShopServerRule;
import com.braveno.vmall.login.BindPhoneActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.ModifyPhoneActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.personal.view.AuthenticationActivity;
import com.braveno.vmall.personal.view.InviteFriendActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.BaseModel;
import shopserver.Store;

/** The H5 bridge: every command once, through the web screen's own client. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCommandsTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * EventBus subscriber that records whether any BaseModel was posted after it registered.
     */
    public static class Refresh {
        boolean got;

        @Subscribe
        public void onRefresh(BaseModel model) {
            got = true;
        }
    }

    /**
     * Each call takes one intent off the queue and returns null when the queue is empty, so the
     * order of calls must match the order of launches.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bridgeCommandsAnswerThePage() {
        Store.User user = server.server.store.newUser("13800000001");
        String token = server.server.store.issueToken(user);
        X5WebActivity a = open(token);
        // Takes away an intent queued while the screen was opening, so later started() calls see
        // only bridge launches.
        started();
        // Makes the shop page the current URL again before the user-info calls.
        a.wvTask.loadUrl(PAGE);
        assertTrue(call(a, "getUserInfo", "{}").startsWith("javascript:+cb('{\"status\":1,\"data\":{\"token\":\"" + token + "\","));
        Refresh refresh = new Refresh();
        EventBus.getDefault().register(refresh);
        a.wvTask.loadUrl(PAGE);
        call(a, "reloadUserInfo", "{}");
        // reloadUserInfo answers only after the server returns the user, so the test polls for the
        // phone in the callback.
        ShopServerRule.waitFor(() -> last(a).contains("\"userPhone\":\"13800000001\""));
        assertTrue(refresh.got);
        // The device info carries the app version and the android channel.
        assertTrue(call(a, "getDeviceInfo", "{}").contains("\"clientVersion\":\"2.4.1\",\"channel\":\"android\""));
        assertTrue(call(a, "getFullScreenHeight", "{}").contains("\"bottom\":0"));
        assertEquals(EMPTY, call(a, "reloadCart", "{}"));
        assertEquals(EMPTY, call(a, "closeKeyword", "{}"));
        // getCacheData wraps stored data in status and data, while getNewCacheData returns the
        // stored JSON as it is, object or array.
        call(a, "setCacheData", "{\"key\":\"k1\",\"data\":[1,2]}");
        assertEquals("javascript:+cb('{\"status\":1,\"data\":[1,2]}')", call(a, "getCacheData", "{\"key\":\"k1\"}"));
        call(a, "setNewCacheData", "{\"key\":\"k2\",\"data\":{\"a\":1}}");
        assertEquals("javascript:+cb('{\"a\":1}')", call(a, "getNewCacheData", "{\"key\":\"k2\"}"));
        call(a, "setNewCacheData", "{\"key\":\"k3\",\"data\":[1,2]}");
        assertEquals("javascript:+cb('[1,2]')", call(a, "getNewCacheData", "{\"key\":\"k3\"}"));
        assertEquals("javascript:+cb('{\"status\":1,\"data\":{\"hasPermission\":true}}')", call(a, "checkNotificationSetting", "{}"));
        assertEquals(EMPTY, call(a, "openWXMiniProgram", "{}"));

        // callUp starts a dial intent with a tel: URI.
        call(a, "callUp", "{\"phoneNumber\":\"10086\"}");
        assertEquals("tel:10086", started().getDataString());
        // The token is appended to the new page's URL, and a header flag of "1" turns off
        // FLAG_URL_TITLE.
        call(a, "createWebView", "{\"url\":\"http://127.0.0.1:8089/x\",\"_webviewHead_\":\"1\"}");
        Intent web = started();
        assertEquals("http://127.0.0.1:8089/x?token=" + token, web.getStringExtra(X5WebActivity.FLAG_URL));
        assertFalse(web.getBooleanExtra(X5WebActivity.FLAG_URL_TITLE, true));
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_RECOMCODE, "AB12").commit();
        call(a, "goInviteFriends", "{}");
        Intent invite = started();
        assertEquals(InviteFriendActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("AB12", ((LoginInfoModel) invite.getParcelableExtra("user_model")).recomCode);
        call(a, "bindMobileNumber", "{}");
        assertEquals(BindPhoneActivity.class.getName(), started().getComponent().getClassName());
        call(a, "modifyPhoneNumber", "{}");
        assertEquals(ModifyPhoneActivity.class.getName(), started().getComponent().getClassName());
        // Type "4" opens tab 3, while goHome's index is used as the tab directly.
        call(a, "gobackToRootViewController", "{\"type\":\"4\"}");
        assertEquals(3, started().getIntExtra("tabIndex", -1));
        call(a, "goHome", "{\"index\":1}");
        assertEquals(1, started().getIntExtra("tabIndex", -1));
        // Opens the system settings page for this app's package.
        call(a, "goSystemSetting", "{}");
        assertEquals("package:com.braveno.vmall", started().getDataString());
        call(a, "goRealName", "{}");
        assertEquals(AuthenticationActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(Constant.KEY_AUTH, a.functionType);

        // With location permissions granted, getLocation answers, and the test expects zero for
        // both coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("javascript:+cb('{\"data\":{\"latitude\":0.0,\"longitude\":0.0},\"status\":1}')", call(a, "getLocation", "{}"));

        // While logged in, goLogin starts nothing and answers with empty data.
        assertEquals(EMPTY, call(a, "goLogin", "{}"));
        call(a, "goBack", "{}");
        // goBack finishes the screen; closeWebview still answers afterwards.
        assertTrue(a.isFinishing());
        assertEquals("javascript:+cb('{\"status\":1}')", call(a, "closeWebview", "{}"));
        // Logout clears the token and starts LoginActivity, then MainActivity, in that order.
        call(a, "logoutAccount", "{}");
        assertEquals("", SpHelper.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
