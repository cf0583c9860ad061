/*
 * Points MallAdInfo's recyclerView field at the R.id.recyclerview view in the inflated layout, and
 * clears it again on unbind. ButterKnife.bind in MallAdInfo creates this object, and
 * MallAdInfo.release calls its unbind.
 */
package com.braveno.vmall.home.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

/**
 * @用途 广告
 */
public class MallAdInfo_ViewBinding implements Unbinder {
    public MallAdInfo target;

    @UiThread
    public MallAdInfo_ViewBinding(MallAdInfo target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallAdInfo target = this.target;
        // The target is set to null on the first unbind, so a repeated call fails here instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
