/*
 * A subclass of the library's ClassicsHeader that only forwards its two constructors, one for code
 * and one for XML inflation, and changes no behavior.
 */
package com.braveno.vmall.home.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Default pull-to-refresh header of the app (set in BaseApplication).
 */
public class HomeRefreshHeader extends ClassicsHeader {

    public HomeRefreshHeader(Context context) {
        super(context);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
