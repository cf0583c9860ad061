package app.log;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import d.h.a.a_2;
import d.h.a.c_2;
import d.h.a.i_2;
import d.h.a.k;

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
        i_2.b(msg);
    }

    /**
     * The tag and message are joined as "tag::msg". An empty tag still leaves the "::" prefix.
     */
    public static void printInfoWithTag(final String tag, final String msg) {
        i_2.b(tag + "::" + msg);
    }

    public static void printWarn(final String msg) {
        i_2.c(msg);
    }

    public static void printWarnWithTag(final String tag, final String msg) {
        i_2.c(tag + "::" + msg);
    }

    public static void printError(final String tag, final String msg) {
        i_2.d(tag + "::" + msg);
    }

    /**
     * Pretty-prints with a two-space indent when the trimmed text starts with { or [. Here the tag
     * is prepended with no separator.
     */
    public static void printJson(final String tag, final String json) {
        if (TextUtils.isEmpty(json)) {
            printInfo("Empty/Null json content");
            return;
        }

        try {
            String message = json.trim();
            if (message.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(message);
                printInfo(tag + jsonObject.toString(2));
                return;
            } else if (message.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(message);
                printInfo(tag + jsonArray.toString(2));
                return;
            } else {
                // Text that is neither an object nor an array falls through to the raw call below,
                // just like a parse failure.
                printWarn("Invalid Json");
            }
        } catch (JSONException e) {
            printWarn("Invalid Json");
        }
        i_2.e(json);
    }

    public void initLogger() {
        k logConfig = k.k().d(false).b(0).c(1).e("ShopApp").a();
        i_2.a(new a_2(logConfig) {
            @Override
            public boolean b(int i, @Nullable String s) {
                // isEnabled() always returns true as shown.
                return isEnabled();
            }
        });
        i_2.a(new c_2());
    }

    public static boolean defaultEnabled() {
        return true;
    }

    /**
     * 单例DCL
     */
    public static LogManager getInstance() {
        // The instance is created at most once, under the class lock.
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
