/*
 * Binds each GoodsModel as a card in a horizontal product strip: image, name, sales count and
 * price, two earning labels shown only to distributors, and an optional support badge. Exposure
 * and click events are tracked under "MallList", with the adapter position plus positionOffset, so
 * numbering continues across the strips of several rows. Tapping the card tracks the click and
 * opens the goods detail through goDetail. Every optional view is shown or hidden on each bind, so
 * recycled cards never keep another product's state.
 */
package com.braveno.vmall.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.home.model.GoodsModel;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.UITools;
import com.braveno.vmall.view.ExposureLayout;
import com.braveno.vmall.R;

import app.analytics.AnalyticsTracker;
import app.log.LogHelper;
import app.mall.core.view.ExposureCallback;

import java.util.List;

/**
 * 商品列表 横向显示
 */
public class MallHorizontalAdapter extends BaseQuickAdapter<GoodsModel, BaseViewHolder> {


    public Context context;
    /**
     * Added to the adapter position in every tracked event. Example: with offset 3, the card at
     * adapter position 1 reports "4".
     */
    public int positionOffset;

    public MallHorizontalAdapter(Context context, @Nullable List<GoodsModel> data, int positionOffset) {
        super(R.layout.custom_layout_mall_horizontal, data);
        this.context = context;
        this.positionOffset = positionOffset;
    }


    @Override
    public void convert(BaseViewHolder helper, GoodsModel item) {

        ConstraintLayout layout = helper.getView(R.id.cl);
        // Only the first item gets the extra leading and bottom padding; a recycled view drops it.
        if (helper.getPosition() == 0) {
            // padding_first_h is used for both the start and bottom padding, truncated to int.
            layout.setPadding((int) context.getResources().getDimension(R.dimen.padding_first_h), 0, 0, (int) context.getResources().getDimension(R.dimen.padding_first_h));
        } else {
            layout.setPadding(0, 0, 0, 0);
        }

        ImageView image = helper.getView(R.id.modelImage);
        GlideManage.load(image, item.goodsPic);
        helper.setText(R.id.title, item.goodsName);
        // The sales label is the fixed prefix followed directly by salesTotal.
        helper.setText(R.id.count, String.format("%s%s", "销量 " , item.salesTotal));
        helper.setText(R.id.price, UITools.formatPrice(item.discountAmount, 0.75f));


        ExposureLayout exposureLayout = helper.getView(R.id.layout_exposure_horizontal);
        exposureLayout.setExposureCallback(new ExposureCallback() {
            @Override
            public void show() {

                LogHelper.logInfo("横向菜单列表 Exposure position::" + helper.getAdapterPosition() );
                // The position is read when the callback fires, so the tracked value follows the
                // card's current place in the strip.
                AnalyticsTracker.getInstance().trackAppShow(item.objectType, item.objectId, "MallList", String.valueOf(helper.getAdapterPosition() + positionOffset));
            }
        });

        TextView discountView = helper.getView(R.id.tvDiscount);

        // The label shows only when SpHelper reports a distributor and exposureAmount is a
        // non-empty string other than exactly "0". So "0" hides it, while "0.00" still shows.
        if (SpHelper.getInstance().isDistributor()) {
            if (item.exposureAmount != null && !item.exposureAmount.isEmpty() && !item.exposureAmount.equals("0")) {
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(String.format("代言赚%s元/人", item.exposureAmount));
            } else {
                discountView.setVisibility(View.GONE);
            }
        } else {
            discountView.setVisibility(View.GONE);
        }


        TextView earnView = helper.getView(R.id.tvEarn);
        // Follows the same rule for shareCommissionAmount: distributor only, and non-null,
        // non-empty and not "0".
        if (SpHelper.getInstance().isDistributor()) {
            if (item.shareCommissionAmount != null && !item.shareCommissionAmount.isEmpty() && !item.shareCommissionAmount.equals("0")) {
                earnView.setVisibility(View.VISIBLE);
                earnView.setText(String.format("分享赚%s元", item.shareCommissionAmount));
            } else {
                earnView.setVisibility(View.GONE);
            }
        } else {
            earnView.setVisibility(View.GONE);
        }


        TextView poorSupportView = helper.getView(R.id.poorSupportView);
        TextView titleView = helper.getView(R.id.title);
        // A non-empty poorSupportName adds a flag icon at the start of the title and shows the
        // name. Otherwise both are cleared, so a recycled card does not keep the flag.
        if (item.poorSupportName != null && !item.poorSupportName.isEmpty()) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_poor_support_flag, 0, 0, 0);
            poorSupportView.setVisibility(View.VISIBLE);
            poorSupportView.setText(item.poorSupportName);
        } else {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            poorSupportView.setVisibility(View.GONE);
        }

        // The click handler covers the whole card container and sends the detail click before
        // goDetail starts navigation.
        helper.getView(R.id.cl).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalyticsTracker.getInstance().trackAppClick(v, "GoodsDetail", item.objectType, item.objectId, "Mall", item.getURL(), "MallList", String.valueOf(helper.getAdapterPosition() + positionOffset));
                item.goDetail(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


}
