/*
 * Connects MallBannerInfo's four @BindView fields to the views with matching IDs in the inflated
 * banner layout, and clears them on unbind. findRequiredViewAsType fails when a view is missing,
 * so the layout must contain all four IDs with these view classes.
 */
package com.braveno.vmall.home.info;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braveno.vmall.R;
import com.braveno.vmall.utils.BannerViewPager;
import com.braveno.vmall.view.ExposureLayout;

/**
 * @用途 顶部banner
 */
public class MallBannerInfo_ViewBinding implements Unbinder {
    public MallBannerInfo target;


    @UiThread
    public MallBannerInfo_ViewBinding(MallBannerInfo target, View source) {
        this.target = target;

        // The views are written straight into the target's public fields, which is why
        // MallBannerInfo can use them as soon as ButterKnife.bind returns.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
        target.viewPager_exposureLayout = Utils.findRequiredViewAsType(source, R.id.viewpager_exposureLayout, "field 'viewPager_exposureLayout'", ExposureLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallBannerInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind hits the check above and throws.
        this.target = null;

        // Only the view fields are nulled; blockList, context and classifyAdapter on
        // MallBannerInfo keep their values.
        target.viewPager = null;
        target.viewPager_exposureLayout = null;
        target.recyclerView = null;
        target.indicatorLl = null;
    }

}
