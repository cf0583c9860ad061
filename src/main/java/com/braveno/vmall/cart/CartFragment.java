package com.braveno.vmall.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPFragment;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.model.MenusModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.UriUtils;
import com.braveno.vmall.utils.VmallWebViewUtils;

import app.analytics.AnalyticsTracker;
import app.base.AppPresenter;
import app.model.ExtraModel;
import app.mvp.base.MvpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartFragment extends BaseMVPFragment<AppPresenter> implements MvpView {
    @BindView(R.id.title_cl)
    public ConstraintLayout titleCl;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.mWebviewAdvert)
    public WebView mWebviewAdvert;
    @BindView(R.id.title_right)
    public AppCompatTextView titleRight;
    @BindView(R.id.pb_progress)
    public ProgressBar mPbProgress;
    /**
     * Replaced in onAttach by the address from the arguments; the token query parameter is
     * appended to whatever value it holds.
     */
    public String url = "https://shop.example/h5/micro-shop/#/shoppingCar";
    /**
     * Id of the right-hand title menu entry, sent back to the page when that button is clicked.
     */
    public int menuId = 0;
    public final static String TAG = CartFragment.class.getSimpleName();

    /**
     * Menu type from the arguments; 2 and 3 choose which page function onHiddenChanged calls when
     * the fragment is shown again.
     */
    public int type = 0;
    /**
     * Callback name saved by setTitleBar so onClick can reply to the same page function later.
     */
    public String callbackName = "";

    /**
     * Stores the menu's uri and type as arguments, so onAttach can rebuild the address and type
     * after the fragment is recreated.
     */
    public static CartFragment newInstance(FragmentManager fragmentManager, MenusModel menusModel) {
        CartFragment cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("defaultUrl", menusModel.uri);
        bundle.putInt("type", menusModel.type);
        cartFragment.setArguments(bundle);
        return cartFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cart;
    }

    @Override
    public AppPresenter createPresenter() {
        return new AppPresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View mView) {
        VmallWebViewUtils.initWebView(mWebviewAdvert);
        mWebviewAdvert.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.e("dev拦截url::", s);
                if (s.contains("callfunction://")) {
                    // 没有回调时回调名为空，没有参数时参数为 {}
                    String[] handlerParts = (s + (s.contains("callback=") ? "" : "callback=") + "&params={}").split("callback=");//方法名及参数，以及是否有回调
                    String callbackName, data;
                    if (s.contains("goLogin")) {//登录
                        callbackName = handlerParts[1].split("&params")[0];
                        goLogin(callbackName);
                    } else if (s.contains("reloadCart")) {
                        callbackName = handlerParts[1].split("&params")[0];
                        reloadCart(callbackName);
                    } else if (s.contains("useNativeNav")) {
                        callbackName = handlerParts[1].split("&params")[0];
                        // The appended "&params={}" guarantees a second piece here, so a link
                        // without params yields data "{}".
                        data = handlerParts[1].split("&params=")[1];
                        setTitleBar(callbackName, data);
                    } else {
                        // Unrecognised bridge links are handed to the shared loader rather than
                        // being ignored.
                        VmallWebViewUtils.loadWebView(getActivity(), mWebviewAdvert, s);
                    }
                }
                // Bridge calls are consumed here; other URLs load in the WebView.
                return s.contains("callfunction://");
            }
        });
        mWebviewAdvert.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                if (mPbProgress == null) {
                    VdsAgent.onProgressChangedEnd(view, newProgress);
                    return;
                }

                // The bar is hidden only at 100; any other value shows it with that progress.
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);
                } else {
                    mPbProgress.setVisibility(View.VISIBLE);
                    mPbProgress.setProgress(newProgress);
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        });
        // Example: an address "…/cart?a=1" becomes "…/cart?a=1&token=T", and "…/cart" becomes
        // "…/cart?token=T".
        String token = SpHelper.getInstance().getToken();
        if (url.contains("?")) {
            url += "&token=" + token;
        } else {
            url += "?token=" + token;
        }
        mWebviewAdvert.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, url);
        //广播刷新
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_REFRESH_CART);
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * On the refresh-cart action, clearing history and cache before reload forces the page to be
     * fetched again instead of served from cache.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals(Constant.ACTION_REFRESH_CART)) {

                if (mWebviewAdvert != null) {
                    mWebviewAdvert.clearHistory();
                    mWebviewAdvert.clearCache(true);
                    mWebviewAdvert.reload();
                }
            }
        }
    };

    public void goLogin(String callbackName) {
        // Opens the login screen only when the user is not logged in; no reply is sent to the
        // page.
        if (SpHelper.getInstance().hasLogin()) {
            return;
        }
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Accepts dotted script identifiers such as "app.onDone" or "$cb"; null, "" and names with
     * brackets, quotes or spaces are rejected, so only a plain function reference is written into
     * the script.
     */
    public static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * Replies {"status":1,"data":{}} to the page by loading a "javascript:" URL that calls the
     * named function with the JSON as a string; invalid names send nothing.
     */
    public void callJsCallback(String callbackName) {
        if (!isCallbackName(callbackName)) {
            return;
        }
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("status", 1);

        JsonObject data = new JsonObject();

        jsonBuilder.add("data", data);

        String script = "javascript:" + "+" + callbackName + "('" + jsonBuilder.toString() + "')";
        mWebviewAdvert.loadUrl(script);
        SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, script);
    }

    public void reloadCart(String callbackName) {
        // Starts again from the page address so only the current token is added.
        url = UriUtils.getURL(getArguments().getString("defaultUrl"));
        String token = SpHelper.getInstance().getToken();
        if (!StringUtils.isEmpty(url) && url.contains("?")) {
            url += "&token=" + token;
        } else {
            url += "?token=" + token;
        }
        mWebviewAdvert.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, url);
        // The reply is sent right after starting the new load.
        callJsCallback(callbackName);
    }


    public MenusModel menusModel;

    public void setMenusModel(MenusModel menusModel) {
        this.menusModel = menusModel;
    }

    public void setTitleBar(String callbackName, String data) {
        try {
            // An empty payload leaves the title bar unchanged and sends no reply; "{}" is not
            // empty, so it shows the bar with default colour and no menu text.
            if (StringUtils.isEmpty(data)) return;//不可见
            data = StringUtils.urlDecode(data);
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(data).getAsJsonObject();

            GradientDrawable drawableColor;

            titleCl.setVisibility(View.VISIBLE);//可见
            // Remembered for the right-button click, even if a later step fails.
            this.callbackName = callbackName;

            String title = "";
            if (jsonObject.has("title")) {
                title = jsonObject.get("title").getAsString();
            }

            String color;

            if (StringUtils.isNotEmpty(title)) {
                titleTv.setText(StringUtils.urlDecode(title));
            }


            if (jsonObject.has("navBarBackgroundColor")) {
                color = jsonObject.get("navBarBackgroundColor").getAsString();
                int[] mColors;
                // "#111111,#222222" gives a left-to-right gradient of the first two colours; if
                // either fails to parse, a fixed pair is used. A single value is parsed directly
                // and, if invalid, aborts the rest of the method.
                if (color.contains(",")) {
                    String[] colors = color.split(",");
                    try {
                        mColors = new int[]{Color.parseColor(colors[0]), Color.parseColor(colors[1])};
                    } catch (Exception e) {
                        mColors = new int[]{Color.parseColor("#FC8556"), Color.parseColor("#F35549")};
                    }

                    drawableColor = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors);
                    drawableColor.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    titleCl.setBackground(drawableColor);
                } else {
                    titleCl.setBackgroundColor(Color.parseColor(color));
                }

            } else {
                titleCl.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }

            if (jsonObject.has("menu")) {
                JsonArray menuArray = jsonObject.get("menu").getAsJsonArray();
                // Every entry with a title overwrites menuId and the button text, so the last
                // titled entry wins; a titled entry without an id throws and stops the method.
                for (int i = 0; i < menuArray.size(); i++) {
                    boolean hasTitle = menuArray.get(i).getAsJsonObject().has("title");
                    if (hasTitle) {
                        menuId = menuArray.get(i).getAsJsonObject().get("id").getAsInt();
                        title = menuArray.get(i).getAsJsonObject().get("title").getAsString();
                        titleRight.setText(StringUtils.urlDecode(title));
                    }
                }
            } else {
                titleRight.setText("");
            }
            // Reached only when every step above succeeded; any exception skips the reply.
            callJsCallback(callbackName);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        // Runs before the view exists, so the argument address replaces the field's initial value
        // before it is loaded.
        url = UriUtils.getURL(getArguments().getString("defaultUrl"));
        type = getArguments().getInt("type");
    }

    /**
     * Any ExtraModel posted on the default bus reloads the page on the main thread; registration
     * happens in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMenuEvent(ExtraModel extraModel) {
        mWebviewAdvert.reload();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public Activity activity;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible; the type-specific page function is called
        // first, then reload() is always called.
        if (mWebviewAdvert != null && !hidden) {
            if (type == 2) {
                mWebviewAdvert.loadUrl("javascript:" + "reloadCart()");
                SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, "javascript:" + "reloadCart()");
            } else if (type == 3) {
                mWebviewAdvert.loadUrl("javascript:" + "reloadMakeMoney()");
                SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, "javascript:" + "reloadMakeMoney()");
            }
            if (mWebviewAdvert != null) {
                mWebviewAdvert.loadUrl("javascript:" + "reload()");
                SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, "javascript:" + "reload()");
            }

            if (menusModel != null) {
                AnalyticsTracker.getInstance().trackAppView(menusModel.pageName, "", "", "");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mWebviewAdvert != null) {
            mWebviewAdvert.destroy();
        }
        // The receiver and bus registration are released so neither keeps this fragment reachable
        // after destruction.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public boolean isFirstResume = true;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume is tracked; later returns to this tab are tracked in
        // onHiddenChanged.
        if (isFirstResume) {
            isFirstResume = false;
            if (menusModel != null) {
                AnalyticsTracker.getInstance().trackAppView(menusModel.pageName, "", "", "");
            }
        }

    }

    @OnClick({R.id.title_right})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Replies {"status":1,"data":{"id":menuId}} to the callback saved by setTitleBar; without
        // a valid saved name nothing is sent, but the click is still tracked.
        if (v.getId() == R.id.title_right && isCallbackName(callbackName)) {
            JsonObject jsonBuilder = new JsonObject();
            jsonBuilder.addProperty("status", 1);

            JsonObject data = new JsonObject();
            data.addProperty("id", menuId);

            jsonBuilder.add("data", data);

            String script = "javascript:" + "+" + callbackName + "('" + jsonBuilder.toString() + "')";
            mWebviewAdvert.loadUrl(script);
            SensorsDataAutoTrackHelper.loadUrl2(mWebviewAdvert, script);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
