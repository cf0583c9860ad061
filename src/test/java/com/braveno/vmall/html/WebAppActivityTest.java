/*
 * Tests WebAppActivity: the token appended to its URL, the error page, getUserInfo answered only
 * on the shop's pages, and createWebView starting a new screen. A second test checks
 * TestActivity's fixed page and its web_app JavaScript interface. Callbacks come back as
 * javascript:+cb URLs read from the web view's Robolectric shadow.
 */
package com.braveno.vmall.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.braveno.vmall.TestActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebAppActivityTest {

    @Test
    public void plainPageWithErrorPageAndBridge() {
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, "T").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebAppActivity.launch(host, X5WebActivityTest.PAGE, "Title");
        // launch only queues an intent, so the screen is built from the queued intent and set up.
        WebAppActivity a = Robolectric.buildActivity(WebAppActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(a.mWebviewAdvert);
        assertEquals(X5WebActivityTest.PAGE + "?token=T", web.getLastLoadedUrl());

        WebViewClient client = web.getWebViewClient();
        // A main-frame error replaces the page with ERROR_URL.
        client.onReceivedError(a.mWebviewAdvert, new Request(), new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR"; }
        });
        assertEquals(WebAppActivity.ERROR_URL, web.getLastLoadedUrl());

        // user info goes to the shop's pages only
        a.mWebviewAdvert.loadUrl("http://other.example/p.html");
        client.shouldOverrideUrlLoading(a.mWebviewAdvert, "callfunction://getUserInfo?callback=cb&params={}");
        // On a foreign page the call is dropped and the last URL stays the same.
        assertEquals("http://other.example/p.html", web.getLastLoadedUrl());
        a.mWebviewAdvert.loadUrl(X5WebActivityTest.PAGE);
        client.shouldOverrideUrlLoading(a.mWebviewAdvert, "callfunction://getUserInfo?callback=cb&params={}");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:+cb('{\"status\":1,\"data\":{\"token\":\"T\","));
        client.shouldOverrideUrlLoading(a.mWebviewAdvert, "callfunction://getDeviceInfo?callback=cb&params={}");
        assertTrue(web.getLastLoadedUrl().contains("\"clientVersion\":\"2.4.1\""));
        // Even with a stray "://" after the command name, the command is still dispatched, answers
        // with empty data and starts a screen whose URL carries the token.
        client.shouldOverrideUrlLoading(a.mWebviewAdvert, "callfunction://createWebView://?callback=cb&params={\"url\":\"http://127.0.0.1:8089/x\"}");
        assertEquals(X5WebActivityTest.EMPTY, web.getLastLoadedUrl());
        assertEquals("http://127.0.0.1:8089/x?token=T", shadowOf(a).getNextStartedActivity().getStringExtra(X5WebActivity.FLAG_URL));
    }

    @Test
    public void testPageWithItsJsInterface() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        // TestActivity loads this fixed page whatever token is stored.
        assertEquals("http://test.shop.example/h5-shop/#/spikeApp?type=0&snatchId=349", shadowOf(a.mWebviewAdvert).getLastLoadedUrl());
        assertNotNull(shadowOf(a.mWebviewAdvert).getJavascriptInterface("web_app"));
    }

    /**
     * Minimal GET request for the shop page that reports itself as main-frame, which the error
     * test above relies on.
     */
    static class Request implements WebResourceRequest {
        public Uri getUrl() { return Uri.parse(X5WebActivityTest.PAGE); }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return null; }
    }
}

