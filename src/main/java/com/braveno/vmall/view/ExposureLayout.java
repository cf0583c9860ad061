/*
 * While attached, the layout listens before each frame and checks whether it is visible on screen;
 * if so, it asks CacheHelper.markShown whether to call the exposure callback's show.
 */
package com.braveno.vmall.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.mall.core.cache.CacheHelper;
import app.mall.core.view.ExposureCallback;

/**
 * 曝光布局：绘制时内容在屏幕上就回调一次 ExposureCallback.show()（由 CacheHelper 去重）
 */
public class ExposureLayout extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {

    private ExposureCallback exposureCallback;
    private final Rect rect = new Rect();

    public ExposureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExposureCallback(ExposureCallback exposureCallback) {
        this.exposureCallback = exposureCallback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal on detach matches the add in onAttachedToWindow, so a detached layout is no
        // longer checked.
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        checkExposure();
        // true lets the frame draw; the check only observes.
        return true;
    }

    private void checkExposure() {
        ExposureCallback callback = exposureCallback;
        // getGlobalVisibleRect returns false when the layout is fully clipped, and a zero-area
        // rect also counts as not visible.
        if (callback != null && isAttachedToWindow() && isShown() && getGlobalVisibleRect(rect)
                && !rect.isEmpty() && CacheHelper.getInstance().markShown(callback)) {
            callback.show();
        }
    }
}
