/*
 * Runs the splash screen. On the first start it shows a confirmation dialog; only after the user
 * confirms does it initialise the web core, DNS, SDKs and analytics and record that the first
 * start is done, while cancelling closes the screen. On later starts it only registers the
 * analytics super properties. Both paths post message 0 to LaunchHandler with an 800 ms delay. The
 * handler resolves the host through OkHttpDns and, on success or failure alike, calls initData,
 * which opens GuideActivity or MainActivity depending on the guide flag that GuideActivity clears.
 */
package com.braveno.vmall.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseApplication;
import com.braveno.vmall.http.OkHttpDns;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.SPUtils;
import com.braveno.vmall.utils.SpHelper;

import app.startup.SdkInitializer;
import app.shared.core.widget.FirstLaunchDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 启动界面
 */
public class LauncherActivity extends AppCompatActivity {
    public boolean firstStart;
    public final boolean trackEnabled = true;
    /**
     * This value and flushInterval are passed to setFlushBulkSize and setFlushInterval in
     * initSensors.
     */
    public final int flushBulkSize = 100;
    public final int flushInterval = 300;
    /**
     * 24 * 1024 * 1024 = 25,165,824, passed to setMaxCacheSize in initSensors.
     */
    public final long maxCacheSize = 24 * 1024 * 1024L;
    public final boolean heatMapEnabled = false;

    public ImmersionBar statusBar;

    public void compatStatusBar(boolean lightStatus, String statusBarColor) {
        statusBar = ImmersionBar.with(this);
        // Depending on ImmersionBar.isSupportStatusBarDarkFont(), either the requested colour or a fixed semi-transparent black is
        // applied.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            statusBar.statusBarColor(statusBarColor);
        } else {
            statusBar.statusBarColor("#80000000");
        }
        statusBar.navigationBarColor("#ffffff");

        //兼容系统键盘处理
        if (getKeyBoardMode() >= 0) {
            statusBar.keyboardEnable(true);
            statusBar.keyboardMode(getKeyBoardMode());
        }

        // init() applies everything set above, so it must come last; lightStatus selects dark
        // status-bar text, and onCreate passes false.
        statusBar.statusBarDarkFont(lightStatus).init();

    }

    public int getKeyBoardMode() {
        return -1;
    }

    /**
     * Holds the activity only weakly, so the delayed message cannot keep a closed splash screen
     * alive; if the activity has been collected, the message is dropped.
     */
    public static class LaunchHandler extends Handler {
        public WeakReference<LauncherActivity> activityRef;

        public LaunchHandler(LauncherActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LauncherActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Both callbacks call initData, so a failed host lookup still moves on to the
                    // next screen.
                    OkHttpDns.getInstance(BaseApplication.getInstance()).setHost(new OkHttpDns.HostListen() {
                        @Override
                        public void onFail() {
                            activity.initData();
                        }

                        @Override
                        public void onSuccess() {
                            activity.initData();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    public void initData() {
        String token = SpHelper.getInstance().getToken();
        // Defaults to true, so a fresh install shows the guide; GuideActivity writes false as soon
        // as it opens.
        boolean isGuide = SpHelper.getInstance().getBoolean(Constant.KEY_IS_GUIDE, true, true);
        if (isGuide) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    public static void runSensorsInit(LauncherActivity activity) {
        activity.initSensors();
    }

    public final void initSensors() {
        SAConfigOptions mSaConfigOptions = new SAConfigOptions("https://collect.analytics.example/sensorsdata/api/common/log.json");
        mSaConfigOptions.setAutoTrackEventType(15)
                .setFlushBulkSize(flushBulkSize)
                .setFlushInterval(flushInterval).
                setMaxCacheSize(maxCacheSize)
                //是否打开可视化埋点
                .enableVisualizedAutoTrack(false)
                //是否支持屏幕方向变化
                .enableTrackScreenOrientation(false)
                .enableHeatMap(heatMapEnabled)
                //采集应用崩溃信息
                .enableTrackAppCrash();
        //enableTrackPageLeave 开启页面停留时长自动采集
        mSaConfigOptions.enableTrackPageLeave(true);
        // sharedInstance on the next line relies on this start having run first.
        SensorsDataAPI.startWithConfigOptions(this, mSaConfigOptions);

        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        statusBar = ImmersionBar.with(this);
        compatStatusBar(false, "#ffffff");
        // Stored as false only after the user confirms the dialog, so cancelling or leaving before
        // confirming shows the dialog again on the next launch.
        firstStart = (boolean) SPUtils.get(Constant.IS_FIRST_START, true);
        if (firstStart) {
            //首次启动，先弹出确认对话框
            FirstLaunchDialog dialog = new FirstLaunchDialog(this, new FirstLaunchDialog.Callback() {
                @Override
                public void onConfirm() {
                    //确认后完成初始化并进入app
                    runInitX5(LauncherActivity.this);
                    OkHttpDns.getInstance(BaseApplication.getInstance());
                    SdkInitializer.getInstance(BaseApplication.getAppContext()).initSdks();
                    // Analytics is started before runSuperPropertiesInit, so the properties are
                    // registered on a started instance.
                    runSensorsInit(LauncherActivity.this);
                    runSuperPropertiesInit(LauncherActivity.this);
                    SPUtils.put(Constant.IS_FIRST_START, false);
                    // The delay keeps the splash up for at least 800 ms before LaunchHandler
                    // starts host resolution.
                    new LaunchHandler(LauncherActivity.this).sendEmptyMessageDelayed(0, 800);
                }

                @Override
                public void onCancel() {
                    //取消则退出
                    finish();
                }
            });
            dialog.showDialog();
        } else {
            runSuperPropertiesInit(LauncherActivity.this);
            new LaunchHandler(LauncherActivity.this).sendEmptyMessageDelayed(0, 800);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3.x releases statusBar together with the activity.
    }

    public static void runInitX5(LauncherActivity activity) {
        activity.initX5();
    }

    public final void initX5() {
        // Lets the X5 core download over mobile data as well as over Wi-Fi.
        com.tencent.smtt.sdk.QbSdk.setDownloadWithoutWifi(true);
        com.tencent.smtt.sdk.QbSdk.PreInitCallback cb = new com.tencent.smtt.sdk.QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean b) {
                // x5加载成功与否的回调 true表示加载成功
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Initialisation continues asynchronously; onViewInitFinished later reports whether the
        // core loaded.
        com.tencent.smtt.sdk.QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    public static void runSuperPropertiesInit(LauncherActivity activity) {
        activity.registerSuperProperties();
    }

    /**
     * 注册动态公共属性
     */
    public final void registerSuperProperties() {
        // The callback is queried as events are recorded, so each event carries the token and user
        // id stored at that moment, or empty strings when none are stored.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {

            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("token", SpHelper.getInstance().getString(Constant.KEY_SP_TOKEN, ""));
                    properties.put("userId", SpHelper.getInstance().getString(Constant.KEY_USER_ID, ""));
                    return properties;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when building the JSON throws; in that case no dynamic properties
                // are supplied.
                return null;
            }
        });
    }
}
