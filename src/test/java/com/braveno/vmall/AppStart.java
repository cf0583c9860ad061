/*
 * Drives a whole first launch under Robolectric with native graphics. open builds an activity from
 * an intent, and next waits for the intent an activity starts and opens it. until advances the
 * main looper's clock until a condition holds, and frames mimics per-frame looper time plus
 * drawing. start chains these through the consent dialog, the guide, an optional login skip and
 * the main screen, calling screen after each step to print the visible texts and write a numbered
 * PNG. StartTest reuses open, until, frames and swipe.
 */
package com.braveno.vmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host (README: mvn test -Dtest=AppStart). Starts the server
 * stand-in, launches the manifest's launcher activity and, as a first-time user, confirms the consent,
 * swipes through the guide (and skips login) until the main screen shows its tabs. Each screen's
 * visible texts are printed and a PNG of it is written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * A new server is started before each test and stopped after it, so no test sees records left
     * by another.
     */
    @Rule public ShopServerRule server = new ShopServerRule();
    /**
     * Incremented before each use in screen, so file names start at 01 and sort in the order the
     * screens were visited.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // The package manager's launch intent names the manifest's launcher activity, so the test
        // follows whatever activity the app starts with.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity a = open(launch);
        // The first launch shows its consent dialog during setup, so the latest dialog is taken to
        // be that one.
        Dialog consent = ShadowDialog.getLatestDialog();
        screen(a, consent);
        consent.findViewById(R.id.first_launch_confirm).performClick();
        // Confirming consent makes the launcher start the next screen, which next waits for and
        // opens.
        a = next(a);
        screen(a, null);
        View pager = a.findViewById(R.id.view_pager);
        // Up to five swipes, stopping early once the guide finishes after its last page; the cap
        // keeps a guide that never finishes from looping forever.
        for (int i = 0; i < 5 && !a.isFinishing(); i++) {
            swipe(a, pager);
        }
        a = next(a);
        View skip = a.findViewById(R.id.btn_skip);
        // btn_skip exists only when the guide led to a screen that has it, so the main screen can
        // be reached with or without this extra step.
        if (skip != null) {
            screen(a, null);
            skip.performClick();
            a = next(a);
        }
        ViewGroup tabs = a.findViewById(R.id.ll_root);
        // The tabs are built only after the menu arrives from the server, so the loop waits for
        // the first child before the screenshot.
        until(() -> tabs.getChildCount() > 0);
        // 120 frames of 16 ms is about 1.9 s of looper time, enough for the main screen's start-up
        // work to settle before the shot.
        frames(a, 120);
        screen(a, null);
    }

    /** Builds and shows the activity the intent names, as Android would. */
    static Activity open(Intent intent) throws Exception {
        // The intent's component gives the class name; asSubclass fails fast if that class is not
        // an Activity.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, as a real launch would.
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        // Two frames give the first layout and draw a chance to happen before the caller inspects
        // views.
        frames(a, 2);
        return a;
    }

    /** Lets time pass until the activity starts another one, and opens that. */
    static Activity next(Activity a) throws Exception {
        // peek leaves the intent queued; getNextStartedActivity in the next line then takes it, so
        // a later call sees the one after it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return open(shadowOf(a).getNextStartedActivity());
    }

    /** Advances the main looper's clock in 50 ms steps (background requests run meanwhile). */
    static void until(BooleanSupplier cond) throws InterruptedException {
        // At most 400 steps, which is 20 s of looper time. The 10 ms real sleep per step lets
        // background threads finish their requests and post replies to the looper.
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more, so it passes even when it became true on the last
        // step.
        if (!cond.getAsBoolean()) throw new AssertionError("screen did not come");
    }

    /** What the host does per frame: run 16 ms of the main looper and draw the window. */
    static void frames(Activity a, int n) {
        View decor = a.getWindow().getDecorView();
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing is skipped until the window has been laid out, because a bitmap needs a
            // non-zero size; the bitmap is thrown away, since the draw exists only to run the
            // views' drawing code.
            if (decor.getWidth() > 0) decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** A finger swipe from right to left across the view. */
    static void swipe(Activity a, View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The swipe runs along the vertical middle from 80% to 20% of the width. For a view at x 0
        // and 720 px wide, it goes from 576 to 144.
        float y = xy[1] + v.getHeight() / 2f, x0 = xy[0] + v.getWidth() * 0.8f, x1 = xy[0] + v.getWidth() * 0.2f;
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Ten moves, one frame apart, each covering a tenth of the distance. On the 720 px example
        // each step moves 43.2 px left, so the pager sees a drag with a speed rather than a jump.
        for (int i = 1; i <= 10; i++) {
            frames(a, 1);
            a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        // Every event shares the down time, so the views treat them as one gesture.
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
        // 40 frames (640 ms) let the page settle and any page-change work run before the next
        // swipe or check.
        frames(a, 40);
    }

    /** Prints the visible texts of the activity (and dialog) and writes the PNG. */
    void screen(Activity a, Dialog dialog) throws Exception {
        View decor = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        if (dialog != null) texts(dialog.getWindow().getDecorView(), texts);
        // Names look like "01-LauncherActivity-dialog": the shot number, the activity's simple
        // name, and a suffix when a dialog is drawn over it.
        String name = String.format("%02d-%s", ++shot, a.getClass().getSimpleName() + (dialog != null ? "-dialog" : ""));
        System.out.println("== " + name + ": " + texts);
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Half-transparent black over the activity imitates the dim behind a dialog.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Moving the canvas by half the size difference centres the dialog's window. A 600 px
            // wide dialog on a 720 px screen is drawn from x 60.
            canvas.translate((bmp.getWidth() - d.getWidth()) / 2f, (bmp.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File dir = new File("target/screens");
        // mkdirs creates target/screens on first use and does nothing once it exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void texts(View v, List<String> out) {
        // A view that is not shown hides its whole subtree, so recursion stops here.
        if (!v.isShown()) return;
        // Only non-empty TextViews with some part inside the window are listed;
        // getGlobalVisibleRect is false for views clipped entirely out of sight.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
