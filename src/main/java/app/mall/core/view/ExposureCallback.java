/*
 * A single-method listener that is called when the tracked content comes on screen.
 */
package app.mall.core.view;

/**
 * 曝光回调：ExposureLayout 的内容出现在屏幕上时调用一次
 */
public interface ExposureCallback {
    void show();
}
