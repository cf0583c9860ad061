/*
 * Hosts a Tencent X5 WebView page inside an activity and turns native events into `javascript:`
 * calls into that page. Native events here are title-bar taps, search, the back key, resume, WX
 * success/fail broadcasts and permission results. The static launchers append the stored token to
 * the URL and start the activity. initView configures the WebView and chrome client and assigns
 * titleTv, which initData needs when it shows a title. initData then loads the URL and registers
 * the broadcast receiver. Public fields such as backName, backID, meueID, rightTwoID and
 * backEnableFlag, plus the flags set by setTitleBarTitle, decide what each tap or back press sends
 * to the page.
 */
package com.braveno.vmall.html;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.VmallWebViewUtils;
import com.braveno.vmall.utils.search.ICallBack;
import com.braveno.vmall.utils.search.SearchView;

import lib.core.common.WebBridgeHelper;
import lib.core.common.event.model.EventMessage;
import app.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks, so the result forwarded in
 * onRequestPermissionsResult arrives at onPermissionsGranted or onPermissionsDenied.
 */
public class X5WebActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_back)
    public ImageView backIv;
    @BindView(R.id.right_one)
    public AppCompatImageView rightOne;
    @BindView(R.id.right_two)
    public AppCompatImageView rightTwo;
    @BindView(R.id.tv_title_right)
    public AppCompatTextView titleRight;
    @BindView(R.id.wv_task)
    public VmallWebView wvTask;
    @BindView(R.id.pb_progress)
    public ProgressBar mPbProgress;
    /**
     * Not bound by ButterKnife; it stays null until initView assigns it with findViewById.
     */
    public TextView titleTv;

    @BindView(R.id.top_title_cl)
    public ConstraintLayout titleCl;

    @BindView(R.id.search_view)
    public SearchView searchView;

    /**
     * Name of the page callback that receives the location once a permission result arrives; both
     * permission callbacks clear it after use.
     */
    public String locationFunctionName;

    private PaxWebChromeClient chromeClient;

    /**
     * When false and the WebView has no history to go back to, back presses send backID to the
     * backName callback instead of leaving the page.
     */
    public Boolean backEnableFlag = true;
    public int backID = 0;
    public int meueID = 0;
    public int rightTwoID = 0;
    /**
     * Name of the JavaScript function that every native-to-page message in this class is addressed
     * to, as in "javascript:+<backName>('<json>')".
     */
    public String backName = "";
    public boolean isGoLogin = false;
    public String functionType = "";

    public String dayUrl = "";
    public boolean isDayUrl = false;
    /**
     * Makes the receiver relay only the first WX success or fail broadcast; it is never reset, so
     * later broadcasts are ignored.
     */
    public boolean wxResultSent = false;

    private boolean mBackEnable = true;
    private boolean mHasBackBtn = true;

    /**
     * Fallback page that initData loads when the intent carries no URL.
     */
    public static final String NO_DATA = "file:///android_asset/ErrorPage/no_data.html";
    public static final String FLAG_URL = "flag_url";
    public static final String FLAG_TITLE = "flag_title";
    public static final String FLAG_URL_TITLE = "flag_url_title";

    /**
     * 打开网页，URL 附带 token
     */
    public static void launch(Context context, String url, Boolean ifShowTitle) {
        String token = SpHelper.getInstance().getToken();
        String urlTemp;
        if (url.contains("?")) {
            urlTemp = url + "&token=" + token;
        } else {
            urlTemp = url + "?token=" + token;
        }
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra(FLAG_URL, urlTemp);
        intent.putExtra(FLAG_URL_TITLE, ifShowTitle);
        context.startActivity(intent);
    }

    /**
     * Same URL building as the launcher above, plus a title extra that initData shows only when
     * ifShowTitle is true.
     */
    public static void launch(Context context, String url, Boolean ifShowTitle, String title) {
        String token = SpHelper.getInstance().getToken();
        String urlTemp;
        if (url.contains("?")) {
            urlTemp = url + "&token=" + token;
        } else {
            urlTemp = url + "?token=" + token;
        }
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra(FLAG_URL, urlTemp);
        intent.putExtra(FLAG_URL_TITLE, ifShowTitle);
        intent.putExtra(FLAG_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the activity from a Context that is not an Activity,
     * which Android otherwise rejects.
     */
    public static void launchFromPush(Context context, String url, Boolean ifShowTitle) {
        String token = SpHelper.getInstance().getToken();
        String urlTemp;
        if (url.contains("?")) {
            urlTemp = url + "&token=" + token;
        } else {
            urlTemp = url + "?token=" + token;
        }
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra(FLAG_URL, urlTemp);
        intent.putExtra(FLAG_URL_TITLE, ifShowTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Registered with LocalBroadcastManager in initData and unregistered in onDestroy; success and
     * failure report to the page through different VmallWebViewUtils helpers, both aimed at
     * backName.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals(Constant.ACTION_WX_SUCCESS)) {
                if (!wxResultSent) {
                    wxResultSent = true;
                    VmallWebViewUtils.noDataLoadUrl(backName, wvTask);
                }
            } else if (intent.getAction().equals(Constant.ACTION_WX_FAIL)) {
                if (!wxResultSent) {
                    wxResultSent = true;
                    VmallWebViewUtils.noFailDataLoadUrl(backName, wvTask);
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_title;
    }

    @Override
    public void initData() {

        if (getIntent() == null) {
            return;
        }
        String mUrl = getIntent().getStringExtra(FLAG_URL);
        String title = getIntent().getStringExtra(FLAG_TITLE);

        // Defaults to false, so the title bar stays hidden unless the caller asks for it.
        boolean mIfShowTitle = getIntent().getBooleanExtra(FLAG_URL_TITLE, false);

        // WebView remote debugging is switched on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // initView appended its own suffix earlier, so the final user agent carries both suffixes,
        // in call order.
        wvTask.getSettings().setUserAgentString(wvTask.getSettings().getUserAgentString() + " wimiMall");

        if (StringUtils.isEmpty(mUrl)) {
            wvTask.loadUrl(NO_DATA);
            SensorsDataAutoTrackHelper.loadUrl2(wvTask, NO_DATA);
        } else {
            wvTask.loadUrl(mUrl);
            SensorsDataAutoTrackHelper.loadUrl2(wvTask, mUrl);
        }

        if (mIfShowTitle) {
            titleCl.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(title)) {
                // A title containing "http" is shown as blank text rather than as the raw string.
                if (!TextUtils.isEmpty(title) && title.contains("http")) {
                    titleTv.setText("");
                } else {
                    titleTv.setText(title);
                }
            }
        } else {
            titleCl.setVisibility(View.GONE);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_WX_SUCCESS);
        intentFilter.addAction(Constant.ACTION_WX_FAIL);
        // Registration happens after the load has started, so a broadcast sent before this line is
        // not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        // Replaces any WebViewClient set earlier on wvTask.
        wvTask.setWebViewClient(new WriteHandlingWebViewClient(wvTask, this));
    }

    @Override
    public void initView() {

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        compatStatusBar(false, "#00ffffff");

        String agent = this.wvTask.getSettings().getUserAgentString();
        // Suffix added here; initData later adds " wimiMall" after it.
        this.wvTask.getSettings().setUserAgentString(agent + "/TinyShareShop_android/2.4.1");
        //获取页面上的 标题  后面有用处
        titleTv = findViewById(R.id.tv_title);

        // 配置X5内核相关参数
        chromeClient = new PaxWebChromeClient(this, mPbProgress);
        // Kept in a field so onActivityResult can forward results to it.
        wvTask.setWebChromeClient(chromeClient);

        // WebView 设置项
        wvTask.getSettings().setJavaScriptEnabled(true);
        wvTask.getSettings().setBuiltInZoomControls(false);
        wvTask.getSettings().setLoadWithOverviewMode(false);

        wvTask.getSettings().setUseWideViewPort(true);
        wvTask.getSettings().setSupportZoom(false);
        wvTask.getSettings().setLoadsImagesAutomatically(true);
        wvTask.getSettings().setDomStorageEnabled(true);
        // 设置字符集
        wvTask.getSettings().setDefaultTextEncodingName("utf-8");

        // Connects the native bridge to this WebView; onKeyDown binds it again on every key press
        // that is not consumed by history navigation.
        WebBridgeHelper.getInstance().bindWebView(wvTask, getApplicationContext());

        // Sends {"status":1,"data":{"id":meueID,"searchKey":s}} to the backName function.
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String s) {
                JsonObject homeJson = new JsonObject();
                homeJson.addProperty("status", 1);
                JsonObject jsonBuilder = new JsonObject();
                jsonBuilder.addProperty("id", meueID);
                jsonBuilder.addProperty("searchKey", s);
                homeJson.add("data", jsonBuilder);
                StringBuilder temp = new StringBuilder();
                // Backslashes are doubled before quotes are escaped, so the JSON survives inside
                // the single-quoted JS string. For s = it's, the text reaches the page as it\'s.
                // Escaping the quotes first would let the doubling step turn the added backslash
                // into two.
                temp.append("javascript:").append("+").append(backName).append("('").append(homeJson.toString().replace("\\", "\\\\").replace("'", "\\'")).append("')");
                wvTask.loadUrl(temp.toString());
                SensorsDataAutoTrackHelper.loadUrl2(wvTask, temp.toString()) ;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The bridge gets the result first; when it reports it handled it, the chrome client and
        // super are skipped.
        if (WebBridgeHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles a back action in three tiers. With WebView history and a visible back button, it
     * either goes back or calls the page's onBack(), depending on mBackEnable. Otherwise, with
     * backEnableFlag false, it posts backID to backName. In every other case it leaves through
     * VmallWebViewUtils.goBack.
     */
    public void onBack() {
        //  判断是高度定制 js 还是自己实现
        if (wvTask.canGoBack() &&
                mHasBackBtn) {
            if (mBackEnable) {
                wvTask.goBack();
            } else {
                wvTask.loadUrl("javascript:onBack()");
                SensorsDataAutoTrackHelper.loadUrl2(wvTask, "javascript:onBack()") ;
            }
        } else {
            if (!backEnableFlag) {
                JsonObject homeJson = new JsonObject();
                homeJson.addProperty("status", 1);
                JsonObject jsonBuilder = new JsonObject();
                jsonBuilder.addProperty("id", backID);
                homeJson.add("data", jsonBuilder);
                StringBuilder temp = new StringBuilder();
                // This payload holds only numbers, so unlike the search payloads it has no quotes
                // to escape.
                temp.append("javascript:").append("+").append(backName).append("('").append(homeJson.toString()).append("')");
                wvTask.loadUrl(temp.toString());
                SensorsDataAutoTrackHelper.loadUrl2(wvTask, temp.toString()) ;
            } else {
                VmallWebViewUtils.goBack(this, wvTask);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right, R.id.right_two, R.id.right_one})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.right_one:

                // The right_one button reports meueID, the same id the search callback uses.
                JsonObject rightOneJson = new JsonObject();
                rightOneJson.addProperty("status", 1);
                JsonObject rightOneData = new JsonObject();
                rightOneData.addProperty("id", meueID);
                rightOneJson.add("data", rightOneData);
                StringBuilder rightOneScript = new StringBuilder();
                rightOneScript.append("javascript:").append("+").append(backName).append("('").append(rightOneJson.toString()).append("')");
                wvTask.loadUrl(rightOneScript.toString());
                SensorsDataAutoTrackHelper.loadUrl2(wvTask, rightOneScript.toString()) ;
                break;

            case R.id.right_two:
                // The right_two button reports its own rightTwoID.
                JsonObject rightTwoJson = new JsonObject();
                rightTwoJson.addProperty("status", 1);
                JsonObject rightTwoData = new JsonObject();
                rightTwoData.addProperty("id", rightTwoID);
                rightTwoJson.add("data", rightTwoData);
                StringBuilder rightTwoScript = new StringBuilder();
                rightTwoScript.append("javascript:").append("+").append(backName).append("('").append(rightTwoJson.toString()).append("')");
                wvTask.loadUrl(rightTwoScript.toString());
                SensorsDataAutoTrackHelper.loadUrl2(wvTask, rightTwoScript.toString()) ;
                break;
            case R.id.tv_title_right:

                JsonObject homeJson = new JsonObject();
                homeJson.addProperty("status", 1);
                JsonObject jsonBuilder = new JsonObject();
                jsonBuilder.addProperty("id", meueID);
                // Only when the right text reads "搜索" does the payload carry the search box text.
                // The keyboard is then hidden, guarded because peekDecorView returns null if the
                // window has no decor yet.
                if (titleRight != null && StringUtils.isNotEmpty(titleRight.getText().toString())
                        && titleRight.getText().toString().equals("搜索")) {
                    jsonBuilder.addProperty("searchKey", searchView.getTextSearch());

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View decorView = getWindow().peekDecorView();
                    if (decorView != null) {
                        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                    }
                }
                homeJson.add("data", jsonBuilder);
                StringBuilder temp = new StringBuilder();
                // Escaped like the search callback because searchKey may contain user-typed quotes
                // or backslashes.
                temp.append("javascript:").append("+").append(backName).append("('").append(homeJson.toString().replace("\\", "\\\\").replace("'", "\\'")).append("')");
                wvTask.loadUrl(temp.toString());
                SensorsDataAutoTrackHelper.loadUrl2(wvTask, temp.toString()) ;
                break;
        }
        // Runs for every id, after the page message has been queued.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 是否显示头部
     */
    public void setTitleBarTitle(final String pageTitle, boolean isShowTopBar, boolean hasBackBtn, boolean backEnable) {
        // A title containing "http" is cleared at once; other titles are posted to titleTv's
        // queue, so the log line below still shows the previous text for them.
        if (!TextUtils.isEmpty(pageTitle) && pageTitle.contains("http")) {
            titleTv.setText("");
        } else {
            titleTv.post(new Runnable() {
                @Override
                public void run() {
                    titleTv.setText(pageTitle);
                }
            });
        }
        LogHelper.log("显示的标题 ---- " + titleTv.getText().toString());
        backIv.setVisibility(hasBackBtn ? View.VISIBLE : View.INVISIBLE);
        if (isShowTopBar) {
            titleCl.setVisibility(View.VISIBLE);
        } else {
            titleCl.setVisibility(View.GONE);
        }
        // These flags are what onBack and onKeyDown consult to choose between history, page
        // onBack() and the backName callback.
        mHasBackBtn = hasBackBtn;
        mBackEnable = backEnable;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // greenrobot EventBus.register throws if a class has no @Subscribe method, so this handler
        // lets initView register.
        event.getType();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //  判断是高度定制 js 还是自己实现
        if (keyCode == KeyEvent.KEYCODE_BACK && wvTask.canGoBack() &&
                mHasBackBtn) {
            if (mBackEnable) {
                wvTask.goBack();
            } else {
                wvTask.loadUrl("javascript:onBack()");
                SensorsDataAutoTrackHelper.loadUrl2(wvTask, "javascript:onBack()") ;
            }
            return true;
        }
        WebBridgeHelper.getInstance().bindWebView(wvTask, getApplicationContext());
        // Posts backID to the page and returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !backEnableFlag) {
            JsonObject homeJson = new JsonObject();
            homeJson.addProperty("status", 1);
            JsonObject jsonBuilder = new JsonObject();
            jsonBuilder.addProperty("id", backID);
            homeJson.add("data", jsonBuilder);
            StringBuilder temp = new StringBuilder();
            temp.append("javascript:").append("+").append(backName).append("('").append(homeJson.toString()).append("')");
            wvTask.loadUrl(temp.toString());
            SensorsDataAutoTrackHelper.loadUrl2(wvTask, temp.toString()) ;
            return false;
        }
        // Reached with history only when mHasBackBtn is false; navigation then goes back directly,
        // ignoring mBackEnable.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (wvTask != null && wvTask.canGoBack())) {
            wvTask.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granted and denied both report through the same helper; clearing the name stops a later
        // result from calling the page again.
        if (!TextUtils.isEmpty(locationFunctionName)) {
            VmallWebViewUtils.returnLocation(this,locationFunctionName, wvTask);
        }
        locationFunctionName = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (!TextUtils.isEmpty(locationFunctionName)) {

            VmallWebViewUtils.returnLocation(this,locationFunctionName, wvTask);
        }
        locationFunctionName = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back into onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();

        // isGoLogin and isDayUrl are one-shot and reset here; a functionType equal to KEY_AUTH
        // notifies the page on every resume because it is never reset. Whichever branch runs, the
        // page's reload() is called afterwards.
        if (isGoLogin) {
            isGoLogin = false;
            VmallWebViewUtils.noDataLoadUrl(backName, wvTask);
        } else if (isDayUrl) {
            isDayUrl = false;
        } else if (functionType.equals(Constant.KEY_AUTH)) {
            VmallWebViewUtils.noDataLoadUrl(backName, wvTask);
        }
        wvTask.loadUrl("javascript:reload()");
        SensorsDataAutoTrackHelper.loadUrl2(wvTask, "javascript:reload()") ;
    }

    @Override
    public void onDestroy() {

        // The WebView is destroyed first; the receiver and EventBus subscription are removed after
        // it.
        if (wvTask != null) {
            wvTask.destroy();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
