/*
 * Asks NotificationManagerCompat whether the app's notifications are enabled for the given
 * context.
 */
package com.braveno.vmall.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 系统通知开关
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
