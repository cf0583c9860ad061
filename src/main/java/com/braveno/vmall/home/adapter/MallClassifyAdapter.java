/*
 * Binds each BlockModel as a cell with an icon and a title, and reports the cell's exposure to
 * AnalyticsTracker under the area name taken from pageInfo; it sets no click handling.
 */
package com.braveno.vmall.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braveno.vmall.personal.model.BlockModel;
import com.braveno.vmall.personal.model.PageInfoModel;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.MetricsUtils;
import com.braveno.vmall.view.ExposureLayout;
import com.braveno.vmall.R;

import app.analytics.AnalyticsTracker;
import app.log.LogHelper;
import app.mall.core.view.ExposureCallback;

import java.util.List;

public class MallClassifyAdapter extends BaseQuickAdapter<BlockModel, BaseViewHolder> {
    public PageInfoModel pageInfo;

    /**
     * Computed once in the constructor from the context's screen metrics.
     */
    public float screenWidth;

    public MallClassifyAdapter(PageInfoModel pageInfo, Context context, @Nullable List<BlockModel> data) {
        super(R.layout.custom_layout_home_mall_sidebar, data);
        this.pageInfo = pageInfo;
        screenWidth = MetricsUtils.getScreenWidth(context);
    }

    @Override
    public void convert(BaseViewHolder helper, BlockModel item) {
        ImageView imageView = helper.getView(R.id.modelImage);
        GlideManage.load(imageView, item.icon);

        helper.setText(R.id.title, item.title);

        ExposureLayout exposureLayout = helper.getView(R.id.layout_exposure);
        exposureLayout.setExposureCallback(new ExposureCallback() {
            @Override
            public void show() {
                LogHelper.logInfo(" 顶部菜单 Exposure position::" + helper.getAdapterPosition() );

                // pageInfo.areaName and the adapter position are read when the callback fires, so
                // a later change to the public pageInfo field changes later events.
                AnalyticsTracker.getInstance().trackAppShow(item.getObjectType()
                        , item.getObjectID()
                        , pageInfo.areaName
                        , helper.getAdapterPosition() + "");
            }
        });

    }
}
