/*
 * Runs the account page: a user header, a grid of top entry blocks, a horizontally paged money
 * strip, order shortcuts with count badges, and promo banners. onResume, pull-to-refresh and
 * re-showing the fragment ask the presenter for data, and the presenter answers through
 * onUserInfoLoaded, onPageInfoLoaded, onOrderBadgeLoaded and onBlockDescLoaded. onPageInfoLoaded
 * refills the shared lists topBlocks, moneyBlocks and orderBlocks, which the adapters and click
 * handlers read by position, then requests dynamic data for each block by its key. Login state is
 * read from SpHelper each time it is needed, and the EventBus registration in initView is paired
 * with the unregistration in onDestroy.
 */
package com.braveno.vmall.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.utils.CollectionsUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braveno.vmall.base.BaseMVPFragment;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.personal.adapter.MyListAdapter;
import com.braveno.vmall.personal.adapter.MyMoneyAdapter;
import com.braveno.vmall.personal.model.BlockModel;
import com.braveno.vmall.personal.model.PageInfoModel;
import com.braveno.vmall.personal.view.AuthenticationActivity;
import com.braveno.vmall.personal.view.HorizontalPageLayoutManager;
import com.braveno.vmall.personal.view.InviteFriendActivity;
import com.braveno.vmall.personal.view.PagingScrollHelper;
import com.braveno.vmall.personal.view.UserInfoActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.ListUtil;
import com.braveno.vmall.utils.MetricsUtils;
import com.braveno.vmall.utils.ScrollViewEx;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;
import com.braveno.vmall.utils.UriUtils;
import com.braveno.vmall.R;

import app.analytics.AnalyticsTracker;
import app.personal.mvp.PersonalPresenter;
import app.personal.mvp.PersonalView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PagingScrollHelper.OnPageChangeListener so that page changes in the money strip reach
 * selectIndicator.
 */
public class PersonalFragment extends BaseMVPFragment<PersonalPresenter> implements PersonalView, PagingScrollHelper.OnPageChangeListener {

    /**
     * getInstance looks the fragment up by this tag, so it is only reused if the host added it
     * under TAG.
     */
    public static final String TAG = PersonalFragment.class.getSimpleName();
    @BindView(R.id.login)
    public LinearLayout login;
    @BindView(R.id.notlogin)
    public LinearLayout notLogin;
    @BindView(R.id.ad_ima)
    public AppCompatImageView headImage;
    @BindView(R.id.my_money)
    public TextView money;
    @BindView(R.id.mone)
    public TextView weMoney;
    @BindView(R.id.ca_name)
    public TextView name;
    @BindView(R.id.ca_telnum)
    public TextView phone;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Built over topBlocks, so the grid is refreshed by changing that list and calling
     * notifyDataSetChanged.
     */
    public MyListAdapter listAdapter;
    @BindView(R.id.repayment_recycle)
    public RecyclerView repaymentModelsRecycle;
    /**
     * Built over moneyBlocks, and refreshed the same way as listAdapter.
     */
    public MyMoneyAdapter moneyAdapter;
    /**
     * These three lists are cleared and refilled in place by onPageInfoLoaded rather than
     * replaced, because the adapters and click handlers hold or read these same instances.
     */
    public List<BlockModel> topBlocks = new ArrayList();
    public List<BlockModel> moneyBlocks = new ArrayList();
    public List<BlockModel> orderBlocks = new ArrayList();
    /**
     * Starts as one row and one column per page, and is replaced in onPageInfoLoaded when the
     * money section has fewer than five blocks.
     */
    public HorizontalPageLayoutManager moneyLayoutManager;
    @BindView(R.id.scrollView)
    public ScrollViewEx scrollView;
    @BindView(R.id.iv_fen)
    public ImageView ivFen;
    @BindView(R.id.ll_fen)
    public LinearLayout lLFen;
    @BindView(R.id.tv_fen)
    public TextView tvFen;
    @BindView(R.id.banner_guide_content_indicator_left)
    public ImageView ivLeft;
    @BindView(R.id.banner_guide_content_indicator_right)
    public ImageView ivRight;
    @BindView(R.id.sdv_layout)
    public LinearLayout sdvLayout;
    @BindView(R.id.title_bar)
    public View titleBar;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.repayment_layout)
    public RelativeLayout repaymentLayout;
    @BindView(R.id.label_iv)
    public ImageView labelIv;
    @BindView(R.id.ca_label)
    public ImageView nameLabel;
    @BindView(R.id.ad_photo)
    public ImageView photoIv;
    @BindView(R.id.tv_sale)
    public TextView saleFlag;

    @BindView(R.id.tv_waite)
    public TextView waiteFlag;
    @BindView(R.id.order_receipt)
    public TextView orderReceipt;
    @BindView(R.id.tv_pay)
    public TextView payFlag;
    @BindView(R.id.tv_receipt)
    public TextView receiptFlag;

    @BindView(R.id.order_waite)
    public TextView orderWaite;
    @BindView(R.id.order_pay)
    public TextView orderPay;
    @BindView(R.id.order_compete)
    public TextView orderCompete;
    @BindView(R.id.order_sale)
    public TextView orderSale;
    @BindView(R.id.tv_compete)
    public TextView competeFlag;
    @BindView(R.id.order_list)
    public TextView orderLly;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refreshLayout;
    /**
     * Lets onResume send the page-view event only once; later re-shows are tracked in
     * onHiddenChanged.
     */
    public boolean firstShow = true;

    /**
     * Starts empty, so selectIndicator loops zero times until initIndicators has built the dots.
     */
    public ImageView[] indicators = new ImageView[0];
    @BindView(R.id.error_layout)
    public LinearLayout indicatorLayout;
    /**
     * Set to an empty model in initView and replaced by onUserInfoLoaded; onClick reads userPhone
     * and isDistributor from it, so it must be non-null before any click.
     */
    public LoginInfoModel loginInfo;

    /**
     * The presenter receives refreshLayout, and onUserInfoLoaded calls finishRefresh, which ends
     * the pull spinner.
     */
    private void onRefresh(RefreshLayout layout) {
        presenter.refreshUserInfo(refreshLayout);
        presenter.loadPageInfo();
    }

    /**
     * Fades the title bar in over the first maxOffset pixels of scroll. For example, a 72px status
     * bar plus 46dp at density 3 (138px) gives maxOffset 210, so t = 105 gives alpha 0.5. At or
     * past maxOffset the bar is shown at alpha 1.
     */
    private void onScrollChanged(final float maxOffset, int l, int t, int oldl, int oldt) {
        if (t < maxOffset) {
            float percent = t / maxOffset;
            if (percent > 1) {
                percent = 1;
            }
            if (percent < 0) {
                percent = 0;
            }
            // At t of 0, or a negative overscroll value, percent is 0 and the bar is set to GONE
            // rather than being left as a fully transparent view.
            if (percent == 0) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
            titleBar.setAlpha(percent);

        } else {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setAlpha(1);
        }
    }

    /**
     * A new instance is not added to the manager here; the caller must add it with TAG for later
     * lookups to find it.
     */
    public static PersonalFragment getInstance(final FragmentManager manager) {
        PersonalFragment fragment = (PersonalFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PersonalFragment();
        }
        return fragment;
    }

    /**
     * Intentionally empty; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * badgeText is shown as the badge text. A value of "0" leaves the badges hidden. badgeText must
     * be non-null because equals is called on it.
     */
    @Override
    public void onOrderBadgeLoaded(int key, String badgeText) {
        if (!CollectionsUtil.isEmpty(orderBlocks) && !badgeText.equals("0")) {
            // Positions 0 to 4 of orderBlocks map to the pay, wait, receipt, complete and
            // after-sale badges in that order; a section with fewer blocks leaves the rest hidden.
            if (orderBlocks.get(0) != null && key == orderBlocks.get(0).key) {
                payFlag.setVisibility(View.VISIBLE);
                payFlag.setText(badgeText);
            }
            if (orderBlocks.size() > 1 && orderBlocks.get(1) != null && key == orderBlocks.get(1).key) {
                waiteFlag.setVisibility(View.VISIBLE);
                waiteFlag.setText(badgeText);
            }
            if (orderBlocks.size() > 2 && orderBlocks.get(2) != null && key == orderBlocks.get(2).key) {
                receiptFlag.setVisibility(View.VISIBLE);
                receiptFlag.setText(badgeText);
            }
            if (orderBlocks.size() > 3 && orderBlocks.get(3) != null && key == orderBlocks.get(3).key) {
                competeFlag.setVisibility(View.VISIBLE);
                competeFlag.setText(badgeText);
            }
            if (orderBlocks.size() > 4 && orderBlocks.get(4) != null && key == orderBlocks.get(4).key) {
                saleFlag.setVisibility(View.VISIBLE);
                saleFlag.setText(badgeText);
            }
        }

    }

    @Override
    public void initView(View view) {
        // Must run at most once per onDestroy, because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        // The top padding equals the status bar height, and that same height is added into
        // maxDistance below.
        titleBar.setPadding(0, MetricsUtils.getStatusBarHeight(fragmentContext), 0, 0);
        // Only pull-down refresh is used on this page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Computed once and captured by the scroll lambda, so every scroll callback reuses this
        // value.
        float maxDistance = DensityUtil.dp2px(fragmentContext, 46f) + MetricsUtils.getStatusBarHeight(fragmentContext);
        scrollView.setListener((l, t, oldl, oldt) -> onScrollChanged(maxDistance, l, t, oldl, oldt));
        // A placeholder until onUserInfoLoaded supplies server data; it keeps loginInfo non-null
        // for the click handlers.
        loginInfo = new LoginInfoModel();
        // The stored login flag chooses between the logged-in header and the sign-in prompt.
        if (SpHelper.getInstance().hasLogin()) {
            login.setVisibility(View.VISIBLE);
            notLogin.setVisibility(View.GONE);
            bindUserInfo(loginInfo);
        } else {
            login.setVisibility(View.GONE);
            notLogin.setVisibility(View.VISIBLE);
        }
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        listAdapter = new MyListAdapter(getContext(), topBlocks);
        // Disabling nested scrolling lets the outer ScrollViewEx scroll the grid together with the
        // rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(listAdapter);
        // The helper is attached to the money strip, and its page changes are delivered to this
        // fragment's selectIndicator.
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        // One row and one column per page until onPageInfoLoaded decides the layout from the
        // number of money blocks.
        moneyLayoutManager = new HorizontalPageLayoutManager(1, 1);
        moneyAdapter = new MyMoneyAdapter(getContext(), moneyBlocks);
        repaymentModelsRecycle.setAdapter(moneyAdapter);
        scrollHelper.setUpRecycleView(repaymentModelsRecycle);
        scrollHelper.setOnPageChangeListener(this);
        repaymentModelsRecycle.setLayoutManager(moneyLayoutManager);
        // Called after setLayoutManager, so the helper is told about the manager that was just
        // set.
        scrollHelper.updateLayoutManager();
        scrollHelper.scrollToPosition(0);
        // The stored user type defaults to 0 when none is saved, and sets the header height before
        // server data arrives.
        int userType = SpHelper.getInstance().getInt(Constant.KEY_USER_TYPE, 0);
        setHeadImageByUserType(userType);
        // Reads topBlocks by position when the click happens, so it always reflects the latest
        // onPageInfoLoaded.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getTopBlocks().size() > 0) {

                    // The uri check comes before the scheme checks, so a block whose uri contains
                    // this marker opens the WeChat mini program whatever its scheme; uri and
                    // getScheme() must both be non-null to reach the later branches.
                    if (getTopBlocks().get(position).uri.contains("openWXMiniProgram")) {
                        // A new API handle is created on each click; the result of sendReq is not
                        // checked.
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), Constant.WEIXIN_APP_ID);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id

                        req.path = "/pages/product/product?source=android";

                        //可选打开 开发版，体验版和正式版
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        api.sendReq(req);

                    } else if (getTopBlocks().get(position).getScheme().equals("goRealName")) {
                        // Real-name verification and invitations require login; a logged-out user
                        // is sent to LoginActivity and the click ends there.
                        if (!isLoggedIn()) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        // A stored value of 1 means the user is already verified, so a toast is
                        // shown instead of opening AuthenticationActivity again.
                        int realName = SpHelper.getInstance().getInt(Constant.KEY_IS_REALNAME, 0);
                        if (realName == 1) {
                            ToastMaker.show(getContext(), "您已经实名认证了，无需重复申请");
                        } else {
                            startActivity(new Intent(getContext(), AuthenticationActivity.class));
                        }
                    } else if (getTopBlocks().get(position).getScheme().equals("goInviteFriends")) {
                        if (!isLoggedIn()) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        // Passes whichever loginInfo is current, which may still be the
                        // placeholder if user info has not loaded yet.
                        InviteFriendActivity.start(getContext(), loginInfo);
                    } else {

                        // Every other top block is routed through UriUtils.finishUrl; unlike the
                        // money strip, no click tracking is sent here.
                        UriUtils.finishUrl(getTopBlocks().get(position).uri, getActivity());
                    }
                }

            }
        });
        // Uses the same routing as the top grid, except that the fallback branch also sends a
        // tracking event.
        moneyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getMoneyBlocks().size() > 0) {

                    if (getMoneyBlocks().get(position).uri.contains("openWXMiniProgram")) {
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), Constant.WEIXIN_APP_ID);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id

                        req.path = "/pages/product/product?source=android";

                        //可选打开 开发版，体验版和正式版
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        api.sendReq(req);

                    } else if (getMoneyBlocks().get(position).getScheme().equals("goRealName")) {
                        if (!isLoggedIn()) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        int realName = SpHelper.getInstance().getInt(Constant.KEY_IS_REALNAME, 0);
                        if (realName == 1) {
                            ToastMaker.show(getContext(), "您已经实名认证了，无需重复申请");
                        } else {
                            startActivity(new Intent(getContext(), AuthenticationActivity.class));
                        }

                    } else if (getMoneyBlocks().get(position).getScheme().equals("goInviteFriends")) {
                        if (!isLoggedIn()) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        InviteFriendActivity.start(getContext(), loginInfo);

                    } else {

                        // Tracking is sent before navigation, with zone "MineZone1" and the block
                        // index as a string; an index of 2 is sent as "2".
                        AnalyticsTracker.getInstance().trackAppClick(view, getMoneyBlocks().get(position).elementName,
                                getMoneyBlocks().get(position).objectType,
                                getMoneyBlocks().get(position).objectId, "Mine", getMoneyBlocks().get(position).getURL(),
                                "MineZone1", getMoneyBlocks().get(position).index + "");
                        UriUtils.finishUrl(getMoneyBlocks().get(position).uri, getActivity());
                    }

                }
            }
        });
    }

    /**
     * Writes the hasShowMyIntroduce flag only when it is not already set; onResume calls this only
     * while logged in.
     */
    public final void markIntroShown() {

        boolean hasShow = getContext().getSharedPreferences("meg_idcard_quality", Context.MODE_PRIVATE).getBoolean(
                "hasShowMyIntroduce", false);
        if (!hasShow) {
            getContext().getSharedPreferences("meg_idcard_quality", Context.MODE_PRIVATE).edit().putBoolean(
                    "hasShowMyIntroduce", true).apply();
        }
    }

    /**
     * onResume calls this before reloading, so only badges whose new count is not "0" become
     * visible again.
     */
    public final void hideBadges() {
        payFlag.setVisibility(View.GONE);
        receiptFlag.setVisibility(View.GONE);
        waiteFlag.setVisibility(View.GONE);
        competeFlag.setVisibility(View.GONE);
        saleFlag.setVisibility(View.GONE);
    }

    @Override
    public PersonalPresenter createPresenter() {
        return new PersonalPresenter();
    }

    /**
     * Blocks with no dynSvcUrl are skipped. Blocks with accessLevel set are fetched only while
     * logged in; the rest are always fetched. The isBlockDesc flag is passed through unchanged.
     */
    public final void loadDynamicServices(final List<BlockModel> list, boolean isBlockDesc) {
        // A null or empty list requests nothing.
        if (ListUtil.isEmpty(list)) {
            return;
        }

        for (BlockModel model : list) {
            // Blocks without a service url have no dynamic data to fetch.
            if (TextUtils.isEmpty(model.dynSvcUrl)) {
                continue;
            }
            if (model.accessLevel) {
                if (SpHelper.getInstance().hasLogin()) {
                    // Results come back by model.key, which onBlockDescLoaded and
                    // onOrderBadgeLoaded match against the block lists.
                    presenter.loadDynSvcData(model.dynSvcUrl,model. key, isBlockDesc);
                }
            } else {
                presenter.loadDynSvcData(model.dynSvcUrl, model.key, isBlockDesc);
            }
        }
    }

    /**
     * Used by the click listeners, so they see the current list contents.
     */
    List<BlockModel> getTopBlocks() {
        return topBlocks;
    }

    List<BlockModel> getMoneyBlocks() {
        return moneyBlocks;
    }

    /**
     * Binds nothing when info.userId is empty, which leaves the header as it was.
     */
    public void bindUserInfo(LoginInfoModel info) {
        if (StringUtils.isNotEmpty(info.userId)) {
            String headUrl = "";
            // When the avatar view's tag is a String, it is taken as the url currently shown;
            // otherwise headUrl stays empty and the comparisons below fall through to the load.
            if (photoIv.getTag() instanceof String) {
                headUrl = (String) photoIv.getTag();
            }
            // For example, with a tag of "a.jpg?Expires=1" and a new url of "a.jpg?Expires=2", the
            // first check fails, but the prefix "a.jpg?" before "Expires" is contained in the new
            // url, so the second branch is taken.
            if (StringUtils.isNotEmpty(info.userHeadPic) && StringUtils.isNotEmpty(headUrl) && info.userHeadPic.contains(headUrl)) {
                // avatar already shown
            } else if (StringUtils.isNotEmpty(headUrl) && headUrl.contains("Expires") && info.userHeadPic.contains(headUrl.split("Expires")[0])) {
                // same avatar with a different signed expiry
            } else {
                GlideManage.circlemage(getContext(), photoIv,info.userHeadPic);
            }
            // Runs on every bind, whichever branch the comparison above took.
            GlideManage.circlemage(getContext(), photoIv,info.userHeadPic);
            name.setText(info.userNickName);
            // A balance of "12.50" is shown as "¥12.50".
            money.setText(String.format("¥%s", info.balanceAmount));
            phone.setText(info.userPhone);

            // While logged in the server data is bound. Otherwise the cached nickname and avatar,
            // zero balances and no badges are shown instead.
            if (isLoggedIn()) {
                // The server's user type replaces the stored type that initView used.
                setHeadImageByUserType(info.userType);
                // Only the exact string "0.00" is shortened to "0"; any other value, such as
                // "0.0", is shown unchanged.
                if (("0.00").equals(info.microCoin)) {
                    weMoney.setText("0");
                } else {
                    weMoney.setText(info.microCoin);
                }

                // Both the header label and the name label switch together between the red and
                // gray marks.
                if (info.isDistributor()) {
                    labelIv.setImageResource(R.drawable.red_v);
                    nameLabel.setImageResource(R.drawable.red_v);

                } else {
                    labelIv.setImageResource(R.drawable.gray_v);
                    nameLabel.setImageResource(R.drawable.gray_v);
                }
                // Without a WeChat binding, the phone line is hidden and the phone number is shown
                // in the name slot instead.
                if (info.isBindWeiXin()) {
                    phone.setVisibility(View.VISIBLE);
                } else {
                    phone.setVisibility(View.GONE);
                    name.setText(info.userPhone);
                }
            } else {
                // This branch runs when the server returned a userId but SpHelper reports no
                // login.
                String nickName = SpHelper.getInstance().getString(Constant.KEY_USER_NIKE_NAME, "");
                String heard = SpHelper.getInstance().getString(Constant.KEY_USER_AVATER, "");
                name.setText(nickName);
                GlideManage.circlemage(getContext(), photoIv,heard);
                // 160 times density makes the header 160dp high, for example 480px at density 3.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density));
                headImage.setLayoutParams(layoutParams);
                money.setText("¥0");
                weMoney.setText("0");
                saleFlag.setVisibility(View.GONE);
                competeFlag.setVisibility(View.GONE);
                waiteFlag.setVisibility(View.GONE);
                receiptFlag.setVisibility(View.GONE);
                payFlag.setVisibility(View.GONE);
                if (SpHelper.getInstance().isDistributor()) {
                    labelIv.setImageResource(R.drawable.red_v);
                    nameLabel.setImageResource(R.drawable.red_v);
                } else {
                    labelIv.setImageResource(R.drawable.gray_v);
                    nameLabel.setImageResource(R.drawable.gray_v);
                }
            }

        }

    }

    @Override
    public void onUserInfoLoaded(LoginInfoModel info) {
        // Stored before binding, so the click handlers use the newest server data.
        this.loginInfo = info;
        if (SpHelper.getInstance().hasLogin()) {
            login.setVisibility(View.VISIBLE);
            notLogin.setVisibility(View.GONE);
        } else {
            login.setVisibility(View.GONE);
            notLogin.setVisibility(View.VISIBLE);
        }
        bindUserInfo(info);
        // Ends a pull refresh, if one is running, once the user info has been bound.
        refreshLayout.finishRefresh();
    }

    public boolean isLoggedIn() {
        return SpHelper.getInstance().hasLogin();
    }

    @Override
    public void onPageInfoLoaded(List<PageInfoModel> list) {
        // A null or empty response leaves all sections as they were.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        topBlocks.clear();
        // The first section always fills the top grid, whatever its type; it is also checked by
        // type in the loop below, so a first section of type 404 would fill both the grid and the
        // order blocks.
        topBlocks.addAll(list.get(0).blocks);
        listAdapter.notifyDataSetChanged();
        // The money strip stays hidden unless a 406 section with blocks is found below.
        repaymentLayout.setVisibility(View.GONE);
        loadDynamicServices(topBlocks, true);
        for (PageInfoModel pageInfoModel : list) {
            // Only the first block of a 402 section is used; opening its page requires login.
            if (pageInfoModel.type == 402) {
                if (!CollectionsUtil.isEmpty(pageInfoModel.blocks)) {
                    lLFen.setVisibility(View.VISIBLE);
                    BlockModel model = pageInfoModel.blocks.get(0);
                    tvFen.setText(model.title);

                    GlideManage.load(ivFen, model.icon);
                    ivFen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isLoggedIn()) {
                                LoginActivity.start(getContext());
                                return;
                            }
                            X5WebActivity.launch(getActivity(), UriUtils.getURL(model.uri), true);

                        }
                    });
                }
            } else if (pageInfoModel.type == 403) {
                if (!CollectionsUtil.isEmpty(pageInfoModel.blocks)) {
                    if (pageInfoModel.blocks.size() == 2) {
                        GlideManage.load(ivLeft, pageInfoModel.blocks.get(0).icon);
                        GlideManage.load(ivRight, pageInfoModel.blocks.get(1).icon);
                        sdvLayout.setVisibility(View.VISIBLE);
                        // These listeners capture pageInfoModel, so they keep pointing at this
                        // response's blocks until a later response sets new listeners.
                        ivLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UriUtils.finishUrl(pageInfoModel.blocks.get(0).uri, getActivity());
                            }
                        });
                        ivRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pageInfoModel.blocks.size() > 1)
                                    UriUtils.finishUrl(pageInfoModel.blocks.get(1).uri, getActivity());
                            }
                        });
                    }

                }
            } else if (pageInfoModel.type == 404) {
                // Replaced on every load, so positions 0 to 4, used by the badges and order
                // clicks, hold the blocks of the latest 404 section.
                orderBlocks.clear();
                orderBlocks.addAll(pageInfoModel.blocks);
                // Order blocks pass false for isBlockDesc, while the top and money blocks pass true.
                loadDynamicServices(pageInfoModel.blocks, false);
                // The order-list link is shown only when the section has a uri; otherwise it keeps
                // its previous visibility and listener.
                if (!StringUtils.isEmpty(pageInfoModel.uri)) {
                    orderLly.setVisibility(View.VISIBLE);
                    orderLly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.getInstance().trackAppClick(v, "MyOrder", "", "", "Mine", pageInfoModel.uri, "MineOrder", "");
                            X5WebActivity.launch(getActivity(), UriUtils.getURL(pageInfoModel.uri), true);
                        }
                    });
                }
            } else if (pageInfoModel.type == 406) {
                // Cleared even when the new section has no blocks; the strip is then left with no
                // data and is not shown again in this pass.
                moneyBlocks.clear();
                moneyBlocks.addAll(pageInfoModel.blocks);
                if (!ListUtil.isEmpty(pageInfoModel.blocks)) {
                    // With fewer than five blocks, a single page with one column per block is
                    // used, so 3 blocks give one row of 3; with five or more, the current manager
                    // is kept and dots are built, one for each full group of five.
                    if (pageInfoModel.blocks.size() < 5) {
                        moneyLayoutManager = new HorizontalPageLayoutManager(1, pageInfoModel.blocks.size());
                        repaymentModelsRecycle.setLayoutManager(moneyLayoutManager);
                    } else {
                        initIndicators(pageInfoModel.blocks.size());
                    }
                }
                loadDynamicServices(moneyBlocks, true);
                // Only a non-empty strip is made visible and notified.
                if (!ListUtil.isEmpty(moneyBlocks)) {
                    repaymentLayout.setVisibility(View.VISIBLE);
                    moneyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Updates only the first top block with a matching key; the grid is refreshed even when no
     * block matches.
     */
    @Override
    public void onBlockDescLoaded(int key, String value) {
        for (BlockModel model : topBlocks) {
            if (model.key == key) {
                model.desc = value;
                break;
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Builds count / 5 dots using integer division, so 5 to 9 blocks give 1 dot and 12 give 2;
     * count must be at least 5, since indicators[0] is used below.
     */
    public void initIndicators(int count) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so each dot has 2px on its left and right.
        params.setMargins(2, 0, 2, 0);
        indicators = new ImageView[count / 5];
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.sub_points_icon);
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            indicators[i] = imageView;
        }
        // The first dot starts on the pressed image, matching its selected state.
        indicators[0].setImageResource(R.drawable.sub_points_icon_press);
        // Old dots are removed first, so repeated loads do not stack them.
        indicatorLayout.removeAllViews();
        for (int j = 0; j < indicators.length; j++) {
            indicatorLayout.addView(indicators[j]);
        }
    }

    @Override
    public void selectIndicator(int position) {
        // A position at or beyond the number of dots leaves every dot unselected.
        for (int i = 0; i < indicators.length; i++) {
            if (position == i) {
                indicators[i].setSelected(true);
                indicators[i].setImageResource(R.drawable.sub_points_icon_press);
            } else {
                indicators[i].setSelected(false);
                indicators[i].setImageResource(R.drawable.sub_points_icon);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal;
    }

    /**
     * Handles the ButterKnife-bound clicks for the header, the wallet and order links, the
     * distributor label and the five order shortcuts.
     */
    @OnClick({R.id.login, R.id.notlogin, R.id.all, R.id.all_order, R.id.label_iv, R.id.order_item_1, R.id.order_item_2, R.id.order_item_3,
            R.id.order_item_4, R.id.order_item_5})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.login:
                // The user info screen receives the stored phone, or an empty string when none is
                // known.
                if (StringUtils.isNotEmpty(loginInfo.userPhone)) {
                    UserInfoActivity.launch(getContext(), loginInfo.userPhone);
                } else {
                    UserInfoActivity.launch(getContext(), "");

                }
                break;
            case R.id.notlogin:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.all:
                // The wallet and order pages require login; a logged-out user is sent to
                // LoginActivity instead.
                if (!isLoggedIn()) {
                    LoginActivity.start(getContext());
                    break;
                }
                X5WebActivity.launch(getContext(), Constant.H5_HOST + "users/mywallet", true);
                break;
            case R.id.all_order:
                if (!isLoggedIn()) {
                    LoginActivity.start(getContext());
                    break;
                }
                X5WebActivity.launch(getContext(), Constant.H5_HOST + "makeMoney-1.3.6", true);
                break;
            // Order shortcuts 1 to 5 open the uri of orderBlocks 0 to 4; when that block is
            // missing, a fixed order-list page with its own type query is opened instead.
            case R.id.order_item_1:
                if (!isLoggedIn()) {
                    LoginActivity.start(getContext());
                    break;
                }
                if (!CollectionsUtil.isEmpty(orderBlocks) && orderBlocks.get(0) != null) {
                    UriUtils.finishUrl(orderBlocks.get(0).uri, getActivity());
                } else {
                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "tinyshareshop/orderlist?type=0", true);
                }
                break;
            case R.id.order_item_2:
                if (!isLoggedIn()) {
                    LoginActivity.start(getContext());
                    break;
                }
                if (!CollectionsUtil.isEmpty(orderBlocks) && orderBlocks.size() > 1 && orderBlocks.get(1) != null) {
                    UriUtils.finishUrl(orderBlocks.get(1).uri, getActivity());
                } else {
                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "tinyshareshop/orderlist?type=4", true);

                }
                break;
            case R.id.order_item_3:
                if (!isLoggedIn()) {
                    LoginActivity.start(getContext());
                    break;
                }
                if (!CollectionsUtil.isEmpty(orderBlocks) && orderBlocks.size() > 2 && orderBlocks.get(2) != null) {
                    UriUtils.finishUrl(orderBlocks.get(2).uri, getActivity());
                } else {
                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "tinyshareshop/orderlist?type=5", true);

                }
                break;
            case R.id.order_item_4:
                if (!isLoggedIn()) {
                    LoginActivity.start(getContext());
                    break;
                }
                if (!CollectionsUtil.isEmpty(orderBlocks) && orderBlocks.size() > 3 && orderBlocks.get(3) != null) {
                    UriUtils.finishUrl(orderBlocks.get(3).uri, getActivity());
                } else {
                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "tinyshareshop/orderlist?type=6", true);

                }
                break;
            case R.id.order_item_5:
                if (!isLoggedIn()) {
                    LoginActivity.start(getContext());
                    break;
                }
                if (!CollectionsUtil.isEmpty(orderBlocks) && orderBlocks.size() > 4 && orderBlocks.get(4) != null) {
                    UriUtils.finishUrl(orderBlocks.get(4).uri, getActivity());
                } else {
                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "tinyshareshop/orderlist?type=100", true);

                }
                break;
            // The join page opens only for users who are not distributors; for distributors the
            // click does nothing.
            case R.id.label_iv:
                if (!loginInfo.isDistributor()) {
                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "distribution/join?type=4", true);
                    break;
                }
                break;

        }
    }

    /**
     * Both user types currently get a 160dp header, which is 480px at density 3.
     */
    public final void setHeadImageByUserType(int type) {
        if (type == 1) {

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density));
            headImage.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density));
            headImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every event posted on the default bus, because the parameter type is Object; only
     * the string "head_url" triggers a reload of the stored avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        if ("head_url".equals(event)) {
            String heard = SpHelper.getInstance().getString(Constant.KEY_USER_AVATER, "");
            GlideManage.circlemage(getContext(), photoIv,heard);
        }
    }

    /**
     * Runs when the fragment is shown or hidden through a transaction; showing it tracks a page
     * view and refreshes only the user info, not the page layout.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            AnalyticsTracker.getInstance().trackAppView("Mine", "", "", "");
            presenter.refreshUserInfo(refreshLayout);
        }
    }

    /**
     * Hides the badges, then reloads both the user info and the page layout, so the badges come
     * back only from fresh counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideBadges();
        presenter.refreshUserInfo(refreshLayout);
        presenter.loadPageInfo();
        if (isLoggedIn()) {
            // Marks the intro as shown only after a resume while logged in.
            markIntroShown();
        }
        if (firstShow) {
            firstShow = false;
            AnalyticsTracker.getInstance().trackAppView("Mine", "", "", "");
        }
    }
}
