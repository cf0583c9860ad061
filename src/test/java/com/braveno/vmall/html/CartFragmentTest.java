package com.braveno.vmall.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braveno.vmall.cart.CartFragment;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.model.MenusModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.model.ExtraModel;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    @Test
    public void cartPageNativeNavLoginAndReloads() {
        // An empty token makes the loaded URL end in "token=" with nothing after it.
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, "").commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MenusModel menu = new MenusModel();
        menu.type = 2;
        menu.pageName = "Cart";
        // The url query parameter of this URI is the page the fragment loads.
        menu.uri = "vmall://cart?type=2&url=http://127.0.0.1:8089/h5/cart";
        CartFragment cart = CartFragment.newInstance(host.getSupportFragmentManager(), menu);
        cart.setMenusModel(menu);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        // The view behind mWebviewAdvert is a platform WebView here, so its shadow can report
        // loaded URLs and reload calls.
        ShadowWebView web = shadowOf((android.webkit.WebView) cart.mWebviewAdvert.getView());
        assertEquals("http://127.0.0.1:8089/h5/cart?token=", web.getLastLoadedUrl());

        assertEquals(X5WebActivityTest.EMPTY, call(cart, "useNativeNav",
                "{\"title\":\"Cart\",\"navBarBackgroundColor\":\"#FC8556\",\"menu\":[{\"id\":5,\"title\":\"Edit\"}]}"));
        assertEquals(View.VISIBLE, cart.titleCl.getVisibility());
        assertEquals("Cart", cart.titleTv.getText().toString());
        // Clicking the right title answers the page with the menu entry's id.
        cart.titleRight.performClick();
        assertEquals("javascript:+cb('{\"status\":1,\"data\":{\"id\":5}}')", web.getLastLoadedUrl());

        call(cart, "goLogin", "{}");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(X5WebActivityTest.EMPTY, call(cart, "reloadCart", "{}"));
        assertTrue(call(cart, "getDeviceInfo", "{}").contains("\"clientVersion\":\"2.4.1\""));

        // Local broadcasts are delivered through the main looper, so it must idle before history
        // clearing and the single reload are seen.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(Constant.ACTION_REFRESH_CART));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.wasClearHistoryCalled());
        assertEquals(1, web.getReloadInvocations());
        // An ExtraModel post reloads the page before post returns.
        EventBus.getDefault().post(new ExtraModel());
        assertEquals(2, web.getReloadInvocations());
        host.getSupportFragmentManager().beginTransaction().hide(cart).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(cart).commitNow();
        assertEquals("javascript:reload()", web.getLastLoadedUrl());

        // https pages load no http scripts; bridge calls are consumed and may omit callback or params
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((android.webkit.WebView) cart.mWebviewAdvert.getView()).getSettings().getMixedContentMode());
        // A bridge call with no callback or params still returns true and reloads the cart URL
        // with the current token, T2.
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, "T2").commit();
        assertTrue(cart.mWebviewAdvert.getWebViewClient().shouldOverrideUrlLoading(cart.mWebviewAdvert, "callfunction://reloadCart"));
        assertEquals("http://127.0.0.1:8089/h5/cart?token=T2", web.getLastLoadedUrl());
        // With a callback but no params, the command still answers with empty data.
        cart.mWebviewAdvert.getWebViewClient().shouldOverrideUrlLoading(cart.mWebviewAdvert, "callfunction://useNativeNav?callback=cb");
        assertEquals(X5WebActivityTest.EMPTY, web.getLastLoadedUrl());
    }

    /**
     * Returns the web view's last loaded URL, which is the callback answer for commands that
     * reply.
     */
    static String call(CartFragment cart, String name, String params) {
        cart.mWebviewAdvert.getWebViewClient().shouldOverrideUrlLoading(cart.mWebviewAdvert,
                "callfunction://" + name + "?callback=cb&params=" + params);
        return shadowOf((android.webkit.WebView) cart.mWebviewAdvert.getView()).getLastLoadedUrl();
    }
}
