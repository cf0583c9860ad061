/*
 * Shows a view above an activity through the activity's WindowManager; tapping it opens the system
 * Settings screen. The constructor sets the layout parameters and inflates the view. show() adds
 * the view, inflating a new one if dismiss() dropped it, and dismiss() removes it at once and
 * discards it. The shown flag follows these two calls, and the activity is held weakly so this
 * object does not keep it alive.
 */
package app.mvp.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;

import java.lang.ref.WeakReference;

public class FloatingWindow {

    /**
     * Set by show() and cleared by dismiss(). Check isShowing() before show(), because
     * WindowManager refuses to add a view that is already attached.
     */
    public boolean shown = false;

    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public WeakReference<Activity> activityRef;

    public FloatingWindow(Activity activity) {
        activityRef = new WeakReference<>(activity);

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // Full width and content height, an application window that takes no key focus so input
        // stays with the activity, and translucent pixels.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchored to the top-start corner; y = 150 moves the window down that many pixels from
        // the top edge.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.horizontalMargin = 100;
        layoutParams.horizontalWeight = 0.8f;
        layoutParams.y = 150;

        createView();
    }

    public void createView() {
        Activity activity = activityRef.get();
        // If the activity has been collected, no view is built and view stays null, so show()
        // skips addView.
        if (activity != null) {
            // Inflated with a null parent because the window manager, not a ViewGroup, becomes its
            // parent.
            view = LayoutInflater.from(activity).inflate(R.layout.floating_window_needs_to_open_notification, null);
            // 点击打开系统设置
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                @SensorsDataInstrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK starts the Settings screen in its own task instead of
                    // stacking it on this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public boolean isShowing() {
        return shown;
    }

    public void show() {
        shown = true;

        if (view == null) {
            createView();
        }

        if (view != null) {
            windowManager.addView(view, layoutParams);
        }
    }

    public void dismiss() {
        shown = false;

        // removeViewImmediate detaches the view synchronously and expects it to be attached, so
        // call this only after show(). Setting view to null makes the next show() inflate a fresh
        // one.
        windowManager.removeViewImmediate(view);
        view = null;
    }
}
