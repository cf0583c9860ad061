/*
 * Application entry point. onCreate sets up the app-wide helpers, the static appContext, logging,
 * AppCache and the server config, then reads the first-start flag from preferences. Analytics,
 * SdkInitializer, the DNS helper and the X5 web core start only when this is not the first start.
 * The static block runs when the class loads, before onCreate, and sets default refresh header and
 * footer factories for every SmartRefreshLayout.
 */
package com.braveno.vmall.base;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.braveno.vmall.R;
import com.braveno.vmall.home.refresh.HomeRefreshHeader;
import com.braveno.vmall.http.OkHttpDns;
import com.braveno.vmall.http.common.AppCache;
import com.braveno.vmall.http.common.ServerConfigManager;
import com.braveno.vmall.utils.AppHolder;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SPUtils;
import com.braveno.vmall.utils.SpHelper;

import app.startup.SdkInitializer;
import app.log.LogManager;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.smtt.sdk.QbSdk;

public class BaseApplication extends MultiDexApplication {
  /**
   * Assigned in onCreate; getAppContext and getInstance return null before that.
   */
  public static Context appContext;
  public final boolean defaultEnabled = true;
  public final int bulkFlushSize = 100;
  /**
   * 5 × 60 = 300, passed as the analytics flush interval.
   */
  public final int flushIntervalSeconds = 5 * 60;
  /**
   * The 24L keeps the product in long arithmetic: 24 × 1024 × 1024 = 25,165,824.
   */
  public final long maxCacheSize = 24L * 1024 * 1024;
  public final boolean visualAutoTrackEnabled = false;
  public boolean isFirstStart;
  public SpHelper spHelper;

  @Override public void onCreate() {
    super.onCreate();
    AppHolder.getInstance().init(this);
    spHelper = SpHelper.initInstance(this);
    appContext = this;
    // SPUtils.get returns an Object; the default true means a fresh install counts as a first
    // start.
    isFirstStart = (boolean) SPUtils.get(Constant.IS_FIRST_START, true);
    LogManager.getInstance().initLogger();
    AppCache.init(this);
    ServerConfigManager.init();
    // On a first start these SDKs are skipped, and onCreate does not start them later.
    if (!isFirstStart) {
      initSensorsData();
      SdkInitializer.getInstance(appContext).initSdks();
      // Relies on appContext having been assigned above, because getInstance casts it.
      OkHttpDns.getInstance(BaseApplication.getInstance());
      initX5Core();
    }
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static BaseApplication getInstance() {
    return (BaseApplication) appContext;
  }

  public final void initSensorsData() {
    SAConfigOptions options = new SAConfigOptions("https://collect.analytics.example/sensorsdata/api/common/log.json");
    options.setAutoTrackEventType(15)
        .setFlushBulkSize(bulkFlushSize)
        .setFlushInterval(flushIntervalSeconds)
        .setMaxCacheSize(maxCacheSize)
        .enableVisualizedAutoTrack(visualAutoTrackEnabled)
        .enableTrackScreenOrientation(false)
        .enableHeatMap(false)
        .enableTrackAppCrash();
    options.enableTrackPageLeave(true);
    // The SDK must be started with these options before sharedInstance is used on the next line.
    SensorsDataAPI.startWithConfigOptions(this, options);
    SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
  }

  // 初始化 X5 内核
  public final void initX5Core() {
    // Allows the X5 core to be downloaded without Wi-Fi.
    QbSdk.setDownloadWithoutWifi(true);
    QbSdk.initX5Environment(getApplicationContext(),
        new QbSdk.PreInitCallback() {
              @Override public void onViewInitFinished(boolean b) {
                // The flag reported by X5 is only logged; nothing branches on it.
                Log.d("app", " onViewInitFinished is " + b);
              }

              @Override public void onCoreInitFinished() {
              }
        });
  }

  static {
    // The default header creator is HomeRefreshHeader, used by any SmartRefreshLayout that does
    // not set its own header.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
      @Override public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new HomeRefreshHeader(context);
      }
    });
    SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
      @Override
      public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
        // These primary colors are applied to the layout each time a footer is created for it.
        refreshLayout.setPrimaryColorsId(R.color.colorHintText, android.R.color.black);
         return new ClassicsFooter(context).setDrawableSize(20);
      }
    });
  }
}
