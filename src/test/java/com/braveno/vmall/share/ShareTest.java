/*
 * Robolectric tests that drive the app's share sheets, poster dialogs and ShareHelper on a live
 * FragmentActivity, and check what is shown, what the listeners hear and what is saved. Every
 * listener appends a tag to calls, so one assertion on the whole list checks both which callbacks
 * ran and their order. Posted and delayed dialog work runs only when idle advances the main
 * looper, so each check of a delayed effect comes after a long enough idle. JUnit makes a fresh
 * instance for each test, so host and calls start new in every method.
 */
package com.braveno.vmall.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braveno.vmall.R;
import com.braveno.vmall.utils.ScreenShoot;
import com.braveno.vmall.utils.dialog.ActivityShareDialog;
import com.braveno.vmall.utils.dialog.DayShareDialog;
import com.braveno.vmall.utils.dialog.DetailDialog;
import com.braveno.vmall.utils.dialog.GoodsShareDialog;
import com.braveno.vmall.utils.dialog.ShareConst;
import com.braveno.vmall.utils.dialog.ShareDialog;
import com.braveno.vmall.utils.dialog.ShareHelper;
import com.braveno.vmall.utils.dialog.ShareWXDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * setup() takes the activity through create, start and resume so that dialogs can show on it;
     * the gallery count below reads this same activity's content resolver.
     */
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    List<String> calls = new ArrayList<>();

    /**
     * Runs every main-looper task that falls due within the next ms milliseconds, delayed posts
     * included, so dismiss and save timers pass without real waiting.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts only the inserts Robolectric recorded on the host's resolver whose URI starts with
     * the external images URI, that is, images saved to the gallery.
     */
    long galleryInserts() {
        return shadowOf(host.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())).count();
    }

    @Test
    public void shareSheetsReportTheChoice() {
        ShareDialog.ShareTypeListener listener = new ShareDialog.ShareTypeListener() {
            public void sharePicture(int t) { calls.add("picture" + t); }
            public void shareWebUrl(int t) { calls.add("web" + t); }
            public void shareListView(int t) { calls.add("list" + t); }
        };
        // Platform codes in the order of the sheet's rows; the list assertion at the end pins them
        // to 1, 2, 0 and 3.
        int[] expected = {ShareConst.SHARE_PLATFORM_WEIXIN, ShareConst.SHARE_PLATFORM_WXPY, ShareConst.SHARE_PLATFORM_WEIBO, ShareConst.SHARE_PLATFORM_QQ};
        for (int i = 0; i < 4; i++) {
            // A new sheet for each row, because a click closes the sheet, as the assertion below
            // checks.
            ShareDialog dialog = new ShareDialog.Build().contentType(ShareConst.SHARE_CONTENT_YOLANDA_WEBVIEW).listener(listener).setContext(host).build();
            dialog.show();
            // Gives the main looper one pass so the RecyclerView has laid out its rows before they
            // are counted.
            idle(100);
            RecyclerView list = dialog.findViewById(R.id.recycler_view);
            assertEquals(4, list.getChildCount());
            assertEquals(ShareConst.shareTitles[i], ((TextView) list.getChildAt(i)).getText().toString());
            list.getChildAt(i).performClick();
            assertEquals("web" + expected[i], calls.get(i));
            assertFalse(dialog.isShowing());
        }

        ShareWXDialog wx = new ShareWXDialog.Builder().OnRecordMessageListener(new ShareWXDialog.OnRecordMessageListener() {
            public void shareSession() { calls.add("session"); }
            public void shareTime() { calls.add("time"); }
        }).setContext(host).build();
        wx.show();
        wx.findViewById(R.id.tv_share_time).performClick();
        assertFalse(wx.isShowing());
        DetailDialog detail = new DetailDialog.Builder().OnRecordMessageListener(new DetailDialog.OnRecordMessageListener() {
            public void onShare() { calls.add("share"); }
            public void onSaveImage() { calls.add("save"); }
        }).setContext(host).build();
        detail.show();
        detail.findViewById(R.id.dialog_save_img_tv).performClick();
        // Rows of the web-view sheet report through shareWebUrl, so row i adds web plus
        // expected[i]: for example, row 2 (Weibo) gives web0.
        assertEquals("[web1, web2, web0, web3, time, save]", calls.toString());
    }

    @Test
    public void postersAreDrawnWithTheirCodeAndSaved() {
        ScreenShoot.SaveListener listener = new ScreenShoot.SaveListener() {
            public void onSuccess() { calls.add("saved"); }
            public void onFail() { calls.add("failed"); }
        };
        GoodsShareDialog goods = new GoodsShareDialog(host, listener);
        goods.showDialog("{\"data\":{\"url\":\"http://127.0.0.1:8089/goods/7\",\"goodsName\":\"Tea\",\"goodsAmount\":\"20\","
                + "\"discountAmount\":\"15\",\"shareCommissionAmount\":\"1.5\",\"mchtName\":\"Shop\"}}");
        assertEquals("查看好物，立赚 ¥ 1.5 元！", goods.exposureAmount.getText().toString());
        // The check comes right after showDialog with no idle, so the code image has to be set
        // synchronously.
        assertTrue(goods.imageCode.getDrawable() != null);
        // Waits out the poster's delayed dismissal; the saved callbacks of both posters are
        // checked after the second wait.
        idle(2100);
        assertFalse(goods.isShowing());

        ActivityShareDialog bargain = new ActivityShareDialog(host, listener);
        long begin = 1767225600000L;
        bargain.showDialog("{\"data\":{\"url\":\"http://127.0.0.1:8089/bargain/3\",\"goodsName\":\"Tea\",\"productBargainPrice\":\"9.9\","
                + "\"mchtName\":\"Shop\",\"activityStatus\":\"notBegin\",\"discountAmount\":\"12\",\"activityBeginTime\":\"" + begin + "\"}}");
        assertEquals(View.VISIBLE, bargain.notBegin.getVisibility());
        assertEquals(View.GONE, bargain.begining.getVisibility());
        // The expected text uses the JVM's default zone and locale, so it matches only when the
        // dialog formats with the same defaults.
        assertEquals(new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(begin)) + " 开抢",
                bargain.activityBeginTime.getText().toString());
        idle(2100);
        assertEquals("[saved, saved]", calls.toString());

        DayShareDialog day = new DayShareDialog(host);
        day.showDialog("http://127.0.0.1:8089/day/code.png");
        idle(100);
        day.save.performClick();
        assertFalse(day.isShowing());
        // 3 is the two posters reported saved above plus the day dialog's image, all inserted
        // through the host's resolver.
        assertEquals(3, galleryInserts());
    }

    @Test
    public void webPagesGoToEachPlatform() throws Exception {
        // QQ is made to look installed while the Tencent stub still fails every share, so platform
        // 3 expects the share-failed toast rather than a not-installed one.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.2.0";
        shadowOf(host.getPackageManager()).installPackage(qq);
        ShareHelper helper = new ShareHelper(host);
        String[] page = {"Title", "http://127.0.0.1:8089/page", "Desc"};
        String[] toasts = {"您还没安装新浪微博或版本过低", "您还没有安装微信客户端哦!", "您还没有安装微信客户端哦!", "分享失败"};
        for (int platform = 0; platform < 4; platform++) {
            // Clears earlier toasts so that the latest toast comes from this platform's attempt.
            ShadowToast.reset();
            // True is expected even when the platform app is missing; the outcome shows only in
            // the toast.
            assertTrue(helper.webViewShareToAll(platform, page));
            assertEquals(toasts[platform], ShadowToast.getTextOfLatestToast());
        }
    }
}
