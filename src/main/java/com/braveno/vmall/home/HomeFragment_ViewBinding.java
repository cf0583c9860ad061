/*
 * Assigns HomeFragment's bound fields from views found by id in the given layout and routes
 * search-box clicks to the fragment; unbind nulls those fields and detaches the listener.
 */
package com.braveno.vmall.home;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.braveno.vmall.R;

public class HomeFragment_ViewBinding implements Unbinder {

    public HomeFragment target;
    public View searchTvView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves the searchTv field and both click handlers, so the view is kept in
        // searchTvView for unbind to detach its listener.
        View view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv', method 'onClick', and method 'onSearch'");
        target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", AppCompatTextView.class);
        searchTvView = view;
        // Debounced listener; each accepted click calls onClick and then onSearch on the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onSearch();
            }
        });
        target.titleCl = Utils.findRequiredViewAsType(source, R.id.title_cl, "field 'titleCl'", ConstraintLayout.class);
        target.barLl = Utils.findRequiredViewAsType(source, R.id.bar_ll, "field 'barLl'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // target doubles as the bound flag: a second unbind throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.searchTv = null;
        target.titleCl = null;
        target.barLl = null;

        searchTvView.setOnClickListener(null);
        searchTvView = null;
    }
}
