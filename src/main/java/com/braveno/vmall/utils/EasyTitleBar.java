/*
 * Builds a title bar whose only child is a back-text TextView pinned to the start edge at full
 * height; clicks on it do nothing until setLeftLayoutClickListener supplies a listener.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回区域，点击事件由 setLeftLayoutClickListener 设置
 */
public class EasyTitleBar extends FrameLayout {

    private TextView leftLayout;

    public EasyTitleBar(Context context) {
        this(context, null);
    }

    public EasyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftLayout = new TextView(context);
        leftLayout.setText("返回");
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, truncated rather than rounded: density 2.75 gives 33.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        leftLayout.setPadding(pad, 0, pad, 0);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }
}
