/*
 * Binds X5WebActivity's views by id into its public fields and routes taps on four of them to its
 * onClick, then undoes all of it in unbind. Each lookup fails fast with a message naming the field
 * if the view is missing or has the wrong type. Taps pass through DebouncingOnClickListener, which
 * drops rapid repeat clicks. titleTv is not bound here.
 */
package com.braveno.vmall.html;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;
import com.braveno.vmall.utils.search.SearchView;

public class X5WebActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private X5WebActivity target;

    /**
     * Clickable views are kept separately so unbind can remove their listeners after the target
     * fields are nulled.
     */
    private View backIvView;
    private View rightTwoView;
    private View titleRightView;
    private View rightOneView;

    @UiThread
    public X5WebActivity_ViewBinding(X5WebActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public X5WebActivity_ViewBinding(final X5WebActivity target, View source) {
        this.target = target;

        View view;
        target.wvTask = Utils.findRequiredViewAsType(source, R.id.wv_task, "field 'wvTask'", VmallWebView.class);
        target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
        target.titleCl = Utils.findRequiredViewAsType(source, R.id.top_title_cl, "field 'titleCl'", ConstraintLayout.class);
        // Fetches the raw view first and then casts it, keeping the untyped reference for the
        // listener and for unbind.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = Utils.castView(view, R.id.tv_title_right, "field 'titleRight'", AppCompatTextView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_two, "field 'rightTwo' and method 'onClick'");
        target.rightTwo = Utils.castView(view, R.id.right_two, "field 'rightTwo'", AppCompatImageView.class);
        rightTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_one, "field 'rightOne' and method 'onClick'");
        target.rightOne = Utils.castView(view, R.id.right_one, "field 'rightOne'", AppCompatImageView.class);
        rightOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        X5WebActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvTask = null;
        target.mPbProgress = null;
        target.titleCl = null;
        target.titleRight = null;
        target.backIv = null;
        target.rightTwo = null;
        target.rightOne = null;
        target.searchView = null;

        // Removing each listener stops later taps from reaching the activity once the bindings are
        // cleared.
        this.titleRightView.setOnClickListener(null);
        this.titleRightView = null;
        this.backIvView.setOnClickListener(null);
        this.backIvView = null;
        this.rightTwoView.setOnClickListener(null);
        this.rightTwoView = null;
        this.rightOneView.setOnClickListener(null);
        this.rightOneView = null;
    }
}
