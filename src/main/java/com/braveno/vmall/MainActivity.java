/*
 * Hosts the app's bottom menu tabs. The presenter loads the menu list, and showMenus or showError
 * rebuilds one tab view and one fragment per menu entry. Taps, deep links and events all route
 * through switchTab to selectTab and showFragment. menus, tabViews and fragments are parallel
 * lists kept by position, and currentTabIndex records the shown tab. fragmentManager must be set
 * before rebuildTabs runs. Outside URIs arrive through the launching intent or onNewIntent, and
 * onResume also checks the clipboard for a shop link after a one-second delay.
 */
package com.braveno.vmall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.card.CardFragment;
import com.braveno.vmall.card.view.SingleCodeActivity;
import com.braveno.vmall.cart.CartFragment;
import com.braveno.vmall.home.HomeFragment;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.model.MenusModel;
import com.braveno.vmall.personal.PersonalFragment;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.ListUtil;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;
import com.braveno.vmall.utils.UriUtils;
import com.braveno.vmall.utils.VmallWebViewUtils;

import app.analytics.AnalyticsTracker;
import app.mvp.event.EventBusHelper;
import menu.view.MenuPresenter;
import menu.view.MenuView;
import app.model.BaseModel;
import app.model.ValueHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMVPActivity<MenuPresenter> implements MenuView {

    @BindView(R.id.content_ll)
    public RelativeLayout contentLl;

    public HomeFragment homeFragment;
    public FragmentManager fragmentManager;

    /**
     * Menu entries from the presenter; their order sets the tab order, and each index lines up
     * with tabViews and fragments.
     */
    public List<MenusModel> menus = new ArrayList<>();
    /**
     * Set by any BaseModel event; onResume then clears it and reloads the bottom menu.
     */
    public boolean menuChanged = false;

    public List<Fragment> fragments = new ArrayList<>();
    public int currentTabIndex;
    /**
     * Time in ms of the last back press that showed the exit toast; it is zero until then, so the
     * first press always shows the toast.
     */
    public long lastBackPressTime;

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;

    public List<View> tabViews = new ArrayList<>();
    public static boolean sNeedRefresh;

    /**
     * Puts the index in a tabIndex extra; when the intent reaches onNewIntent, that index is
     * passed to switchTab.
     */
    public static void startWithTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void showHobbyTask(int result) {

    }

    @Override
    public MenuPresenter createPresenter() {
        return new MenuPresenter();
    }

    @Override
    public void showMenus(List<MenusModel> result) {
        // The list is kept even when it is null or short; rebuildTabs returns early when ListUtil
        // reports it empty.
        menus = result;
        // The cart URL is stored only when there are at least three entries and the second has a
        // uri, and it is saved URL-decoded under KEY_CART_URL.
        if (result != null && result.size() > 2) {
            if (StringUtils.isNotEmpty(result.get(1).uri)) {
                SharedPreferences.Editor editor = SpHelper.getInstance().getPersistentEditor();
                editor.putString(Constant.KEY_CART_URL, StringUtils.urlDecode(result.get(1).getURL()));
                editor.apply();
            }
        }
        // rebuildTabs needs the fragment manager, so it is set before the tabs are built.
        fragmentManager = getSupportFragmentManager();
        compatStatusBar(false, "#00ffffff");
        rebuildTabs();
    }

    @Override
    public void showError() {
        // On failure the tabs are rebuilt from whatever menus already holds, which on first load
        // is the empty initial list, so the bar is simply cleared.
        fragmentManager = getSupportFragmentManager();
        ToastMaker.show(this, "菜单获取异常");
        compatStatusBar(false, "#00ffffff");
        rebuildTabs();
    }

    @Override
    public void initData() {
        super.initData();
        // The menu arrives later through showMenus or showError, which build the tabs.
        presenter.loadBottomMenu();
        presenter.loadHobbyTask();
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; the subscribers below react to menu-change and
        // tab events.
        EventBus.getDefault().register(this);
    }

    /**
     * Tears down and recreates every tab from menus, then selects the first. Old fragments are
     * removed with commitNowAllowingStateLoss so they are gone before new ones are added, and so
     * the call does not throw after state is saved.
     */
    public final void rebuildTabs() {
        // 重建菜单前移除上一次菜单的页面
        FragmentTransaction removeOld = fragmentManager.beginTransaction();
        for (Fragment old : fragments) removeOld.remove(old);
        removeOld.commitNowAllowingStateLoss();
        fragments = new ArrayList<>();
        tabViews.clear();
        fragments.clear();

        llRoot.removeAllViews();

        if (ListUtil.isEmpty(menus)) {
            return;
        }
        // Each entry gets an inflated tab view and a fragment chosen by menu.type: 1 home, 2 cart,
        // 3 card, 4 personal.
        for (int i = 0; i < menus.size(); i++) {
            final MenusModel menu = menus.get(i);
            // Copied into a final local so the click listener keeps this entry's index rather than
            // the loop counter.
            final int index = i;
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_main, llRoot, false);
            TextView tvName = tabView.findViewById(R.id.tv_name);
            tvName.setText(menu.title);
            ImageView iv = tabView.findViewById(R.id.iv);
            GlideManage.load(iv, menu.icon);

            // A click records the tap for analytics with the page name, URL and index, then
            // switches tab.
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                @SensorsDataInstrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AnalyticsTracker.getInstance().trackAppClick(v, menu.pageName, "", "", menu.pageName, menu.getURL(), "AppMenu", "" + index);
                    switchTab(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (menu.type == 1) {
                homeFragment = HomeFragment.obtainFragment(fragmentManager);
                fragments.add(homeFragment);
            } else if (menu.type == 2) {
                CartFragment cartFragment = CartFragment.newInstance(fragmentManager, menu);
                fragments.add(cartFragment);
                cartFragment.setMenusModel(menu);
            } else if (menu.type == 3) {
                CardFragment cardFragment = CardFragment.newInstance(1);
                fragments.add(cardFragment);
            } else if (menu.type == 4) {
                PersonalFragment personalFragment = PersonalFragment.getInstance(fragmentManager);
                fragments.add(personalFragment);
            }

            tabViews.add(tabView);
            llRoot.addView(tabView);
        }
        // Goes through switchTab, so if currentTabIndex is still 1 from the earlier menu, index 0
        // is posted as a ValueHolder event rather than selected directly.
        switchTab(0);
    }

    /**
     * Shows the fragment at targetIndex and hides every other added fragment in one transaction,
     * adding the target under its simple class name on first use. The bar turns black for index 1
     * and white for any other index, so 0 or 3 give white.
     */
    public final void showFragment(int targetIndex) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == targetIndex) {
                currentTabIndex = targetIndex;
                if (fragment.isAdded()) {
                    fragmentTransaction.show(fragment);
                } else {
                    fragmentTransaction.add(R.id.contentContainer, fragment, fragment.getClass().getSimpleName());
                }
            } else {
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        // commit is scheduled rather than run at once, so the fragment change applies after this
        // method returns.
        fragmentTransaction.commit();

        if (targetIndex == 1) {
            llRoot.setBackground(getResources().getDrawable(R.color.black));
        } else {
            llRoot.setBackground(getResources().getDrawable(R.color.white));
        }
    }

    /**
     * Highlights the tab at targetIndex with its checked color and icon, resets the others, then
     * shows its fragment. When the tab's accessLevel is true, a logged-out user is sent to login
     * and nothing changes. Any exception, such as from Color.parseColor on a malformed color or an
     * index past the list, is printed and swallowed, possibly after some tabs were already
     * recolored.
     */
    public void selectTab(final int targetIndex) {
        try {
            if (ListUtil.isEmpty(menus)) return;
            if (menus.get(targetIndex).accessLevel && !SpHelper.getInstance().hasLogin()) {
                LoginActivity.start(this);
                return;
            }
            for (int i = 0; i < tabViews.size(); i++) {
                View view = tabViews.get(i);

                if (i == targetIndex) {
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setTextColor(Color.parseColor(menus.get(i).textColorChecked));

                    ImageView iv = view.findViewById(R.id.iv);
                    GlideManage.load(iv, menus.get(i).iconChecked);
                } else {
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setTextColor(Color.parseColor(menus.get(i).textColor));

                    ImageView iv = view.findViewById(R.id.iv);
                    GlideManage.load(iv, menus.get(i).icon);
                }
                view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
            currentTabIndex = targetIndex;
            showFragment(targetIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as selectTab, but the target is the first menu whose type matches, and nothing happens
     * if none matches; menus typed [1, 2, 4] with type 4 select index 2.
     */
    public void selectTabByType(final int type) {
        try {
            if (ListUtil.isEmpty(menus)) return;

            int targetIndex = -1;
            for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).type == type) {
                    targetIndex = i;
                    break;
                }
            }
            if (targetIndex == -1) {
                return;
            }

            if (menus.get(targetIndex).accessLevel && !SpHelper.getInstance().hasLogin()) {
                LoginActivity.start(this);
                return;
            }
            for (int i = 0; i < tabViews.size(); i++) {
                View view = tabViews.get(i);

                if (i == targetIndex) {
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setTextColor(Color.parseColor(menus.get(i).textColorChecked));
                    ImageView iv = view.findViewById(R.id.iv);
                    GlideManage.load(iv, menus.get(i).iconChecked);
                } else {
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setTextColor(Color.parseColor(menus.get(i).textColor));
                    ImageView iv = view.findViewById(R.id.iv);
                    GlideManage.load(iv, menus.get(i).icon);
                }
                view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
            currentTabIndex = targetIndex;
            showFragment(targetIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two presses within 2000 ms exit. A press at 10000 ms shows the toast; one at 11500 ms is
     * 1500 ms later and finishes the activity; one at 12500 ms would show the toast again.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 2000) {
            ToastMaker.show(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Any posted BaseModel marks the menu stale, and the reload waits for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMenuEvent(BaseModel baseModel) {
        menuChanged = true;
    }

    /**
     * Receives the index posted by switchTab while tab 1 is current and selects it directly,
     * skipping switchTab's check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMenuSuccessEvent(ValueHolder holder) {
        selectTab(holder.getValue());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending requests and stops event delivery once the activity is gone.
        RequestManager.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // -1 is the default for a missing extra and means no tab change.
            int tabIndex = bundle.getInt("tabIndex", -1);
            if (tabIndex != -1) {
                switchTab(tabIndex);
            }
        }

        // getIntent() still returns the launching intent here, so a URI in the new intent is
        // handled at once rather than by the delayed check in onResume.
        if (intent.getData() != null) {
            handleDeepLink(intent);
        }
    }


    public static void dispatchIntent(MainActivity activity, Intent intent) {
        activity.handleDeepLink(intent);
    }

    public final void handleDeepLink(Intent intent) {
        Uri uri = intent.getData();
        // A URI without an authority is discarded; clearing the data stops onResume from
        // dispatching it again.
        if (TextUtils.isEmpty(uri.getAuthority())) {
            intent.setData(null);
            return;
        }
        // The branch is chosen by substring matches on the authority, checked in this order, so an
        // authority containing more than one keyword takes the first matching branch.
        if (uri.getAuthority().contains("createWebView")) {

            // 只打开本店页面
            if (VmallWebViewUtils.isShopUrl(uri.getQueryParameter("url"))) {
                X5WebActivity.launch(this, uri.getQueryParameter("url"), true);
            }

        } else if (uri.getAuthority().contains("gobackToRootViewController")) {

            // UriUtils turns the type query parameter into a tab index.
            switchTab(UriUtils.getTabIndexByType(uri.getQueryParameter("type")));

        } else if (uri.getAuthority().contains("goSingleActivity")) {

            // A logged-in user with a non-empty pushActivityCode opens SingleCodeActivity with
            // that code; a logged-out user is sent to login instead.
            if (SpHelper.getInstance().hasLogin()) {
                String activityCode = uri.getQueryParameter("pushActivityCode");
                if (!TextUtils.isEmpty(activityCode)) {
                    Intent singleCodeIntent = new Intent(this, SingleCodeActivity.class);
                    singleCodeIntent.putExtra("pushActivityCode", activityCode);
                    startActivity(singleCodeIntent);
                }
            } else {
                LoginActivity.start(getContext());
            }
        }
        // Clearing the data marks the URI as consumed, so later resumes skip it.
        intent.setData(null);
    }


    @Override
    public void onResume() {
        super.onResume();

        // A menu change flagged while the activity was away triggers one reload; the flag is reset
        // first so the reload runs only once.
        if (menuChanged) {
            menuChanged = false;
            presenter.loadBottomMenu();

        }
        if (homeFragment != null) {
            // releaseData runs on every resume whenever a home fragment exists.
            homeFragment.releaseData();
        }
        // After a one-second delay on the main thread, a URI left on the launching intent is
        // dispatched and the clipboard is checked; handled URIs are cleared, so each is acted on
        // once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 用于接收外面过来的URL
                 */
                if (getIntent().getData() != null) {
                    dispatchIntent(MainActivity.this, getIntent());
                }
                checkClipboardOnResume(MainActivity.this);
            }
        }, 1000);


    }

    public static void checkClipboardOnResume(MainActivity activity) {
        activity.checkClipboardUrl();
    }

    // 检测剪切板中是否有 createWebView 的本店 Url。如果有，自动打开并清理剪切板的内容

    public final void checkClipboardUrl() {
        // Only the first clip item is read. Its text must contain all three markers, and the URL
        // extracted from it must pass the shop check.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item.getText() != null) {
                String text = item.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (text.contains("createWebView") && text.contains("wimiftvmall") && text.contains("url")
                            && VmallWebViewUtils.isShopUrl(UriUtils.getURL(text))) {
                        X5WebActivity.launch(this, UriUtils.getURL(text), true);
                        // Replacing the clip with empty text keeps the same link from reopening on
                        // the next resume.
                        ClipData emptyClip = ClipData.newPlainText(null, "");
                        clipboardManager.setPrimaryClip(emptyClip);
                    }
                }
            }
        }
    }

    /**
     * Routes tab changes. While tab 1 is current, a different index is posted as a ValueHolder for
     * onChangeMenuSuccessEvent to select, and a repeat of 1 does nothing; from any other tab,
     * selectTab runs directly. Going from tab 1 to 3 posts 3, while going from 0 to 2 selects 2 at
     * once.
     */
    public void switchTab(int index) {
        if (currentTabIndex == 1) {
            if (index != 1) {
                ValueHolder holder = new ValueHolder(index);
                EventBusHelper.post(holder);
            }
        } else {
            selectTab(index);
        }
    }
}
