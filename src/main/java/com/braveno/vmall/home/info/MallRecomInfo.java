/*
 * Builds the grid recommendation section of the mall home page: one top banner, a pair of banners
 * below it, and a block of up to four category images. bindBanner1, bindBanner2 and bindClassify
 * each store their blocks in fields, load icons with GlideManage, and register exposure callbacks
 * that report the shown blocks to AnalyticsTracker. onClick, which ButterKnife binds to all seven
 * images, reads those stored fields, so an image's bind method must have run before the image is
 * tapped. Each tap first checks the block's access level against the login state, then either
 * opens LoginActivity or tracks the click and opens the block's URL in X5WebActivity.
 */
package com.braveno.vmall.home.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.personal.model.BlockModel;
import com.braveno.vmall.personal.model.PageInfoModel;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.ListUtil;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.view.ExposureLayout;

import app.mall.core.view.ExposureCallback;
import app.log.LogHelper;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 宫格推荐区
 */
public class MallRecomInfo {
    public View rootView;
    public Context context;
    public Unbinder unbinder;
    /**
     * Category blocks from bindClassify; handleClassifyClick maps taps on iv1 to iv4 onto this
     * list.
     */
    public List<BlockModel> blockList = new ArrayList<>();
    /**
     * Starts as an empty model so onClick can read areaName before bindClassify runs; only
     * bindClassify replaces it, so banner taps also report the classify section's areaName.
     */
    public PageInfoModel pageInfo = new PageInfoModel();
    /**
     * Copy of the blocks from bindBanner2: index 0 belongs to banner2 and index 1 to banner3.
     */
    public List<BlockModel> banner2Blocks = new ArrayList<>();
    /**
     * Set only when bindBanner1 receives at least one block; the banner tap reads it.
     */
    public BlockModel firstBlock;

    @BindView(R.id.banner)
    public ImageView banner;
    @BindView(R.id.banner_exposureLayout)
    public ExposureLayout banner_exposureLayout;
    @BindView(R.id.banner2)
    public ImageView banner2;
    @BindView(R.id.banner2_exposureLayout)
    public ExposureLayout banner2_exposureLayout;
    @BindView(R.id.banner3)
    public ImageView banner3;
    @BindView(R.id.banner3_exposureLayout)
    public ExposureLayout banner3_exposureLayout;
    @BindView(R.id.class_parent)
    public LinearLayout classLly;
    @BindView(R.id.iv1)
    public ImageView iv1;
    @BindView(R.id.iv1_exposureLayout)
    public ExposureLayout iv1_exposureLayout;
    @BindView(R.id.iv2)
    public ImageView iv2;
    @BindView(R.id.iv2_exposureLayout)
    public ExposureLayout iv2_exposureLayout;
    @BindView(R.id.iv3)
    public ImageView iv3;
    @BindView(R.id.iv3_exposureLayout)
    public ExposureLayout iv3_exposureLayout;
    @BindView(R.id.iv4)
    public ImageView iv4;
    @BindView(R.id.iv4_exposureLayout)
    public ExposureLayout iv4_exposureLayout;

    public MallRecomInfo(Context context, ViewGroup viewGroup) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.adapter_mall_list_recom, viewGroup, false);
        // ButterKnife also wires the @OnClick method here, so from this point taps on the seven
        // image IDs go to onClick.
        unbinder = ButterKnife.bind(this, rootView);
    }

    public void release() {
        context = null;
        // As in the other sections, a second call throws from unbind, because the binding clears
        // itself on the first call.
        unbinder.unbind();
    }

    public View getView() {
        return rootView;
    }

    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.banner, R.id.banner2, R.id.banner3})
    @Instrumented
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tap goes to the VdsAgent tracker before any routing.
        VdsAgent.onClick(this, view);
        // Each path through this switch calls SensorsDataAutoTrackHelper.trackViewOnClick exactly
        // once: the login branches call it just before returning, and every other case reaches the
        // call at the end.
        switch (view.getId()) {
            case R.id.iv1:
                // Grid taps pass a 1-based position, which handleClassifyClick turns into a list
                // index.
                handleClassifyClick(1, view);
                break;
            case R.id.iv2:
                handleClassifyClick(2, view);
                break;
            case R.id.iv3:
                handleClassifyClick(3, view);
                break;
            case R.id.iv4:
                handleClassifyClick(4, view);
                break;
            case R.id.banner:
                // Login is checked before tracking, so an anonymous tap on a restricted banner
                // records no app click.
                if (firstBlock.getAccessLevel() && !SpHelper.getInstance().hasLogin()) {
                    LoginActivity.start(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                AnalyticsTracker.getInstance().trackAppClick(view,
                        firstBlock.elementName, firstBlock.getObjectType(),
                        firstBlock.getObjectID(), "Mall", firstBlock.getURL(),
                        pageInfo.areaName, firstBlock.getIndex() + "");
                X5WebActivity.launch(context, firstBlock.getURL(), true);
                break;
            case R.id.banner2:
                if (banner2Blocks.get(0).getAccessLevel() && !SpHelper.getInstance().hasLogin()) {
                    LoginActivity.start(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                AnalyticsTracker.getInstance().trackAppClick(view,
                        banner2Blocks.get(0).elementName, banner2Blocks.get(0).getObjectType(),
                        banner2Blocks.get(0).getObjectID(), "Mall", banner2Blocks.get(0).getURL(),
                        pageInfo.areaName, banner2Blocks.get(0).getIndex() + "");
                X5WebActivity.launch(context, banner2Blocks.get(0).getURL(), true);
                break;
            case R.id.banner3:
                // With fewer than two stored blocks banner3 has no block of its own, so the tap
                // only reaches the final tracking call.
                if (banner2Blocks.size() > 1) {
                    if (banner2Blocks.get(1).getAccessLevel() && !SpHelper.getInstance().hasLogin()) {
                        LoginActivity.start(context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (banner2Blocks.size() > 1) {
                        AnalyticsTracker.getInstance().trackAppClick(view,
                                banner2Blocks.get(1).elementName, banner2Blocks.get(1).getObjectType(),
                                banner2Blocks.get(1).getObjectID(), "Mall", banner2Blocks.get(1).getURL(),
                                pageInfo.areaName, banner2Blocks.get(1).getIndex() + "");
                        X5WebActivity.launch(context, banner2Blocks.get(1).getURL(), true);
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the tapped grid block or sends the user to login; any exception is printed and
     * swallowed, so a bad index never leaves this method.
     */
    public final void handleClassifyClick(final int index, View view) {
        try {
            int i = index - 1;
            // An index past the end is clamped to the last block: with 3 blocks a tap on iv4 gives
            // index 4, so i = 2, the block that bindClassify drew into iv4. With an empty list i
            // becomes -1 and get throws into the catch.
            if (index > blockList.size()) {
                i = blockList.size() - 1;
            }
            BlockModel block = blockList.get(i);
            //无权限，登录
            if (block.getAccessLevel() && !SpHelper.getInstance().hasLogin()) {
                LoginActivity.start(context);
                return;
            }
            // Type and ID are read here as fields, and the source is "mall" in lower case, whereas
            // the banner taps send "Mall".
            AnalyticsTracker.getInstance().trackAppClick(view,
                    block.elementName, block.objectType,
                    block.objectId, "mall", block.getURL(),
                    pageInfo.areaName, block.getIndex() + "");
            X5WebActivity.launch(context, block.getURL(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绑定第一个banner
     */
    public void bindBanner1(PageInfoModel pageInfo, List<BlockModel> blocks) {
        // An empty list leaves the banner image and firstBlock as they were, but the exposure
        // callback below is still replaced.
        if (blocks.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            firstBlock = blocks.get(0);
            GlideManage.load(banner, blocks.get(0).getIcon());
        }

        if (banner != null) {
            // The callback keeps the caller's list and sends one trackAppShow for every block in
            // it each time the layout reports exposure.
            banner_exposureLayout.setExposureCallback(new ExposureCallback() {
                @Override
                public void show() {
                    for (BlockModel model : blocks) {
                        LogHelper.logInfo("宫格顶部一 Exposure banner size::" + blocks.size());
                        AnalyticsTracker.getInstance().trackAppShow(model.getObjectType(),
                                model.getObjectID(), pageInfo.areaName, model.getIndex() + "");
                    }
                }
            });
        }
    }

    /**
     * 绑定第二个banner
     */
    public void bindBanner2(PageInfoModel pageInfo, List<BlockModel> blocks) {
        // Taps use this stored copy, while the callbacks below keep the caller's list object.
        this.banner2Blocks.clear();
        this.banner2Blocks.addAll(blocks);
        if (blocks.size() > 0) {
            banner2.setVisibility(View.VISIBLE);
            GlideManage.load(banner2, blocks.get(0).getIcon());
            // A second block fills banner3; with a single block, banner3's visibility is not
            // changed here.
            if (blocks.size() > 1) {
                banner3.setVisibility(View.VISIBLE);
                GlideManage.load(banner3, blocks.get(1).getIcon());
            }
        }

        if (banner2 != null) {
            banner2_exposureLayout.setExposureCallback(new ExposureCallback() {
                @Override
                public void show() {
                    // Only block 0 is drawn in banner2, so it is reported once.
                    if (!blocks.isEmpty()) {
                        LogHelper.logInfo("宫格顶部二 Exposure banner size::" + blocks.size());
                        AnalyticsTracker.getInstance().trackAppShow(blocks.get(0).getObjectType(),
                                blocks.get(0).getObjectID(), pageInfo.areaName, blocks.get(0).getIndex() + "");
                    }
                }
            });
        }
        if (banner3 != null) {
            banner3_exposureLayout.setExposureCallback(new ExposureCallback() {
                @Override
                public void show() {
                    // Only block 1 is drawn in banner3, so it is reported once.
                    if (!blocks.isEmpty()) {
                        LogHelper.logInfo("宫格顶部=三 Exposure banner size::" + blocks.size());
                        if (blocks.size() > 1) {
                            AnalyticsTracker.getInstance().trackAppShow(blocks.get(1).getObjectType(),
                                    blocks.get(1).getObjectID(), pageInfo.areaName, blocks.get(1).getIndex() + "");
                        }
                    }
                }
            });
        }
    }


    /**
     * 绑定宫格数据
     */
    public void bindClassify(PageInfoModel pageInfo, List<BlockModel> blocks) {
        // pageInfo is replaced here and then used by every tap handler, the banner ones included.
        classLly.setVisibility(View.VISIBLE);
        this.blockList.clear();
        this.blockList.addAll(blocks);
        this.pageInfo = pageInfo;
        // With fewer than 4 blocks (even none) iv3 is hidden and the third block goes to iv4, so
        // the grid reads iv1, iv2, iv4; with 4 or more, blocks 0 to 3 fill iv1 to iv4 and any
        // extra blocks are ignored.
        if (blocks.size() < 4) {
            iv3.setVisibility(View.GONE);
            for (int i = 0; i < blocks.size(); i++) {
                BlockModel block = blocks.get(i);
                switch (i) {
                    case 0:
                        GlideManage.load(iv1, block.getIcon());
                        break;
                    case 1:
                        GlideManage.load(iv2, block.getIcon());
                        break;
                    case 2:
                        GlideManage.load(iv4, block.getIcon());
                        break;
                    default:
                        break;
                }
            }
        } else {
            iv3.setVisibility(View.VISIBLE);
            for (int i = 0; i < blocks.size(); i++) {
                BlockModel block = blocks.get(i);
                switch (i) {
                    case 0:
                        GlideManage.load(iv1, block.getIcon());
                        break;
                    case 1:
                        GlideManage.load(iv2, block.getIcon());
                        break;
                    case 2:
                        GlideManage.load(iv3, block.getIcon());
                        break;
                    case 3:
                        GlideManage.load(iv4, block.getIcon());
                        break;
                    default:
                        break;
                }
            }
        }

        // A callback is registered only for an image that is visible at this moment, so when iv3
        // has just been hidden its callback is left as it was.
        if (iv1 != null && iv1.getVisibility() == View.VISIBLE) {
            iv1_exposureLayout.setExposureCallback(new ExposureCallback() {
                @Override
                public void show() {
                    if (!ListUtil.isEmpty(blocks)) {
                        LogHelper.logInfo("宫格图1 Exposure image::");
                        AnalyticsTracker.getInstance().trackAppShow(blocks.get(0).getObjectType(),
                                blocks.get(0).getObjectID(), pageInfo.areaName, blocks.get(0).getIndex() + "");
                    }
                }
            });
        }
        if (iv2 != null && iv2.getVisibility() == View.VISIBLE) {
            iv2_exposureLayout.setExposureCallback(new ExposureCallback() {
                @Override
                public void show() {
                    if (!ListUtil.isEmpty(blocks) && blocks.size() > 1) {
                        LogHelper.logInfo("宫格图2 Exposure image::");
                        if (blocks.size() > 1) {
                            AnalyticsTracker.getInstance().trackAppShow(blocks.get(1).getObjectType(),
                                    blocks.get(1).getObjectID(), pageInfo.areaName, blocks.get(1).getIndex() + "");
                        }
                    }
                }
            });
        }
        if (iv3 != null && iv3.getVisibility() == View.VISIBLE) {
            iv3_exposureLayout.setExposureCallback(new ExposureCallback() {
                @Override
                public void show() {
                    LogHelper.logInfo("宫格图3 Exposure image::");
                    if (!ListUtil.isEmpty(blocks) && blocks.size() > 2) {
                        AnalyticsTracker.getInstance().trackAppShow(blocks.get(2).getObjectType(),
                                blocks.get(2).getObjectID(), pageInfo.areaName, blocks.get(2).getIndex() + "");
                    }
                }
            });
        }
        // iv4 reports the block it shows: index 2 with 3 blocks, index 3 with 4 or more.
        if (iv4 != null && iv4.getVisibility() == View.VISIBLE) {
            iv4_exposureLayout.setExposureCallback(new ExposureCallback() {
                @Override
                public void show() {
                    LogHelper.logInfo("宫格图4 Exposure image::");
                    if (!ListUtil.isEmpty(blocks)) {
                        // Math.min keeps the index inside both the list and the four slots; with 1
                        // block it reports index 0, and with 2 blocks index 1.
                        AnalyticsTracker.getInstance().trackAppShow(blocks.get(Math.min(blocks.size(), 4) - 1).getObjectType(),
                                blocks.get(Math.min(blocks.size(), 4) - 1).getObjectID(), pageInfo.areaName, blocks.get(Math.min(blocks.size(), 4) - 1).getIndex() + "");
                    }
                }
            });
        }

    }
}
