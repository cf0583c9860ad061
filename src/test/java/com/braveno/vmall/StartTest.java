/*
 * Tests for the start flow and the main screen, run against a fresh ShopServer and emptied
 * preferences. Helpers from AppStart open activities and advance the looper. nextStarted waits for
 * and takes the next intent an activity starts, and main opens MainActivity and waits until its
 * tabs exist, because the menu comes from the server. The tests cover consent, the guide, tab
 * switching and login gating, menu reloads and failures, analytics records held by the server's
 * store, app-scheme and clipboard links, and the floating overlay.
 */
package com.braveno.vmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.GuideActivity;
import com.braveno.vmall.login.LauncherActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SPUtils;
import com.braveno.vmall.utils.SpHelper;

import app.mvp.overlay.FloatingWindow;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launcher, consent, guide, main screen with its tabs, links, analytics, overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * ShopServerRule gives each test a fresh server, which menuFailureShowsItsToast stops on
     * purpose.
     */
    @Rule public ShopServerRule server = new ShopServerRule();

    @Before
    public void freshPrefs() {
        // SpHelper keeps the preferences of the first application of this JVM
        SpHelper.getInstance().getConfigEditor().clear().commit();
        // The persistent store is cleared as well, so values kept across logins in one test cannot
        // leak into the next.
        SpHelper.getInstance().getPersistentEditor().clear().commit();
    }

    /**
     * The intent is taken off the queue, so a second call waits for a new start.
     */
    private static Intent nextStarted(Activity a) throws Exception {
        AppStart.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The cast assumes the intent names MainActivity.
     */
    private static MainActivity main(Intent intent) throws Exception {
        MainActivity m = (MainActivity) AppStart.open(intent);
        AppStart.until(() -> m.tabViews.size() > 0);
        return m;
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void firstStartAsksConsentThenOpensGuideAndLaterStartsSkipIt() throws Exception {
        // Preferences were just cleared, so this counts as a first start and the consent dialog
        // appears during setup.
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.first_launch_confirm).performClick();
        // The default of true is returned only while the flag is missing, so false proves
        // confirming stored the flag.
        assertEquals(false, SPUtils.get(Constant.IS_FIRST_START, true));
        Intent guide = nextStarted(first);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The guide is opened to follow the real path before the second start.
        AppStart.open(guide);
        Dialog before = ShadowDialog.getLatestDialog();
        LauncherActivity later = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The same latest dialog means the second start showed no consent dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void cancellingConsentClosesTheApp() {
        // Cancel is clicked on the consent dialog that setup showed.
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.first_launch_cancel).performClick();
        assertTrue(a.isFinishing());
        // Cancelling leaves the first-start flag unset, so the next start asks again.
        assertEquals(true, SPUtils.get(Constant.IS_FIRST_START, true));
    }

    @Test
    public void swipingPastTheLastGuidePageOpensLoginOrMain() throws Exception {
        // An empty token stands for no login, a non-empty one for a stored login; each pass opens
        // a new guide.
        for (String token : new String[]{"", "t0k"}) {
            SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, token).commit();
            Activity guide = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
            // Two swipes leave the guide open; the third, past the last page, finishes it.
            for (int i = 0; i < 2; i++) AppStart.swipe(guide, guide.findViewById(R.id.view_pager));
            assertFalse(guide.isFinishing());
            AppStart.swipe(guide, guide.findViewById(R.id.view_pager));
            assertTrue(guide.isFinishing());
            // With no token the guide goes to login, otherwise to the main screen.
            assertEquals((token.isEmpty() ? LoginActivity.class : MainActivity.class).getName(),
                    shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mainScreenShowsMenuTabsAndSwitchesThem() throws Exception {
        MainActivity m = main(mainIntent());
        String titles = "";
        // Each tab's tv_name text is joined with a trailing space, so the expected string ends in
        // a space.
        for (int i = 0; i < m.llRoot.getChildCount(); i++) {
            titles += ((TextView) m.llRoot.getChildAt(i).findViewById(R.id.tv_name)).getText() + " ";
        }
        assertEquals("商城 赚钱 购物车 我的 ", titles);
        // Tab 3 needs no login and switches at once.
        m.tabViews.get(3).performClick();
        AppStart.frames(m, 2);
        assertEquals(3, m.currentTabIndex);
        assertTrue(m.fragments.get(3).isVisible());
        assertFalse(m.fragments.get(0).isVisible());
        // the cart tab needs a login
        m.tabViews.get(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, m.currentTabIndex);

        // The first back press does not finish; only the second one in a row does.
        m.onBackPressed();
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void expiredSessionFallsBackToTheGuestMenu() throws Exception {
        // The server does not accept this token, so the menu request leaves the session logged
        // out.
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, "revoked").commit();
        MainActivity m = main(mainIntent());
        assertFalse(SpHelper.getInstance().hasLogin());
        // Even logged out, the menu has four tabs, and the third's accessLevel is true.
        assertEquals(4, m.tabViews.size());
        assertTrue(m.menus.get(2).accessLevel);
    }

    @Test
    public void menuReloadKeepsOnlyTheNewTabPages() throws Exception {
        // The controller is kept so the test can pause and resume the same activity.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        AppStart.until(() -> c.get().tabViews.size() > 0);
        // Switching to tab 1 makes the old page the one on screen, so its removal is observable.
        c.get().switchTab(1);
        androidx.fragment.app.Fragment old = c.get().fragments.get(1);
        // A BaseModel posted on the default EventBus, followed by a pause and resume, makes the
        // menu reload.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.model.BaseModel());
        c.pause().resume();
        // The wait ends when four pages exist again and index 1 holds a new fragment instance.
        AppStart.until(() -> c.get().fragments.size() == 4 && c.get().fragments.get(1) != old);
        AppStart.frames(c.get(), 2);
        // The old page must be removed, not kept beside the new pages.
        assertFalse(old.isAdded());
        // After the reload the first tab is the one shown.
        assertTrue(c.get().fragments.get(0).isVisible());
    }

    @Test
    public void menuFailureShowsItsToast() throws Exception {
        // With the server stopped before the activity opens, the menu request fails.
        server.server.stop();
        MainActivity m = (MainActivity) AppStart.open(mainIntent());
        AppStart.until(() -> "菜单获取异常".equals(ShadowToast.getTextOfLatestToast()));
        // No tab views are built when the menu fails.
        assertEquals(0, m.llRoot.getChildCount());
    }

    /**
     * Returns the first AppClick record in the server's store, or null when none has arrived yet.
     */
    private JsonObject click() {
        for (JsonObject r : server.server.store.records) {
            if (r.get("eventType").getAsString().equals("AppClick")) return r;
        }
        return null;
    }

    @Test
    public void tabTapIsRecordedOnTheServer() throws Exception {
        MainActivity m = main(mainIntent());
        m.tabViews.get(3).performClick();
        // The record is sent from a background request, so the test waits for it in real time.
        ShopServerRule.waitFor(() -> click() != null);
        JsonObject r = click();
        // The fields are joined into one string, so a mismatch shows all of them at once.
        assertEquals("AppClick Mine AppMenu 3 99", r.get("eventType").getAsString() + " " + r.get("pageName").getAsString()
                + " " + r.get("areaName").getAsString() + " " + r.get("positionId").getAsString() + " " + r.get("objectType").getAsString());
    }

    @Test
    public void appSchemeLinksOpenTheirScreensOnce() throws Exception {
        // The link's url points at the local server's host, the case the app accepts.
        Uri link = Uri.parse("wimiftvmall://createWebView?url=http://127.0.0.1:8089/h5/a");
        Activity out = Robolectric.buildActivity(OutJumpActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // OutJumpActivity forwards the link to the main screen with the same data Uri.
        Intent toMain = nextStarted(out);
        assertEquals(link, toMain.getData());

        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // The main screen opens the link's page in X5WebActivity.
        Intent web = nextStarted(c.get());
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        // The activity resumes again with the same intent, and 100 frames (1.6 s) pass.
        c.pause().resume();
        AppStart.frames(c.get(), 100);
        // No second start means the link was handled once, not again on resume.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void clipboardLinkOpensOnResumeAndIsCleared() throws Exception {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds an app-scheme link before the main screen opens.
        cm.setPrimaryClip(ClipData.newPlainText(null, "wimiftvmall://createWebView?type=2&url=http://127.0.0.1:8089/h5/b"));
        MainActivity m = main(mainIntent());
        Intent web = nextStarted(m);
        // startsWith allows the app to add more to the url after the link's path.
        assertTrue(web.getStringExtra(X5WebActivity.FLAG_URL).startsWith("http://127.0.0.1:8089/h5/b"));
        // The clip is replaced with empty text, so the same link is not opened again.
        assertEquals("", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linkAndClipboardToAnotherSiteOpenNothing() throws Exception {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The same link shape, but with a url on another host.
        String clip = "wimiftvmall://createWebView?type=2&url=http://other.example/b";
        cm.setPrimaryClip(ClipData.newPlainText(null, clip));
        Intent link = mainIntent().setData(Uri.parse("wimiftvmall://createWebView?url=http://other.example/a"));
        MainActivity m = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // 100 frames give the link and clipboard checks time to run.
        AppStart.frames(m, 100);
        assertNull(shadowOf(m).getNextStartedActivity());
        // A link to another site is not consumed; the clipboard keeps it unchanged.
        assertEquals(clip, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void startWithTabSelectsTheTabPosition() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        AppStart.until(() -> c.get().tabViews.size() > 0);
        // Starting on tab 3 proves the later change to 0 comes from the new intent.
        c.get().switchTab(3);
        MainActivity.startWithTab(c.get(), 0);
        // newIntent hands the started intent to the same instance, as singleTop-style reuse would.
        c.newIntent(shadowOf(c.get()).getNextStartedActivity());
        assertEquals(0, c.get().currentTabIndex);
    }

    @Test
    public void floatingWindowShowsAndDismissesItsOverlay() throws Exception {
        MainActivity m = main(mainIntent());
        // The window is built on the main screen's context.
        FloatingWindow w = new FloatingWindow(m);
        w.show();
        AppStart.frames(m, 1);
        // One frame after show, the overlay view is attached and has been laid out with a height.
        assertTrue(w.isShowing() && w.view.isAttachedToWindow());
        assertTrue(w.view.getHeight() > 0);
        ViewGroup overlay = (ViewGroup) w.view;
        // A click on the overlay opens the system settings screen.
        overlay.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
        w.dismiss();
        AppStart.frames(m, 1);
        // After dismiss, the window reports hidden and its view is detached.
        assertFalse(w.isShowing() || overlay.isAttachedToWindow());
    }
}
