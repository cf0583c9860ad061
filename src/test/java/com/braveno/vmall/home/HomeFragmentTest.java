/*
 * Drives HomeFragment under Robolectric against the rule's shop server and checks the page blocks
 * it builds, exposure events, paging, the right-hand bar, the upgrade dialog and reloads after
 * login changes. Every test calls open first: login writes a token and user id to shared
 * preferences, then a fresh FragmentActivity hosts the fragment until the first ten goods and the
 * ad adapter exist. The host field is only set by open, and later steps read started activities
 * and run fragment transactions through it. Server answers arrive on other threads, so assertions
 * wait through until, which advances the main looper clock and sleeps between checks.
 */
package com.braveno.vmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.ShopServerRule;
import com.braveno.vmall.home.adapter.MallAdAdapter;
import com.braveno.vmall.home.adapter.MallHorizontalAdapter;
import com.braveno.vmall.home.dialog.UpdateVersionDialog;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.model.BaseModel;
import shopserver.ShopServer;
import shopserver.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeFragmentTest {

    /**
     * The rule's server holds the store that creates users, issues tokens and records posted
     * events, and it lets a test replace a route's answer.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();
    /**
     * Set by open; null until then.
     */
    private FragmentActivity host;

    /** Lets the main looper's clock run (animations, frames) until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 50 ms looper time, about 15 s of clock in total; if the condition
        // still fails afterwards, the final assertTrue fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives worker threads time to post their HTTP results, which idling
            // the looper alone cannot do.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void login(boolean in) {
        // The suffix is 1000 plus random times 8999, cut to an int, so it lies in 1000..9998. For
        // example, 0.5 gives 5499 and the number "13800005499". Repeated logins in one test
        // therefore rarely reuse a number.
        Store.User u = server.server.store.newUser("1380000" + (int) (1000 + Math.random() * 8999));
        // Logging out writes empty strings rather than removing the keys. commit writes
        // synchronously, so the fragment sees the new value on its next read.
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, in ? server.server.store.issueToken(u) : "")
                .putString(Constant.KEY_USER_ID, in ? u.userId : "").commit();
    }

    private HomeFragment open(boolean loggedIn) throws InterruptedException {
        login(loggedIn);
        // setup takes the activity through create, start and resume before the fragment is added.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = HomeFragment.obtainFragment(host.getSupportFragmentManager());
        // commitNow runs the fragment's lifecycle at once, so its first requests are already in
        // flight when the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, HomeFragment.TAG).commitNow();
        // Ten goods is one page; waiting for adInfo.adapter as well makes sure the ad block's
        // answer has arrived before any assertion.
        until(() -> home.goodsList.size() == 10 && home.adInfo.adapter != null);
        return home;
    }

    private long shows(String objectId) {
        // Matching is on substrings of each record's toString, so it relies on the recorded JSON
        // keeping these exact keys and quoting.
        return server.server.store.records.stream().filter(r -> r.toString().contains("\"eventType\":\"AppShow\"")
                && r.toString().contains("\"objectId\":\"" + objectId + "\"")).count();
    }

    /** AppShow events of a page block without object type, as the analytics SDK logs them at once. */
    private static long sdkShows(String areaName, String positionId) {
        // The logged messages hold JSON with escaped quotes, hence the backslash-quote pairs
        // around every key and value.
        return ShadowLog.getLogsForTag("SensorsDataAPI").stream().filter(l -> l.msg.contains("AppShow")
                && l.msg.contains("objectType\\\":\\\"99\\\"") && l.msg.contains("areaName\\\":\\\"" + areaName + "\\\"")
                && l.msg.contains("positionId\\\":\\\"" + positionId + "\\\"")).count();
    }

    private void tapBar(HomeFragment home, int position) {
        // A new row view is built with no convertView and its image clicked, so the listener the
        // adapter binds for that position runs even if no row is on screen.
        home.barAdapter.getView(position, null, home.barLl).findViewById(R.id.iv_right_bar).performClick();
    }

    @Test
    public void pageBlocksExposureAndPaging() throws Exception {
        // Logged out, no right bar is built and goods carry no exposureAmount.
        HomeFragment home = open(false);
        // These counts are what the store's home data yields: three banner dots, eight classify
        // entries and two ad rows.
        assertEquals(3, home.bannerInfo.indicatorLl.getChildCount());
        assertEquals(8, home.bannerInfo.classifyAdapter.getItemCount());
        assertEquals(View.VISIBLE, home.recomInfo.iv3.getVisibility());
        assertEquals(View.VISIBLE, home.recomInfo.banner.getVisibility());
        assertEquals(2, home.adInfo.adapter.getData().size());
        assertEquals(3, home.adInfo.adapter.getData().get(1).productList.size());
        assertEquals("Search", home.searchBlock.elementName);
        assertEquals(View.VISIBLE, home.recomInfo.banner3.getVisibility());
        assertNull(home.barAdapter);
        assertNull(home.goodsList.get(0).exposureAmount);

        until(() -> shows("b1") == 1);
        // Waiting for the refresh to finish before re-checking proves that the end of the refresh
        // does not record a second show.
        until(() -> home.refreshLayout.getState() == RefreshState.None);
        assertEquals(1, shows("b1"));
        // Hiding and showing the fragment counts as a new exposure, so b1 reaches two.
        host.getSupportFragmentManager().beginTransaction().hide(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(home).commitNow();
        until(() -> shows("b1") == 2);

        // A 600 px scroll brings MallBanner2 into view; each of its positions must be logged
        // exactly once.
        home.recyclerView.scrollBy(0, 600);
        until(() -> sdkShows("MallBanner2", "0") > 0 && sdkShows("MallBanner2", "1") > 0);
        assertEquals(1, sdkShows("MallBanner2", "0"));
        assertEquals(1, sdkShows("MallBanner2", "1"));
        // A rebound row keeps the product offset of the rows above it.
        MallAdAdapter ad = home.adInfo.adapter;
        until(() -> ad.horizontalAdapter != null && ad.horizontalAdapter.getData() == ad.getData().get(1).productList);
        // 4 is the product count of the rows above the second row, so its products are numbered
        // after them.
        assertEquals(4, ad.horizontalAdapter.positionOffset);
        MallHorizontalAdapter row2 = ad.horizontalAdapter;
        // A full rebind builds a new horizontal adapter, told apart from row2 by identity; the
        // offset must come out 4 again.
        ad.notifyDataSetChanged();
        until(() -> ad.horizontalAdapter != row2 && ad.horizontalAdapter.getData() == ad.getData().get(1).productList);
        assertEquals(4, ad.horizontalAdapter.positionOffset);

        // The first two pages hold ten goods each, and the third holds only three, ending at G023.
        // After that, autoLoadMore is refused.
        assertTrue(home.refreshLayout.autoLoadMore());
        until(() -> home.goodsList.size() == 20 && home.refreshLayout.getState() == RefreshState.None);
        assertTrue(home.refreshLayout.autoLoadMore());
        until(() -> home.goodsList.size() == 23 && home.refreshLayout.getState() == RefreshState.None);
        assertEquals("G023", home.goodsList.get(22).goodsNo);
        assertFalse(home.refreshLayout.autoLoadMore());
    }

    @Test
    public void rightBar() throws Exception {
        HomeFragment home = open(true);
        // Logged in, the bar has three entries.
        assertEquals(3, home.barAdapter.getCount());
        // Entry 0 opens MainActivity on tab 2, entry 1 opens the web screen, and entry 2 starts
        // nothing.
        tapBar(home, 0);
        Intent cart = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(2, cart.getIntExtra("tabIndex", -1));
        tapBar(home, 1);
        assertEquals(X5WebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tapBar(home, 2);
        assertNull(shadowOf(host).getNextStartedActivity());
        // Login state is read at click time, so after logout the same entry sends the user to
        // LoginActivity.
        login(false);
        tapBar(home, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // After a long scroll a fourth entry appears; tapping it scrolls the list back to the top.
        home.recyclerView.smoothScrollBy(0, 3000);
        until(() -> home.barAdapter.getCount() == 4);
        assertTrue(home.recyclerView.canScrollVertically(-1));
        tapBar(home, 3);
        until(() -> !home.recyclerView.canScrollVertically(-1));
    }

    @Test
    public void upgradeDownloadsAndInstalls() throws Exception {
        // A newer version in the store's upgrade JSON makes the fragment show the dialog. Granted
        // storage permissions and mounted storage let the download write the apk.
        server.server.store.upgrade.addProperty("lastest", "2.5.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeFragment home = open(false);
        UpdateVersionDialog dialog = upgradeDialog();
        assertEquals("v 2.5.0", dialog.mTvTitle.getText().toString());
        // No minVersion is set yet, so the upgrade is optional and can be cancelled.
        assertEquals(View.VISIBLE, dialog.mBtnCancel.getVisibility());
        // A refused connection or an error answer installs nothing and lets the user try again.
        String url = dialog.upgradeModel.url;
        // One URL points at a closed port and the other at a missing file on the same server.
        for (String bad : new String[]{"http://127.0.0.1:1/vmall.apk", url.replace("vmall.apk", "gone.apk")}) {
            dialog.upgradeModel.url = bad;
            dialog.mBtnUpdate.performClick();
            // The button is disabled during the attempt and enabled again after the failure toast,
            // with no install started.
            assertFalse(dialog.mBtnUpdate.isEnabled());
            until(() -> dialog.mBtnUpdate.isEnabled());
            assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host).getNextStartedActivity());
        }
        dialog.upgradeModel.url = url;
        dialog.mBtnUpdate.performClick();
        // The update button stays disabled while the download runs.
        for (int i = 0; i < 500 && dialog.mUpdateProcess.getText().length() == 0; i++) {
            Thread.sleep(10);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertFalse(dialog.mUpdateProcess.getText().toString().equals("100%"));
        assertFalse(dialog.mBtnUpdate.isEnabled());
        // The install intent appears only after the whole 256 KiB file is written.
        until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(256 * 1024, dialog.apkFile.length());
        assertEquals("100%", dialog.mUpdateProcess.getText().toString());

        // Raising minVersion to the offered version makes the upgrade forced, so the new dialog
        // hides its cancel button.
        server.server.store.upgrade.addProperty("minVersion", "2.5.0");
        home.presenter.checkVersion();
        // The old dialog stays in the shown list, so the new one is told apart by identity.
        until(() -> upgradeDialog() != dialog);
        assertEquals(View.GONE, upgradeDialog().mBtnCancel.getVisibility());
    }

    private static UpdateVersionDialog upgradeDialog() {
        // The loop keeps the last UpdateVersionDialog in shown order and returns null if none was
        // shown.
        UpdateVersionDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof UpdateVersionDialog ? (UpdateVersionDialog) d : dialog;
        }
        return dialog;
    }

    @Test
    public void reloadsAfterLoginAndLogout() throws Exception {
        HomeFragment home = open(false);
        assertNull(home.barAdapter);
        assertTrue(home.refreshLayout.autoLoadMore());
        // Two pages are loaded first so that the reload below can be seen to restart from page
        // one.
        until(() -> home.goodsList.size() == 20 && home.refreshLayout.getState() == RefreshState.None);
        login(true);
        // After login, this broadcast reloads from the start: the bar appears, goods fall back to
        // ten and pageIndex points at the next page, 2.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(Constant.ACTION_REQUEST_DATA));
        until(() -> home.barAdapter != null && home.goodsList.size() == 10 && home.pageIndex == 2);
        login(false);
        // A BaseModel posted on EventBus clears the goods list before post returns, then reloads.
        EventBus.getDefault().post(new BaseModel());
        assertTrue(home.goodsList.isEmpty());
        until(() -> home.goodsList.size() == 10 && home.pageIndex == 2);

        // A refused activity answer still loads the goods list, whose answer closes the loading dialog.
        AtomicInteger calls = new AtomicInteger();
        // The replaced route answers every activity call with a failure; the counter proves the
        // call was made.
        server.server.route("mall-app-gateway/app/v1/dynSvc.json", c -> {
            calls.incrementAndGet();
            return ShopServer.fail("活动已结束");
        });
        EventBus.getDefault().post(new BaseModel());
        until(() -> calls.get() > 0);
        // The loading dialog must close even though the activity call failed.
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
