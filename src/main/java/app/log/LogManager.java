/*
 * Wraps the Logger library. initLogger is reached through the getInstance singleton and installs a
 * pretty-format console adapter plus a disk adapter. After that, the static print methods send
 * "tag::msg" text or pretty-printed JSON through those adapters. The console adapter's gate asks
 * isEnabled, which returns true from defaultEnabled, so every priority and tag is printed.
 */
package app.log;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志单例
 */

public class LogManager {
    public static LogManager instance;

    public static boolean isEnabled() {
        return defaultEnabled();
    }

    public static void printInfo(final String msg) {
        Logger.i(msg);
    }

    public static void printInfoWithTag(final String tag, final String msg) {
        Logger.i(tag + "::" + msg);
    }

    public static void printWarn(final String msg) {
        Logger.w(msg);
    }

    public static void printWarnWithTag(final String tag, final String msg) {
        Logger.w(tag + "::" + msg);
    }

    public static void printError(final String tag, final String msg) {
        Logger.e(tag + "::" + msg);
    }

    public static void printJson(final String tag, final String json) {
        // Null or empty input logs a fixed info line and stops before any parsing.
        if (TextUtils.isEmpty(json)) {
            printInfo("Empty/Null json content");
            return;
        }

        try {
            String message = json.trim();
            if (message.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(message);
                // The tag is prepended with no separator and the body is indented by two spaces.
                // For example, tag "Resp" with {"a":1} logs "Resp{" on the first line, then "
                // \"a\": 1" and "}" on the next two.
                printInfo(tag + jsonObject.toString(2));
                return;
            } else if (message.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(message);
                printInfo(tag + jsonArray.toString(2));
                return;
            } else {
                printWarn("Invalid Json");
            }
        } catch (JSONException e) {
            printWarn("Invalid Json");
        }
        // Reached only when the text neither starts with a brace or bracket nor parses. After the
        // warning, the raw input is logged unchanged at debug level.
        Logger.d(json);
    }

    /**
     * Each call adds another pair of adapters, so it should run once. A second call would print
     * every line twice.
     */
    public void initLogger() {
        PrettyFormatStrategy logConfig = PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(0).methodOffset(1).tag("ShopApp").build();
        Logger.addLogAdapter(new AndroidLogAdapter(logConfig) {
            @Override
            public boolean isLoggable(int i, @Nullable String s) {
                return isEnabled();
            }
        });
        Logger.addLogAdapter(new DiskLogAdapter());
    }

    public static boolean defaultEnabled() {
        return true;
    }

    /**
     * 单例DCL
     */
    public static LogManager getInstance() {
        synchronized (LogManager.class) {
            if (instance == null) {
                synchronized (LogManager.class) {
                    if (instance == null) {
                        instance = new LogManager();
                    }
                }
            }
            return instance;
        }
    }

}
