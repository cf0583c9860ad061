/*
 * Builds the top banner section of the mall home page: a BannerViewPager with its indicator row,
 * plus a grid of category entries. setData fills the grid and then calls bindItemClickListener,
 * which makes each tap either open login or log a click and open the entry's URL in X5WebActivity.
 * updateBanners hands the banner blocks to the pager and registers an exposure callback that
 * reports each of them. blockList is shared by the grid adapter and the click listener, so a grid
 * position is also a position in that list.
 */
package com.braveno.vmall.home.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braveno.vmall.R;
import com.braveno.vmall.home.adapter.MallClassifyAdapter;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.personal.model.BlockModel;
import com.braveno.vmall.personal.model.PageInfoModel;
import com.braveno.vmall.utils.BannerViewPager;
import com.braveno.vmall.utils.ListUtil;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.view.ExposureLayout;

import app.mall.core.view.ExposureCallback;
import app.log.LogHelper;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * @用途 顶部banner
 */
public class MallBannerInfo {

    @BindView(R.id.viewpager)
    public BannerViewPager viewPager;
    @BindView(R.id.viewpager_exposureLayout)
    public ExposureLayout viewPager_exposureLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.indicator_ll)
    public LinearLayout indicatorLl;
    /**
     * The same list object is passed to MallClassifyAdapter, so clearing and refilling it in
     * setData changes what the adapter shows.
     */
    public List<BlockModel> blockList = new ArrayList<>();

    public View rootView;
    public Context context;
    public Unbinder unbinder;
    public MallClassifyAdapter classifyAdapter;

    public MallBannerInfo(Context context, ViewGroup viewGroup) {
        rootView = LayoutInflater.from(context).inflate(R.layout.adapter_mall_list_banner, viewGroup, false);
        //初始化数据绑定
        unbinder = ButterKnife.bind(this, rootView);
        this.context = context;
        // The pager is linked to indicatorLl only after binding, because ButterKnife.bind is what
        // sets both fields.
        viewPager.attachWithLinearLayout(indicatorLl);
    }

    /**
     * 首页item分类点击监听：埋点和跳转
     */
    public final void bindItemClickListener(PageInfoModel pageInfo) {
        // classifyAdapter must already exist when this runs, which is why setData calls it only
        // after creating the adapter.
        classifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            //无权限，登录
            if (blockList.get(position).getAccessLevel() && !SpHelper.getInstance().hasLogin()) {
                LoginActivity.start(context);
                return;
            }
            AnalyticsTracker.getInstance().trackAppClick(view,
                    blockList.get(position).elementName, blockList.get(position).getObjectType(),
                    blockList.get(position).getObjectID(), "Mall", blockList.get(position).getURL(),
                    pageInfo.areaName, blockList.get(position).getIndex() + "");
            X5WebActivity.launch(context, blockList.get(position).getURL(), true);
        });
    }

    public void release() {
        unbinder.unbind();
        context = null;
    }

    public View getView() {
        return rootView;
    }


    public void setData(PageInfoModel pageInfo, List<BlockModel> blockList) {
        this.blockList.clear();
        this.blockList.addAll(blockList);
        //空数据处理
        if (ListUtil.isEmpty(blockList)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        //布局展示
        if (blockList.size() > 8 || blockList.size() == 5) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }
        classifyAdapter = new MallClassifyAdapter(pageInfo, context, this.blockList);

        recyclerView.setAdapter(classifyAdapter);
        bindItemClickListener(pageInfo);
    }


    public void updateBanners(PageInfoModel pageInfo, List<BlockModel> blocks) {
        // The pager receives blocks directly; the callback below keeps that same list and reports
        // every block in it each time show() fires, tagged with pageInfo.areaName.
        viewPager.updateBanners(pageInfo, blocks);
        if (viewPager != null) {
            viewPager_exposureLayout.setExposureCallback(new ExposureCallback() {
                @Override
                public void show() {
                    for (BlockModel model : blocks) {
                        LogHelper.logInfo(" 顶部banner Exposure banner.size::" + blocks.size());
                        AnalyticsTracker.getInstance().trackAppShow(model.getObjectType(),
                                model.getObjectID(), pageInfo.areaName, model.getIndex() + "");
                    }
                }
            });
        }

    }
}
