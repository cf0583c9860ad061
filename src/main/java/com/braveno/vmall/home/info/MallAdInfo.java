/*
 * Builds the vertical ad list section of the mall home page: the constructor inflates the ad
 * layout, binds its RecyclerView through ButterKnife and gives it a vertical LinearLayoutManager.
 * Callers add getView() to their parent, fill it with setAdData, and call release once when they
 * are done.
 */
package com.braveno.vmall.home.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braveno.vmall.R;
import com.braveno.vmall.home.adapter.MallAdAdapter;
import com.braveno.vmall.home.model.HomeModel;
import com.braveno.vmall.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 广告
 */
public class MallAdInfo {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    public View rootView;
    public Context context;
    public Unbinder unbinder;
    /**
     * Holds a copy of the last non-empty list given to setAdData; it is cleared and refilled on
     * each such call.
     */
    public List<HomeModel> homeModels = new ArrayList<>();
    public MallAdAdapter adapter;

    public MallAdInfo(Context context, ViewGroup viewGroup) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.adapter_mall_list_ad, viewGroup, false);
        // ButterKnife assigns recyclerView during this call, so the layout manager setup below has
        // to come after it.
        unbinder = ButterKnife.bind(this, rootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * A second call makes unbind throw IllegalStateException, because the binding drops its target
     * on the first call.
     */
    public void release() {
        context = null;
        unbinder.unbind();
    }

    public View getView() {
        return rootView;
    }

    public void setAdData(List<HomeModel> homeModels) {
        // An empty list, as judged by ListUtil.isEmpty, leaves the current adapter and rows on
        // screen instead of blanking the list.
        if (ListUtil.isEmpty(homeModels)) {
            return;
        }
        this.homeModels.clear();
        this.homeModels.addAll(homeModels);
        adapter = new MallAdAdapter(context, homeModels);
        recyclerView.setAdapter(adapter);
    }


}
