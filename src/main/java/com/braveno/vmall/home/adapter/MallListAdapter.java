/*
 * Binds each GoodsModel as a vertical list cell: image, name, sales count, a struck-through
 * original price, the formatted current price, distributor-only earning labels and an optional
 * support badge. Exposure is tracked under "MallZone1" with the plain adapter position, with no
 * offset. This adapter sets no click listener on the cell.
 */
package com.braveno.vmall.home.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braveno.vmall.home.model.GoodsModel;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.UITools;
import com.braveno.vmall.view.ExposureLayout;
import com.braveno.vmall.R;

import app.analytics.AnalyticsTracker;
import app.log.LogHelper;
import app.mall.core.view.ExposureCallback;

import java.util.List;

public class MallListAdapter extends BaseQuickAdapter<GoodsModel, BaseViewHolder> {

    public MallListAdapter(@Nullable List<GoodsModel> data) {
        super(R.layout.custom_layout_model_good, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsModel item) {

        ImageView image = helper.getView(R.id.modelImage);
        GlideManage.load(image, item.goodsPic);
        helper.setText(R.id.title, item.goodsName);
        helper.setText(R.id.count, String.format("%s%s", "销量 " , item.salesTotal));

        // Holds the original price, shown with strike-through.
        TextView price = helper.getView(R.id.originalPrice);

        ExposureLayout exposureLayout = helper.getView(R.id.layout_exposure_goods);

        exposureLayout.setExposureCallback(new ExposureCallback() {
            @Override
            public void show() {
                LogHelper.logInfo("商品列表 Exposure position" + helper.getAdapterPosition());
                // The position string is built from the adapter position read when the callback
                // fires.
                AnalyticsTracker.getInstance().trackAppShow(item.objectType, item.objectId, "MallZone1", "" + helper.getAdapterPosition());
            }
        });

        //显示中划线
        price.setText(String.format("%s %s", "¥", StringUtils.urlDecode(item.goodsAmount)));
        // goodsAmount is URL-decoded and prefixed with "¥ " before display. OR-ing the
        // strike-through flag keeps the paint's other flags, and each bind sets it again.
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The current price goes through UITools.formatPrice with this adapter's own factor, which
        // differs from the one used in MallHorizontalAdapter.
        helper.setText(R.id.price, UITools.formatPrice(item.discountAmount, 0.85714287f));

        TextView discountView = helper.getView(R.id.tvDiscount);

        // Shown only for distributors with an exposureAmount that is non-empty and not exactly
        // "0"; otherwise it is hidden, which also resets recycled cells.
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
        // Follows the same visibility rule, applied to shareCommissionAmount.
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

        ImageView contentLabel = helper.getView(R.id.contentLabel);
        TextView poorSupportView = helper.getView(R.id.poorSupportView);
        TextView titleView = helper.getView(R.id.title);
        // A non-empty poorSupportName adds the flag icon before the title and shows the name;
        // otherwise both are cleared for recycled cells.
        if (item.poorSupportName != null && !item.poorSupportName.isEmpty()) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_poor_support_flag, 0, 0, 0);
            poorSupportView.setVisibility(View.VISIBLE);
            poorSupportView.setText(item.poorSupportName);
        } else {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            poorSupportView.setVisibility(View.GONE);
        }

    }
}
