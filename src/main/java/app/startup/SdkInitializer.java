/*
 * Starts the app's third-party SDKs from one Context. initSdks runs crash reporting first, then
 * the StrictMode VM policy, then TalkingData and GrowingIO with a channel read from manifest
 * metadata, and JPush last. Crash uploads are limited to the main process by comparing the process
 * name read from /proc with the package name. The singleton keeps the Context from the first
 * getInstance call, and initSdks casts it to Application, so that Context must be the Application
 * object.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.text.TextUtils;

import app.log.LogHelper;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.braveno.vmall.utils.Constant;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * @description 初始化三方SDK
 */
public class SdkInitializer {
    public Context context;
    public static SdkInitializer instance;

    public SdkInitializer(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's Context is stored; contexts passed on later calls are ignored.
     */
    public static synchronized SdkInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param pid 进程ID
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name padded with NUL characters; trim removes them because
            // String.trim strips every character up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Any read failure, such as a missing file, yields null.
        return null;
    }

    /**
     * 初始化TalkingData
     */
    public final void initTalkingData(String appId, String channelId) {
        TCAgent.LOG_ON = true;
        TCAgent.init(context, appId, channelId);
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * 初始化第三方SDK
     */
    public void initSdks() {
        initCrashReport();
        enableStrictMode();
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channelId = applicationInfo.metaData.getString("TD_CHANNEL_ID");
            if (null == channelId) {
                // A fixed default channel is used when the manifest has no TD_CHANNEL_ID entry.
                channelId = "应用宝";
            }
            initTalkingData(Constant.TALKINGDATA_APP_ID, channelId);
            // TalkingData and GrowingIO are given the same channel so both report the app under
            // one name.
            GrowingIO.startWithConfiguration((Application) context, new Configuration()
                    .trackAllFragments()
                    .setChannel(channelId));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // 极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        LogHelper.logInfo("极光推送 ---- " + JPushInterface.getRegistrationID(context));
    }

    /**
     * bugly设置
     */
    public void initCrashReport() {
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Upload is allowed when the name is unknown or equals the package; for example a process
        // named "com.app:push" against package "com.app" gives false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * 严苛模式：设置VM策略后再调用detectFileUriExposure()，该调用不会作用于已设置的策略
     */
    public final void enableStrictMode() {
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
        vmPolicyBuilder.detectFileUriExposure();
    }
}
