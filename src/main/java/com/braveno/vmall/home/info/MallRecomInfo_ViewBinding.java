/*
 * Binds views in a MallRecomInfo layout onto the fields of a MallRecomInfo target and sends clicks
 * on seven image views to the target's single onClick method. The constructor looks up each
 * required view in source, checks its type and stores it on the target. For the seven clickable
 * views it also keeps a View field and attaches a debouncing listener. unbind reverses this by
 * nulling the target's fields and detaching those listeners, and it may run only once per binding.
 */
package com.braveno.vmall.home.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;
import com.braveno.vmall.view.ExposureLayout;

public class MallRecomInfo_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared, so a second unbind throws.
     */
    public MallRecomInfo target;

    /**
     * The binding keeps its own reference to each clickable view because unbind nulls the target's
     * fields before it removes the listeners.
     */
    public View iv1View;
    public View iv2View;
    public View iv3View;
    public View iv4View;
    public View bannerView;
    public View banner2View;
    public View banner3View;

    @UiThread
    public MallRecomInfo_ViewBinding(final MallRecomInfo target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception if source has no view with this id; the
        // description string names the field in that error.
        view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClick'");
        // castView checks that the found view really is an ImageView before it is assigned.
        target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
        iv1View = view;
        // The debouncing listener drops rapid repeat taps. All seven listeners call the same
        // target.onClick, so onClick must tell the views apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
        target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
        iv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onClick'");
        target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
        iv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onClick'");
        target.iv4 = Utils.castView(view, R.id.iv4, "field 'iv4'", ImageView.class);
        iv4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The exposure layouts get no click listener, so they are bound by type in one step and
        // need no View field for later cleanup.
        target.iv1_exposureLayout = Utils.findRequiredViewAsType(source, R.id.iv1_exposureLayout, "field 'iv1_exposureLayout'", ExposureLayout.class);
        target.iv2_exposureLayout = Utils.findRequiredViewAsType(source, R.id.iv2_exposureLayout, "field 'iv2_exposureLayout'", ExposureLayout.class);
        target.iv3_exposureLayout = Utils.findRequiredViewAsType(source, R.id.iv3_exposureLayout, "field 'iv3_exposureLayout'", ExposureLayout.class);
        target.iv4_exposureLayout = Utils.findRequiredViewAsType(source, R.id.iv4_exposureLayout, "field 'iv4_exposureLayout'", ExposureLayout.class);
        target.banner_exposureLayout = Utils.findRequiredViewAsType(source, R.id.banner_exposureLayout, "field 'banner_exposureLayout'", ExposureLayout.class);
        target.banner2_exposureLayout = Utils.findRequiredViewAsType(source, R.id.banner2_exposureLayout, "field 'banner2_exposureLayout'", ExposureLayout.class);
        target.banner3_exposureLayout = Utils.findRequiredViewAsType(source, R.id.banner3_exposureLayout, "field 'banner3_exposureLayout'", ExposureLayout.class);
        view = Utils.findRequiredView(source, R.id.banner, "field 'banner' and method 'onClick'");
        target.banner = Utils.castView(view, R.id.banner, "field 'banner'", ImageView.class);
        bannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.banner2, "field 'banner2' and method 'onClick'");
        target.banner2 = Utils.castView(view, R.id.banner2, "field 'banner2'", ImageView.class);
        banner2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.banner3, "field 'banner3' and method 'onClick'");
        target.banner3 = Utils.castView(view, R.id.banner3, "field 'banner3'", ImageView.class);
        banner3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id class_parent is bound to the differently named field classLly; a missing
        // id here fails the whole constructor.
        target.classLly = Utils.findRequiredViewAsType(source, R.id.class_parent, "field 'classLly'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call super, or the target's fields and the click
     * listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        MallRecomInfo target = this.target;
        // The target is read into a local and the field is cleared first, so a repeated call
        // reaches this check and throws instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.iv4 = null;

        target.iv1_exposureLayout = null;
        target.iv2_exposureLayout = null;
        target.iv3_exposureLayout = null;
        target.iv4_exposureLayout = null;
        target.banner_exposureLayout = null;
        target.banner2_exposureLayout = null;
        target.banner3_exposureLayout = null;
        target.banner = null;
        target.banner2 = null;
        target.banner3 = null;
        target.classLly = null;


        // Each listener is set to null before its reference is dropped, so the views no longer
        // hold listeners that refer to the target.
        iv1View.setOnClickListener(null);
        iv1View = null;
        iv2View.setOnClickListener(null);
        iv2View = null;
        iv3View.setOnClickListener(null);
        iv3View = null;
        iv4View.setOnClickListener(null);
        iv4View = null;
        bannerView.setOnClickListener(null);
        bannerView = null;
        banner2View.setOnClickListener(null);
        banner2View = null;
        banner3View.setOnClickListener(null);
        banner3View = null;
    }
}
