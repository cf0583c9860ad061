/*
 * An ImageView whose height always follows its width: height is the measured width divided by a
 * ratio read from the FixedRatio_ratio attribute, with 3.2327585 as the default.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.braveno.vmall.R;

/**
 * 宽高比例显示 ImageView 控件，用法类似ImageView
 * 需要指定比例 FixedRatioImageView:ratio="1.6666"
 */

public class FixedRatioImageView extends AppCompatImageView {

    private float DEFAULT_RATION = 3.2327585F;
    private float mRatio = 3.2327585F;

    public FixedRatioImageView(Context context) {
        this(context, null);
    }

    public FixedRatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedRatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixedRatio);
        // Used when the layout sets no ratio; the TypedArray is recycled right after this read.
        mRatio = ta.getFloat(R.styleable.FixedRatio_ratio, DEFAULT_RATION);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The float result is truncated to an int; for example, width 970 with the default ratio
        // gives 970 / 3.2327585 ≈ 300.05, so the height is 300.
        int heightSize = (int) (widthSize / mRatio);
        // EXACTLY makes the computed height win over whatever height the parent asked for.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
