/*
 * Tests for the card tab and its host screens against ShopServer, logged in as a new user made in
 * login before each test. post calls the server directly with that token, to set up state or read
 * it back. touch, drag and tap feed motion events straight to a view, while tapOnScreen routes
 * them through the activity. idle and click advance or run the main looper, locate grants location
 * and sets a fixed position, and open attaches a CardFragment synchronously. The tests cover
 * loading, swiping, following, the ticker and tips, category rows, view recreation, late answers,
 * sharing, favourites, a single card and location.
 */
package com.braveno.vmall.card;

import static com.braveno.vmall.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.braveno.vmall.R;
import com.braveno.vmall.ShopServerRule;
import com.braveno.vmall.card.view.MyAttentionActivity;
import com.braveno.vmall.card.view.SingleCodeActivity;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.dialog.ShareMakeMoneyDialog;
import com.braveno.vmall.view.CardGroupView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import app.guide.lib.core.view.GuideDialog;
import shopserver.Store;

/**
 * Each test gets a fresh server and a freshly logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * The token of this test's user, used by post and checked in the web urls.
     */
    String token;

    @Before
    public void login() {
        // A user is made in the server's store, and a token is issued for it.
        Store.User user = server.server.store.newUser("13900001111");
        token = server.server.store.issueToken(user);
        // The token and user id go into the app's preferences, so the app's requests are made as
        // this user.
        SpHelper.getInstance().getConfigEditor().putString(Constant.KEY_SP_TOKEN, token)
                .putString(Constant.KEY_USER_ID, user.userId).commit();
    }

    /** A call to the stand-in as this user, for state the test sets up or reads back. */
    String post(String path, String json) {
        try {
            // The path is relative to the server's root on its actual port.
            URI uri = URI.create("http://127.0.0.1:" + server.server.port() + "/" + path);
            // The token header makes the call count as this user.
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(uri).header("token", token)
                    .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            // A failed call fails the test at once, rather than leaving a null body to surface
            // later.
            throw new AssertionError(e);
        }
    }

    static void idle(long ms) {
        // Advances the looper's clock, running delayed tasks such as animations and tickers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same, so each event stands alone rather than forming
        // one gesture timeline.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled only after dispatch, since dispatch reads it.
        e.recycle();
    }

    static void drag(View v, float dx, float dy) {
        // Starts at (100, 300) with a halfway move. For dx 200 the moves go to x 200 and then 300,
        // so the card sees a drag before the release.
        touch(v, MotionEvent.ACTION_DOWN, 100, 300);
        touch(v, MotionEvent.ACTION_MOVE, 100 + dx / 2, 300 + dy / 2);
        touch(v, MotionEvent.ACTION_MOVE, 100 + dx, 300 + dy);
        touch(v, MotionEvent.ACTION_UP, 100 + dx, 300 + dy);
        // 600 ms lets the card's fly-out or snap-back animation finish.
        idle(600);
    }

    /** A click, then the looper runs (ButterKnife re-enables clicks through it). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        // No idle between down and up, and none after, so two calls in a row read as a double tap.
        touch(v, MotionEvent.ACTION_DOWN, 100, 300);
        touch(v, MotionEvent.ACTION_UP, 100, 300);
    }

    /** Grants the location permission and puts the device at 30.5, 114.3. */
    static void locate() {
        // With the permission granted and GPS enabled, a simulated fix at 30.5, 114.3 becomes the
        // last known location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
    }

    CardFragment open(FragmentActivity host, CardFragment card) {
        // commitNow attaches the fragment at once, so its views and first requests exist when this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        return card;
    }

    @Test
    public void cardTabLoadsSwipesTapsAndFollows() {
        // Saves two operations on the server before the tab loads, so the first page carries them.
        post("mall/v3.1/mini/pushActivity/saveOperationInPushActivity", "{\"pushActivityCode\":\"P018\",\"operateType\":1}");
        post("mall/v3.1/mini/pushActivity/saveOperationInPushActivity", "{\"pushActivityCode\":\"P001\",\"operateType\":3}");
        locate();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardFragment card = open(host, CardFragment.newInstance(1));

        // Waits for the first page of ten cards and for the second tip's text.
        waitFor(() -> card.pushList.size() == 10 && card.tvCount.getText().toString().equals("+ 2 微币"));
        // The request parameters carry the latitude that locate set.
        assertEquals("30.5", card.params.get("latitude"));
        assertEquals(3, card.headNameAdapter.getItemCount());
        // The first category and its first child are checked by default.
        assertTrue(card.categories.get(0).isCheck() && card.categoryChildren.get(0).isCheck());
        assertEquals(View.VISIBLE, card.mLLSmallRed.getVisibility());
        assertEquals(1, card.pushList.get(0).getSubscribeMchtFlag());
        // 2.1 s lets the ticker advance past its first line.
        idle(2100);
        // The ticker lists the follow, after this card's own view when that was saved first.
        TextView first = card.pushViews.get(0).findViewById(R.id.first_text);
        TextView second = card.pushViews.get(0).findViewById(R.id.second_text);
        assertTrue((first.getText() + "|" + second.getText()).contains("用户1111 关注了店铺"));
        // The guide dialog is the latest one shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
        assertEquals(View.VISIBLE, card.mLLHead.getVisibility());

        // Right swipe past a quarter of the width: liked, next card in front.
        drag(card.pushViews.get(0), 200, 0);
        // The right swipe removes P001 from the front, so P002 leads the list.
        waitFor(() -> card.pushList.get(0).getPushActivityCode().equals("P002"));
        // The server's view record for P001 now holds operateType 1.
        waitFor(() -> post("mall/v3.1/mini/pushActivity/listCurrentPushActivityViewRecord",
                "{\"page\":1,\"rows\":20,\"pushActivityCode\":\"P001\"}").contains("\"operateType\":\"1\""));

        // A tap opens the activity page; a double tap follows the merchant.
        tap(card.pushViews.get(0));
        // The single tap's handling runs during the idle before the started intent is read.
        idle(600);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());
        tap(card.pushViews.get(0));
        // Two taps with no idle between them make a double tap.
        tap(card.pushViews.get(0));
        idle(600);
        waitFor(() -> card.pushList.get(0).getSubscribeMchtFlag() == 1);

        // Swiping near the end loads the last two cards, then the "no more" card.
        for (int i = 0; i < 7; i++) {
            drag(card.pushViews.get(0), -200, 0);
        }
        // noMoreData is set once the server has no further page.
        waitFor(() -> card.mCardGroupView.noMoreData);
        assertEquals(4, card.pushList.size());
        assertEquals("P012", card.pushList.get(3).getPushActivityCode());

        // Swiping up hides the category rows, down shows them; another category reloads the cards.
        drag(card.pushViews.get(0), 0, -200);
        assertEquals(View.GONE, card.mLLHead.getVisibility());
        drag(card.pushViews.get(0), 0, 200);
        assertEquals(View.VISIBLE, card.mLLHead.getVisibility());
        // Choosing the category at position 1 reloads the cards for it.
        click(card.mHead.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title));
        // That category has two cards, the first being P013.
        waitFor(() -> card.pushList.size() == 2 && card.pushList.get(0).getPushActivityCode().equals("P013"));
    }

    @Test
    public void cardViewMadeAgainKeepsOneSubscriptionAndTheOldTickerStops() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardFragment card = open(host, CardFragment.newInstance(1));
        waitFor(() -> card.pushList.size() == 10);
        CardGroupView old = card.mCardGroupView;
        // Detaching destroys the card view, and its ticker message must be removed with it.
        host.getSupportFragmentManager().beginTransaction().detach(card).commitNow();
        assertFalse(old.handler.hasMessages(1));
        host.getSupportFragmentManager().beginTransaction().attach(card).commitNow();
        // The new view has its own card group, whose ticker message is pending.
        assertTrue(card.mCardGroupView != old && card.mCardGroupView.handler.hasMessages(1));
        // The new view's front card is the one the tab acts on.
        waitFor(() -> card.pushList.size() == 10 && card.mCardGroupView.cardViews.indexOf(card.pushViews.get(0)) == 0);
    }

    @Test
    public void tapsAndAnswersArrivingAmidChangesKeepTheCardTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardFragment card = open(host, CardFragment.newInstance(1));
        waitFor(() -> card.pushList.size() == 10);
        // 4 s lets the first tips from the load finish playing.
        idle(4000);
        // A second tip queued while the first one plays is shown after it.
        card.addTip("1 微币");
        card.addTip("2 微币");
        // 3.5 s covers both queued tips, so the second one's text ends up shown.
        idle(3500);
        assertEquals("+ 2 微币", card.tvCount.getText().toString());

        // A category tapped while the rows are being rebound is ignored.
        View row = card.mHead.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        // notifyDataSetChanged puts the rows into a rebind state; a click on a row during it is
        // ignored.
        card.headNameAdapter.notifyDataSetChanged();
        click(row);
        // The first category stays checked.
        assertTrue(card.categories.get(0).isCheck());

        // A follow answered after the category changed, its cards not yet in, leaves the tab working.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler crash = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); });
        try {
            // The follow request goes out from the front card's bottom button.
            card.pushViews.get(0).findViewById(R.id.iv_subscribe_bottom).performClick();
            // Waits up to 500 × 20 ms (10 s) of real time, until the answer posts work to the main
            // looper.
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            // The category changes before that answer is run, so the answer arrives while the old
            // cards are gone.
            click(card.mHead.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title));
            // The new category's two cards must load.
            waitFor(() -> card.pushList.size() == 2);
        } finally {
            main.setUncaughtExceptionHandler(crash);
        }
    }

    /** A finger tap at the middle of the view, through the activity, as the screen routes it. */
    static void tapOnScreen(FragmentActivity host, View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The tap lands on the view's centre in window coordinates.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the activity applies hit-testing and overlapping views, as on a
        // device; up follows down by 50 ms.
        host.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 600 ms lets the tap's handling and any started screen run.
        idle(600);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void frontCardShowsItsPictureAndItsBottomRowTakesTapsAfterTheGuide() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardFragment card = open(host, CardFragment.newInstance(1));
        waitFor(() -> card.pushList.size() == 10);
        // 100 ms lets the front card finish its first layout.
        idle(100);
        View front = card.pushViews.get(0);
        // The front card shows the layout_head_type2 header.
        assertEquals(View.VISIBLE, front.findViewById(R.id.layout_head_type2).getVisibility());
        // The server's picture arrives, cropped to the view (the placeholder keeps its own size).
        ImageView picture = front.findViewById(R.id.iv_image);
        // Waits until the server's bitmap has replaced the placeholder and has the view's width.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == picture.getWidth());

        // The first tap follows the merchant, and the second unfollows.
        tapOnScreen(host, front.findViewById(R.id.iv_subscribe_bottom));
        waitFor(() -> card.pushList.get(0).getSubscribeMchtFlag() == 1);
        tapOnScreen(host, front.findViewById(R.id.iv_subscribe_bottom));
        waitFor(() -> card.pushList.get(0).getSubscribeMchtFlag() == 0);
        // The shop name opens that merchant's shop page, for mchtNo M01.
        tapOnScreen(host, front.findViewById(R.id.iv_name_bottom));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(X5WebActivity.FLAG_URL).contains("shop.html?mchtNo=M01"));
    }

    @Test
    public void shareToEarnFallsBackWithoutWeChatAndSavesPoster() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardFragment card = open(host, CardFragment.newInstance(1));
        waitFor(() -> card.pushList.size() == 10);

        // The share button opens ShareMakeMoneyDialog.
        click(card.mEarnShare);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareMakeMoneyDialog);
        // The first option shows the toast about the missing app and leaves the cards as they
        // were.
        click(sheet.findViewById(R.id.share_first_layout));
        waitFor(() -> "您还没有安装微信客户端哦!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("P001", card.pushList.get(0).getPushActivityCode());

        click(card.mEarnShare);
        // The save option closes the sheet and saves the poster.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_layout));
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ShareMakeMoneyDialog));
        // 2.5 s lets the poster be drawn and written.
        idle(2500);
        // The poster is written through the content resolver into images/media.
        assertTrue(shadowOf(host.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().toString().contains("images/media")));
    }

    @Test
    public void myAttentionPagesFavouritesAndClearsUnread() {
        // Both operations on P002 make it a favourite with unread activity.
        post("mall/v3.1/mini/pushActivity/saveOperationInPushActivity", "{\"pushActivityCode\":\"P002\",\"operateType\":3}");
        post("mall/v3.1/mini/pushActivity/saveOperationInPushActivity", "{\"pushActivityCode\":\"P002\",\"operateType\":1}");
        MyAttentionActivity my = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        // The favourites list is a CardFragment in R.id.fl.
        CardFragment favourites = (CardFragment) my.getSupportFragmentManager().findFragmentById(R.id.fl);
        waitFor(() -> favourites.pushList.size() == 10);
        // The earn button is hidden in favourites.
        assertEquals(View.GONE, favourites.mEarnMy.getVisibility());

        // Load-more asks the next page: the last two favourites, no repeats.
        while (!favourites.mCardGroupView.noMoreData) {
            favourites.mCardGroupView.removeTopCard();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(() -> favourites.pushList.size() == 12 || favourites.mCardGroupView.cardViews.size() > 2);
        }
        // The 12th favourite is P014, which shows the second page was added without repeats.
        assertEquals("P014", favourites.pushList.get(11).getPushActivityCode());

        click(my.findViewById(R.id.ll_like));
        // The like tab's url ends with currentType=1 and the user's token.
        assertTrue(my.likeUrl.endsWith("currentType=1&token=" + token));
        // Opening the like tab clears the unread flag on the server and hides its red dot.
        waitFor(() -> post("mall/v3.1/mini/pushActivity/hasUnReadMyMsg", "{\"msgType\":1}").contains("false")
                && my.llRedLike.getVisibility() == View.GONE);
        click(my.findViewById(R.id.ll_unlike));
        // The unlike tab shows its web view with currentType=2.
        assertEquals(View.VISIBLE, my.unlikeWebView.getVisibility());
        assertTrue(my.unlikeUrl.endsWith("currentType=2&token=" + token));
        // The back button finishes the screen.
        click(my.findViewById(R.id.iv_left));
        assertTrue(my.isFinishing());
    }

    @Test
    public void singleCardShowsOnePush() {
        // The pushActivityCode extra names the one card to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCodeActivity.class).putExtra("pushActivityCode", "P005");
        SingleCodeActivity single = Robolectric.buildActivity(SingleCodeActivity.class, intent).setup().get();
        CardFragment card = (CardFragment) single.getSupportFragmentManager().findFragmentById(R.id.fl);
        // Only that card loads.
        waitFor(() -> card.pushList.size() == 1);
        assertEquals("P005", card.pushList.get(0).getPushActivityCode());
        click(single.findViewById(R.id.iv_left));
        assertTrue(single.isFinishing());
    }

    @Test
    public void locationAnswerReachesTheCardTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardFragment card = open(host, CardFragment.newInstance(1));
        // Opening the tab requested the permission, and that request is answered here.
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        locate();
        // Both permissions are answered with 0, which is PERMISSION_GRANTED, after the location is
        // set.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // The granted answer reaches the tab, which then reads the location.
        assertEquals("30.5", card.params.get("latitude"));
    }

    @Test
    public void noFavouritesShowsTheEmptyStateWhoseButtonLeaves() {
        MyAttentionActivity my = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        CardFragment favourites = (CardFragment) my.getSupportFragmentManager().findFragmentById(R.id.fl);
        // The new user has no favourites, so the empty view appears.
        waitFor(() -> favourites.mLLNull.getVisibility() == View.VISIBLE);
        assertTrue(my.favoritesEmpty);
        // The share button is hidden in the empty state.
        assertEquals(View.GONE, favourites.mEarnShare.getVisibility());
        // The empty state's button finishes the screen.
        click(my.findViewById(R.id.ll_go));
        assertTrue(my.isFinishing());
    }
}
