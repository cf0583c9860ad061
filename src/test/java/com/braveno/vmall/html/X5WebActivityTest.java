/*
 * Tests X5WebActivity and holds the helpers the other bridge tests import. launch stores the
 * token, starts the screen through X5WebActivity.launch from a bare activity and builds a
 * controller from the queued intent, leaving the lifecycle to the caller; open runs setup on it.
 * call and last send a bridge URL to the web view's client and read the callback from its
 * Robolectric shadow. The tests cover the token URL, the reload on resume, the user agent, the
 * title and progress bars, native nav search and back, and the file chooser.
 */
package com.braveno.vmall.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.braveno.vmall.personal.view.AuthenticationActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.tencent.smtt.sdk.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class X5WebActivityTest {
    static final String PAGE = "http://127.0.0.1:8089/h5/page.html";
    /**
     * Answer with status 1 and empty data, which many commands return.
     */
    static final String EMPTY = "javascript:+cb('{\"status\":1,\"data\":{}}')";

    /** Logs in with the token and opens the page through X5WebActivity.launch. */
    static ActivityController<X5WebActivity> launch(String title, String token) {
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, token).commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        X5WebActivity.launch(host, PAGE, true, title);
        // The controller is returned before create so tests can check each lifecycle step.
        return Robolectric.buildActivity(X5WebActivity.class, shadowOf(host).getNextStartedActivity());
    }

    static X5WebActivity open(String token) {
        return launch("", token).setup().get();
    }

    static String last(X5WebActivity a) {
        // wvTask's view is a platform WebView under Robolectric, so it can be cast and shadowed.
        return shadowOf((android.webkit.WebView) a.wvTask.getView()).getLastLoadedUrl();
    }

    /** The page loads callfunction://NAME?callback=cb&params=PARAMS; returns what the page gets back. */
    static String call(X5WebActivity a, String name, String params) {
        android.webkit.WebView view = (android.webkit.WebView) a.wvTask.getView();
        // The client's return value is ignored here; only the loaded callback URL matters.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "callfunction://" + name + "?callback=cb&params=" + params);
        return last(a);
    }

    @Test
    public void pageWithTokenTitleBarSearchAndBack() {
        ActivityController<X5WebActivity> screen = launch("标题", "T").create();
        X5WebActivity a = screen.get();
        // After create alone the page carries the token; resume then loads javascript:reload().
        assertEquals(PAGE + "?token=T", last(a));
        screen.start().resume();
        assertEquals("javascript:reload()", last(a));
        assertTrue(a.wvTask.getSettings().getUserAgentString().endsWith("/TinyShareShop_android/2.4.1 wimiMall"));
        assertEquals(View.VISIBLE, a.titleCl.getVisibility());
        assertEquals("标题", a.titleTv.getText().toString());
        // Progress at 100 hides the bar, and any lower value shows it again.
        a.wvTask.getWebChromeClient().onProgressChanged(a.wvTask, 100);
        assertEquals(View.GONE, a.mPbProgress.getVisibility());
        a.wvTask.getWebChromeClient().onProgressChanged(a.wvTask, 30);
        assertEquals(View.VISIBLE, a.mPbProgress.getVisibility());

        // With this nav config the search field is shown and the right title takes the menu
        // entry's title.
        assertEquals(EMPTY, call(a, "useNativeNav", "{\"title\":\"Find\",\"navBarBackgroundColor\":\"#FC8556,#F35549\",\"backId\":9,\"menu\":[{\"id\":7,\"title\":\"搜索\"}]}"));
        assertEquals(View.VISIBLE, a.searchView.getVisibility());
        assertEquals("搜索", a.titleRight.getText().toString());
        a.searchView.setText("shoes");
        // The search action and the right-title click give the same answer: the menu id with the
        // typed key.
        a.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("javascript:+cb('{\"status\":1,\"data\":{\"id\":7,\"searchKey\":\"shoes\"}}')", last(a));
        a.titleRight.performClick();
        assertEquals("javascript:+cb('{\"status\":1,\"data\":{\"id\":7,\"searchKey\":\"shoes\"}}')", last(a));
        // A key other than back sends nothing new to the page.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("javascript:+cb('{\"status\":1,\"data\":{\"id\":7,\"searchKey\":\"shoes\"}}')", last(a));
        shadowOf(Looper.getMainLooper()).idle();
        // The back icon answers with the configured backId, 9, rather than leaving the page.
        a.backIv.performClick();
        assertEquals("javascript:+cb('{\"status\":1,\"data\":{\"id\":9}}')", last(a));

        // A bridge call with neither callback nor params is still taken.
        android.webkit.WebView view = (android.webkit.WebView) a.wvTask.getView();
        // Without callback or params the command is still handled and starts
        // AuthenticationActivity.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "callfunction://goRealName"));
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileChooserHandsTheChosenImageToThePage() {
        X5WebActivity a = open("T");
        // An array holder lets the anonymous callback store its result for the test to read.
        final Uri[][] got = new Uri[1][];
        a.wvTask.getWebChromeClient().onShowFileChooser(a.wvTask, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] uris) {
                got[0] = uris;
            }
        }, null);
        int requestCode = shadowOf(a).getNextStartedActivityForResult().requestCode;
        // Feeding back the chooser's own request code with a data URI delivers that URI to the
        // page as a one-element array.
        a.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(Uri.parse("content://media/1"), got[0][0]);
    }
}
