/*
 * Binds each HomeModel as one row: a banner image, a horizontal strip of its products driven by a
 * nested MallHorizontalAdapter, and a vertical "more" footer at the end of that strip. Tapping the
 * banner or the footer opens the row's URL in X5WebActivity. Tapping a product tracks the click
 * and calls its goDetail. The horizontalAdapter and totalProductCount fields are shared across
 * binds and are overwritten each time convert runs. The nested adapter's position offset is
 * rebuilt from the rows above, so product positions count on across rows.
 */
package com.braveno.vmall.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.home.model.HomeModel;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.view.ExposureLayout;
import com.braveno.vmall.R;

import app.analytics.AnalyticsTracker;
import app.log.LogHelper;
import app.mall.core.view.ExposureCallback;

import java.util.List;

public class MallAdAdapter extends BaseQuickAdapter<HomeModel, BaseViewHolder> {

    /**
     * The nested adapter built by the most recent convert call; each bind replaces it.
     */
    public MallHorizontalAdapter horizontalAdapter;
    /**
     * Products in the rows up to the row bound last. Each row's MallHorizontalAdapter takes the
     * count of the rows above it as its position offset.
     */
    public int totalProductCount = 0;
    /**
     * Used for the layout manager, colour lookup and starting X5WebActivity or goods detail
     * screens.
     */
    public Context context;

    public MallAdAdapter(Context context, @Nullable List<HomeModel> data) {
        super(R.layout.custom_layout_ad_horizontal, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeModel item) {


        ImageView image = helper.getView(R.id.image);
        GlideManage.load(image, item.bannerUrl);
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerview);
        SmartRefreshLayout smartRefreshLayout = helper.getView(R.id.swipe);
        ExposureLayout exposureLayout = helper.getView(R.id.layout_exposure_banner);
        // The banner's exposure is reported under "MallBanner2", with the row's adapter position
        // read when the callback fires rather than at bind time.
        exposureLayout.setExposureCallback(new ExposureCallback() {
            @Override
            public void show() {

                LogHelper.logInfo("横向菜单顶部 Exposure position::" + helper.getAdapterPosition());
                AnalyticsTracker.getInstance().trackAppShow(item.objectType, item.objectId, "MallBanner2", helper.getAdapterPosition() + "");
            }
        });


        // The layout manager is reset on every bind, horizontal and not reversed; the strip is
        // made non-focusable.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setFocusable(false);

        // productList must be non-null here and in the offset loop below; an empty list hides the
        // strip.
        if (item.productList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // The offset counts the products of the rows above this one, so a rebound row keeps it.
        // Example: if the first row has 3 products, the next row gets offset 3, so its first
        // product tracks as position 3.
        totalProductCount = 0;
        // getItemPosition gives this row's index in getData(), so the loop adds up the productList
        // sizes of every earlier row.
        for (int i = 0; i < getItemPosition(item); i++) {
            totalProductCount += getData().get(i).productList.size();
        }
        // A fresh adapter per bind means the footer and listeners below attach to this row's
        // adapter and not to one left from a recycled view.
        horizontalAdapter = new MallHorizontalAdapter(context, item.productList, totalProductCount);
        mRecyclerView.setAdapter(horizontalAdapter);
        totalProductCount += item.productList.size();


        TextView moreView = new TextView(getContext());
        // The footer is 40dp wide and wraps its content in height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext() , 40) , ViewGroup.LayoutParams.WRAP_CONTENT);
        moreView.setTextColor(context.getResources().getColor(R.color.black_lighter));
        // The leading newlines push the label down, and each character sits on its own line, so
        // the text reads top to bottom in the narrow footer.
        String text = "\n\n\n\n查\n看\n更\n多";
        moreView.setText(text);
        // The arrow drawable is placed below the text.
        moreView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_double_arrow_right);
        moreView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        moreView.setLayoutParams(layoutParams);
        moreView.setOnClickListener((View v) -> openBanner(item,v));
        // Added at footer index 0 with horizontal orientation, so it follows the last product in
        // the strip.
        horizontalAdapter.addFooterView(moreView ,0,LinearLayout.HORIZONTAL);


        // A banner tap records a click labelled "MallBanner2" with the row position, then opens
        // the row URL; the VdsAgent and SensorsData calls wrap the handler.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            @SensorsDataInstrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalyticsTracker.getInstance().trackAppClick(image, "", item.objectType, item.objectId, "Mall", item.getURL(), "MallBanner2", helper.getAdapterPosition() + "");
                X5WebActivity.launch(context, item.getURL(), true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        horizontalAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position is used as an index into item.productList, the same list the nested
                // adapter shows.
                AnalyticsTracker.getInstance().trackAppClick(view, "GoodsDetail", item.productList.get(position).objectType, item.productList.get(position).objectId, "Mall", item.productList.get(position).getURL(), "MallBanner2", helper.getAdapterPosition() + "");
                item.productList.get(position).goDetail(context);
            }
        });


    }

    /**
     * Handles the footer tap. It opens the same URL as the banner, but records only the
     * SensorsData view click and no AnalyticsTracker event.
     */
    @SensorsDataInstrumented
    private void openBanner(HomeModel item ,View view) {
        VdsAgent.lambdaOnClick(view);
        X5WebActivity.launch(context, item.getURL(),true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
