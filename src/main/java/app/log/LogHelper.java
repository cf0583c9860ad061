/*
 * Static facade that forwards each call to LogManager. The untagged info and warn variants pass an
 * empty tag, so Logger receives "::msg". logError and logJson always take the caller's tag.
 */
package app.log;

public class LogHelper {
    public static void logInfo(String msg) {
        LogManager.printInfoWithTag("", msg);
    }

    public static void log(String msg) {
        LogManager.printInfoWithTag("", msg);
    }

    public static void logInfoWithTag(String tag, String msg) {
        LogManager.printInfoWithTag(tag, msg);
    }

    public static void logWarn(String msg) {
        LogManager.printWarnWithTag("", msg);
    }

    public static void logWarnWithTag(String tag, String msg) {
        LogManager.printWarnWithTag(tag, msg);
    }

    public static void logError(String tag, String msg) {
        LogManager.printError(tag, msg);
    }

    public static void logJson(String tag, String json) {
        LogManager.printJson(tag, json);
    }
}
