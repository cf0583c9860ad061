/*
 * Formats epoch milliseconds in the default time zone; 0 in a UTC+8 zone gives "01月01日 08:00".
 */
package com.braveno.vmall.utils.multi_image_selector.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 毫秒时间戳转为 "MM月dd日 HH:mm"
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
