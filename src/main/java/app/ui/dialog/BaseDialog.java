/*
 * The base for dialogs whose content is supplied by subclasses. onCreate wraps
 * createContentView()'s view in a vertical content layout inside a centered root layout. It sizes
 * the root to the screen width and the screen height minus the status bar, unless wrapContent is
 * set. onAttachedToWindow then calls initViews and sizes the content layout from widthRatio and
 * heightRatio, using the metrics and maxHeight that onCreate stored, so onCreate must run first.
 * The showAnimating, dismissAnimating and autoDismiss flags make the dialog swallow touches and
 * back presses. The self-bounded T lets setters such as setWidthRatio return the subclass type for
 * chaining.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    public String tag;
    public DisplayMetrics metrics;

    public Context context;
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    public View contentView;
    /**
     * True while a show or dismiss animation runs; dispatchTouchEvent and onBackPressed swallow
     * input while either flag is set.
     */
    public boolean showAnimating;
    public boolean dismissAnimating;
    public DialogAnimator inAnimation;
    public DialogAnimator outAnimation;
    /**
     * A fraction of the screen width; 0 means WRAP_CONTENT, and the default of 1 means full width.
     */
    public float widthRatio = 1F;
    /**
     * 0 means WRAP_CONTENT, 1 means maxHeight, and any other value is a fraction of maxHeight; for
     * example, a maxHeight of 1860 and a ratio of 0.5 give 930.
     */
    public float heightRatio;
    public float maxHeight;
    public boolean canceledOnTouchOutside;
    /**
     * When true, the dialog dismisses itself autoDismissDelay milliseconds after showing and
     * ignores all touches and back presses.
     */
    public boolean autoDismiss;
    public boolean wrapContent;
    /**
     * The delay is in milliseconds; 0 or a negative value stops scheduleAutoDismiss from posting
     * anything.
     */
    public long autoDismissDelay = 1500;

    //handler
    public Handler handler = new Handler(Looper.getMainLooper());

    //abstract
    public abstract void initViews();

    /**
     * Called once from onCreate. The view it returns becomes contentView and is made clickable, so
     * taps on it do not reach the root's dismiss listener.
     */
    public abstract View createContentView();

    /**
     * A hook that runs after the content is placed in both layouts and before setContentView.
     */
    public void onContentViewCreated(View view) {
    }

    /**
     * tag is the runtime subclass's simple name and labels every log line. Calling the overridden
     * setCanceledOnTouchOutside(true) keeps the field and the Dialog's own flag in step from the
     * start.
     */
    public BaseDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
        this.context = context;
        tag = getClass().getSimpleName();
        setCanceledOnTouchOutside(true);

        Log.d(tag, "constructor");
    }


    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // The field mirrors the flag because onBackPressed and the root click listener read it.
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 触发自动dismiss
     */
    public final void scheduleAutoDismiss() {

        // The posted runnable is removed when the window detaches, so a dismiss cancels it.
        if (autoDismiss && autoDismissDelay > 0) {
            // The runnable calls this class's dismiss() on the main looper.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }

    @Override
    public void show() {
        Log.d(tag, "show");
        super.show();

    }

    @Override
    public void dismiss() {
        Log.d(tag, "dismiss");
        if (outAnimation != null) {
            new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    dismissAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissAnimating = false;
                    dismissDirectly();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dismissAnimating = false;
                    dismissDirectly();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };
            // throws NullPointerException when an animation is set
            throw null;
        } else {
            // With no outAnimation, the dialog closes at once through dismissDirectly.
            dismissDirectly();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true consumes every event, so an auto-dismissing or animating dialog cannot be
        // tapped or dragged.
        if (dismissAnimating || showAnimating || autoDismiss) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public void dismissDirectly() {
        // The context must be an Activity, or the cast throws ClassCastException; if the activity
        // is already finishing, the dismiss is skipped.
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing())
            super.dismiss();
    }

    @SuppressWarnings("unchecked")
    public T setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return (T) this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.d(tag, "onAttachedToWindow");

        // Subclass views are set up before the content layout is sized.
        initViews();

        //宽高
        int width = widthRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (metrics.widthPixels * widthRatio);
        int height;
        // The height is chosen from heightRatio: 0 gives wrap, and 1 gives the full maxHeight
        // without multiplying.
        if (heightRatio != 0) {
            if (heightRatio == 1) {
                height = (int) maxHeight;
            } else {
                height = (int) (maxHeight * (heightRatio));
            }

        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The width is WRAP_CONTENT when widthRatio is 0; otherwise it is widthPixels times the
        // ratio, truncated, for example 1080 * 0.8 = 864.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        if (inAnimation != null) {
            new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    showAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showAnimating = false;
                    scheduleAutoDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    showAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };
            // throws NullPointerException when an animation is set
            throw null;
        } else {
            // With no inAnimation, the content layout is reset through DialogAnimator.reset and
            // the auto-dismiss timer starts right away.
            DialogAnimator.reset(contentLayout);
            scheduleAutoDismiss();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending runnable on this handler, including the auto-dismiss,
        // so none fires after detach.
        handler.removeCallbacksAndMessages(null);
        Log.d(tag, "onDetachedFromWindow");
    }

    @Override
    public void onBackPressed() {
        // When the dialog is not cancelable by an outside touch, back is ignored entirely; it is
        // also ignored while animating or when autoDismiss is set.
        if (!canceledOnTouchOutside) {
            return;
        }
        if (dismissAnimating || showAnimating || autoDismiss) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(tag, "onStop");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(tag, "onCreate");

        // onAttachedToWindow reads metrics and maxHeight, so they must be set here; for example,
        // heightPixels 1920 and a 60-pixel status bar give a maxHeight of 1860.
        metrics = context.getResources().getDisplayMetrics();
        int statusBarHeight = getStatusBarHeight(context);
        maxHeight = metrics.heightPixels - statusBarHeight;

        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        //content view
        contentView = createContentView();
        contentLayout.addView(contentView);

        rootLayout.addView(contentLayout);
        //callback
        onContentViewCreated(contentView);

        // With wrapContent, the root wraps its content; otherwise it fills the screen width and
        // maxHeight.
        if (wrapContent) {
            setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(rootLayout, new ViewGroup.LayoutParams(metrics.widthPixels, (int) maxHeight));
        }

        // The root fills the area around the content, so a click that lands outside the clickable
        // content view dismisses the dialog when canceledOnTouchOutside is true.
        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (canceledOnTouchOutside) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.setClickable(true);
    }

    //util
    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimen. The result stays 0 when that resource is
        // not found and is doubled when isFlymeOs4() returns true.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = context.getResources().getDimensionPixelSize(resourceId);
        if (isFlymeOs4())
            result *= 2;
        return result;
    }

    public static boolean isFlymeOs4() {
        // True only when the release string equals "4.4.4" and INCREMENTAL contains the marker
        // text; when INCREMENTAL is empty, DISPLAY is checked for its marker instead.
        if ("4.4.4".equals(Build.VERSION.RELEASE)) {
            String incremental = Build.VERSION.INCREMENTAL;
            String display = Build.DISPLAY;
            if (!TextUtils.isEmpty(incremental)) {
                return incremental.contains("Flyme_OS_4");
            } else {
                return display.contains("Flyme OS 4");
            }
        } else {
            return false;
        }
    }
}
