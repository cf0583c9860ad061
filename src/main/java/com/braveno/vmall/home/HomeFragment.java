/*
 * Runs the mall home screen: a pull-to-refresh, two-column staggered product grid with banner,
 * recommendation and ad headers, plus a side icon bar. initData asks the presenter for page info,
 * and showPageInfo sends each block by its numeric type to a header, to the side bar, or to a
 * goods-list load. showGoodsList pages goods into goodsList, and pageIndex counts the pages
 * loaded. Pull-to-refresh, a local ACTION_REQUEST_DATA broadcast and any BaseModel posted on the
 * event bus all reset to page 1 and reload page info. Scrolling adds up a pixel offset, and when
 * the scroll stops that offset decides whether a "more" entry ends the side bar list.
 */
package com.braveno.vmall.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPFragment;
import com.braveno.vmall.home.adapter.MallListAdapter;
import com.braveno.vmall.home.info.MallAdInfo;
import com.braveno.vmall.home.info.MallBannerInfo;
import com.braveno.vmall.home.info.MallRecomInfo;
import com.braveno.vmall.home.model.GoodsModel;
import com.braveno.vmall.home.model.HomeModel;
import com.braveno.vmall.home.model.RightBarModel;
import com.braveno.vmall.home.refresh.TopLayoutManager;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.personal.model.BlockModel;
import com.braveno.vmall.personal.model.PageInfoModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.utils.ListUtil;
import com.braveno.vmall.utils.MallListItemDecoration;
import com.braveno.vmall.utils.MetricsUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.UriUtils;

import app.analytics.AnalyticsTracker;
import app.mall.core.cache.CacheHelper;
import app.home.HomePresenter;
import app.home.HomeView;
import app.home.adapter.RightBarAdapter;
import app.log.LogHelper;
import app.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对应底部导航的第一个页面
 */
public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeView, OnRefreshListener {
    /**
     * obtainFragment looks up this tag to find an instance already held by the manager.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.search_tv)//搜索框
    public AppCompatTextView searchTv;
    @BindView(R.id.title_cl)
    public ConstraintLayout titleCl;
    @BindView(R.id.bar_ll)// 右边bar
    public ListView barLl;
    public MallListAdapter listAdapter;
    public MallBannerInfo bannerInfo;
    public MallRecomInfo recomInfo;
    public MallAdInfo adInfo;
    public BlockModel searchBlock;
    public PageInfoModel pageInfo;
    public List<GoodsModel> goodsList = new ArrayList<>();
    /**
     * Next page to request. It resets to 1 on refresh or broadcast and goes up by one after each
     * non-null goods reply.
     */
    public int pageIndex = 1;
    public RightBarAdapter barAdapter;
    /**
     * One shared "more" entry (type 2) that the scroll listener appends to and removes from
     * rightBarList; configured entries use type 1.
     */
    public RightBarModel moreBarModel;
    /**
     * Replaced wholesale by each type-109 block; the adapter built there holds this same list, so
     * scroll-time edits show after notifyDataSetChanged.
     */
    public List<RightBarModel> rightBarList = new ArrayList<>();

    /**
     * Makes onResume report the page view only once; later displays are reported from
     * onHiddenChanged.
     */
    public boolean firstShow = true;

    /**
     * Default goods service address; the first child's non-empty dynSvcUrl in a 105 or 106 block
     * overwrites it, and load-more requests reuse the latest value.
     */
    public String dynSvcUrl = "http://mall.test.com/mall-app-gateway/app/v1/dynSvc.json";
    public boolean pendingFlag = false;
    public int counter = 0;

    /**
     * Returns the fragment already registered under TAG so a recreated host does not get a second
     * instance; otherwise makes a new one.
     */
    public static HomeFragment obtainFragment(FragmentManager fragmentManager) {
        Fragment retainFragmentWithTag = fragmentManager.findFragmentByTag(TAG);
        return retainFragmentWithTag == null ? new HomeFragment() : (HomeFragment) retainFragmentWithTag;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View parent) {
        MetricsUtils.compatTitle(context, searchTv);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Two spans, vertical orientation: goods lay out as a two-column staggered grid below the
        // headers.
        recyclerView.setLayoutManager(new TopLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new MallListItemDecoration(getContext()));
        listAdapter = new MallListAdapter(goodsList);
        bannerInfo = new MallBannerInfo(getContext(), recyclerView);
        // Headers appear above the goods in the order they are added: banner, recommendation, ad.
        listAdapter.addHeaderView(bannerInfo.getView());
        recomInfo = new MallRecomInfo(getContext(), recyclerView);
        listAdapter.addHeaderView(recomInfo.getView());
        adInfo = new MallAdInfo(getContext(), recyclerView);
        listAdapter.addHeaderView(adInfo.getView());
        recyclerView.setAdapter(listAdapter);
        initListeners();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_REQUEST_DATA);
        // Registered here and unregistered in onDestroy; each matching broadcast reloads page
        // info.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dataReceiver, intentFilter);// 广播接收

        // A one-element array lets the anonymous listener update the running vertical offset in
        // pixels; it sums every dy since setup and refresh does not reset it.
        final int[] scrollY = {0};
        // Both this height and the scroll sum go through px2dp, so the idle check amounts to
        // having scrolled farther than about one screen height.
        final int screenHeightDp = DensityUtil.px2dp(getContext(), DensityUtil.getScreenHeight(getContext()));
        moreBarModel = new RightBarModel();
        moreBarModel.setType(2);//更多。。。
        barLl.setDividerHeight(0);//设置分割线的高度
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // There is nothing to toggle until a 109 block has filled the bar list.
                        if (ListUtil.isEmpty(rightBarList)) {
                            return;
                        }
                        // Only the last entry is inspected, so "more" is added at most once and is
                        // removed only while it is last.
                        RightBarModel model = rightBarList.get(rightBarList.size() - 1);//判断最后有没有加“更多”
                        // Checked only when scrolling stops, against the running sum of dy (in
                        // pixels, so turned into dp first), never on every scroll event.
                        if (DensityUtil.px2dp(recyclerView.getContext(), scrollY[0]) > screenHeightDp) {
                            if (model.getType() != 2) {//不是“更多”
                                rightBarList.add(moreBarModel);//添加“更多”
                            }
                        } else if (model.getType() == 2) {
                            rightBarList.remove(moreBarModel);//去掉“更多”
                        }

                        if (barAdapter != null) {
                            LogHelper.logInfo("刷新数据2 Exposure::");
                            barAdapter.notifyDataSetChanged();//通知数据变化
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://正在拖动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://滚到最终的位置
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("scroll--",String.valueOf(dy));
                // Upward scrolls give a negative dy, so the sum falls again and "more" is dropped
                // at the next idle once the grid is back within a screen.
                scrollY[0] += dy;
            }
        });
    }

    @Override
    public void initData() {
        // Both replies come back through HomeView callbacks; page info arrives in showPageInfo.
        presenter.checkVersion();//获取版本号
        presenter.loadPageInfo();//向服务器要数据
    }

    private void onGoodsItemClick(BaseQuickAdapter baseQuickAdapter, View view,
                                  int i) {
        // The click position indexes goodsList directly; tracking reports searchTv as the clicked
        // view before the goods detail page opens.
        GoodsModel goodsModel = goodsList.get(i);
        AnalyticsTracker.getInstance().trackAppClick(searchTv, "GoodsDetail", goodsModel.objectType, goodsModel.objectId, "Mall", goodsModel.getURL(), "MallList", "");
        goodsModel.goDetail(context);//集市商品详情
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the current pageIndex, the last known dynSvcUrl and block type 106, even when the
        // first page came from a 105 activity request.
        presenter.loadGoodList(dynSvcUrl, 106, pageIndex);
    }

    public final void initListeners() {
        listAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onGoodsItemClick(baseQuickAdapter, view, position));
        refreshLayout.setOnRefreshListener(this);//下拉刷新
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout1) -> onLoadMore(refreshLayout1));//上拉加载更多
    }


    @Override
    public void showPageInfo(List<PageInfoModel> blocks) {
        // Both indicators stop with no delay, whether this reply follows a pull-down or a
        // load-more.
        refreshLayout.finishRefresh(0);//隐藏下拉刷新头
        refreshLayout.finishLoadMore(0);//隐藏上拉加载头
        // Blocks are handled in list order, so a later block of the same type overwrites earlier
        // state such as dynSvcUrl or rightBarList.
        for (PageInfoModel block : blocks) {
            switch (block.type) {
                case 101:
                    bannerInfo.updateBanners(block, block.blocks);
                    break;
                case 102:
                    bannerInfo.setData(block, block.blocks);
                    break;
                case 103:
                    recomInfo.bindClassify(block, block.blocks);
                    break;
                case 104:
                    recomInfo.bindBanner1(block, block.blocks);
                    break;
                case 105: {
                    List<BlockModel> childBlocks = block.blocks;
                    // Only a non-empty URL on the first child replaces dynSvcUrl; otherwise the
                    // previous or default address stays.
                    if (childBlocks != null && childBlocks.size() > 0 && StringUtils.isNotEmpty(block.blocks.get(0).dynSvcUrl)) {
                        dynSvcUrl = block.blocks.get(0).dynSvcUrl;
                    }
                    // pageIndex is 1 here after a refresh or broadcast, so this asks for the first
                    // page.
                    presenter.loadActivityGoods(dynSvcUrl, 105, 1, pageIndex);
                    break;
                }
                case 106: {
                    List<BlockModel> childBlocks = block.blocks;
                    if (childBlocks != null && childBlocks.size() > 0 && StringUtils.isNotEmpty(block.blocks.get(0).dynSvcUrl)) {
                        dynSvcUrl = block.blocks.get(0).dynSvcUrl;
                    }
                    // 有 105 模块时商品列表由它加载
                    boolean hasActivityBlock = false;
                    // Scans the whole reply, so when 105 and 106 both appear only the 105 request
                    // loads goods. For example, types [101, 106, 105] find 105 at index 2 and skip
                    // loadGoodList.
                    for (int i = 0; i < blocks.size(); i++) {
                        if (blocks.get(i).type == 105) {
                            hasActivityBlock = true;
                            break;
                        } else {
                            hasActivityBlock = false;
                        }
                    }
                    if (!hasActivityBlock) {
                        presenter.loadGoodList(dynSvcUrl, 106, pageIndex);
                    }
                    break;
                }
                case 107://顶部“搜索”
                    // Only the first child becomes the search target; pageInfo supplies the area
                    // name that onClick reports.
                    if (block.blocks.size() > 0) {
                        searchBlock = block.blocks.get(0);
                        pageInfo = block;
                    }
                    break;
                case 108:
                    recomInfo.bindBanner2(block, block.blocks);
                    break;
                case 109:// app右侧拉动配置模块
                    // A fresh list each time, so any "more" entry added by scrolling is dropped
                    // and the adapter below is rebuilt around the new list.
                    rightBarList = new ArrayList<>();
                    RightBarModel barModel;
                    for (BlockModel blockModel : block.blocks) {
                        barModel = new RightBarModel();
                        barModel.setUrl(blockModel.uri);
                        barModel.setType(1);
                        barModel.setIcon(blockModel.icon);
                        rightBarList.add(barModel);
                    }
                    barAdapter = new RightBarAdapter(getActivity(), rightBarList, new RightBarAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // The position indexes rightBarList, the same list the adapter shows.
                            RightBarModel barModel = rightBarList.get(position);
                            if (barModel.getType() == 2) {//更多
                                // Scrolling back to the top brings the running offset down, so the
                                // next idle state removes "more" again.
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                // Other entries are routed by a substring of their configured URL,
                                // checked in this order; a URL that matches none does nothing.
                                if (barModel.getUrl().contains("createWebView")) {//创建WebView
                                    X5WebActivity.launch(getContext(), UriUtils.getURL(barModel.getUrl()), true);
                                } else if (barModel.getUrl().contains("goCart")) {
                                    // The cart tab (index 2) needs a logged-in user; otherwise the
                                    // login screen opens.
                                    if (SpHelper.getInstance().hasLogin()) {
                                        MainActivity.startWithTab(getContext(), 2);
                                    } else {// 跳登录
                                        LoginActivity.start(getContext());
                                    }
                                } else if (barModel.getUrl().contains("openWXMiniProgram")) {//微信小程序
                                    String appId = Constant.WEIXIN_APP_ID;
                                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                                    // Asks for the released build of the mini program.
                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

                                    api.sendReq(req);
                                }
                            }
                        }
                    });
                    barLl.setAdapter(barAdapter);//右边的bar
                    break;
                default:
                    // Unknown block types still go to bannerInfo.setData, with an empty child
                    // list.
                    bannerInfo.setData(block, new ArrayList<>());
                    break;
            }
        }
        // Clears the exposure cache after every page-info reply, as also happens when the fragment
        // is hidden.
        releaseData();
    }

    @Override
    public void showGoodsList(List<GoodsModel> list) {
        refreshLayout.finishRefresh(0);//隐藏下拉刷新头
        refreshLayout.finishLoadMore(0);//隐藏上拉加载头
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            goodsList.clear();
        }
        // A null reply leaves pageIndex unchanged, so the next load-more asks for the same page
        // again.
        if (list != null) {
            goodsList.addAll(list);//追加数据
            pageIndex++;
            // Pages are taken as 10 items: a page of 10 keeps load-more on, while any other size
            // (for example 7 or 0) marks the end.
            refreshLayout.setNoMoreData(list.size() != 10);
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before loadPageInfo so the 105/106 handling in showPageInfo requests page 1.
        pageIndex = 1;
        SpHelper.getInstance().hasLogin();
        // Ads and goods are emptied at once, so old content is not shown while page info reloads.
        adInfo.setAdData(new ArrayList<>());
        goodsList.clear();
        listAdapter.notifyDataSetChanged();
        presenter.loadPageInfo();
    }

    /**
     * A field initializer, so the receiver exists before initView registers it.
     */
    public BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals(Constant.ACTION_REQUEST_DATA)) {
                // The broadcast may arrive before the presenter exists. In that case the reload is
                // skipped. Like onRefresh, it reloads from the first page.
                if (presenter != null) {
                    pageIndex = 1;
                    presenter.loadPageInfo();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the whole
        // fragment lifetime, not only while it is visible.
        EventBus.getDefault().register(this);//注册事件
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dataReceiver);
        }
        // The headers are created in initView, so these calls expect initView to have run.
        bannerInfo.release();
        recomInfo.release();
        adInfo.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any BaseModel posted on the default bus triggers a full refresh, delivered on the main
     * thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMenuEvent(BaseModel baseModel) {
        onRefresh(refreshLayout);
    }

    @OnClick(R.id.search_tv)
    public void onSearch() {
    }

    /**
     * This method and onSearch are both bound to the search box; the binding calls onClick first,
     * then onSearch.
     */
    @OnClick(R.id.search_tv)
    @Instrumented
    @SensorsDataInstrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.search_tv) {
            // Nothing opens until a type-107 block has set searchBlock, which also sets the
            // pageInfo used for the area name.
            if (searchBlock != null) {
                AnalyticsTracker.getInstance().trackAppClick(searchTv, searchBlock.elementName, searchBlock.getObjectType(), searchBlock.getObjectID(), "Mall", searchBlock.getURL(), pageInfo.areaName, "");
                X5WebActivity.launch(getContext(), searchBlock.getURL(), true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Paired with onResume: onResume reports the first display, and this branch reports each
        // later unhide.
        if (hidden) {
            // 退出页面
            releaseData();
        } else {
            // 进入页面
            AnalyticsTracker.getInstance().trackAppView("Mall", "", "", "");
        }
    }

    /**
     * 首次显示时上报页面浏览
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstShow) {
            firstShow = false;
            AnalyticsTracker.getInstance().trackAppView("Mall", "", "", "");
        }
    }

    public void releaseData() {
        LogHelper.logInfo(" Exposure releaseData::");
        // Called after each page-info reply and when the fragment is hidden; it empties the shared
        // exposure cache.
        CacheHelper.getInstance().clear();//销毁曝光的
    }

    @Override
    public void showHomeData(List<HomeModel> homeModel) {
        LogHelper.logInfo("刷新横向菜单栏 Exposure onActivityGoodFetched::");
        // Replaces the ad header content; onRefresh empties it first by passing an empty list.
        adInfo.setAdData(homeModel);
    }
}
