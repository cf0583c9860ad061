/*
 * Collects device, network and install identifiers as plain strings for request headers. The
 * model, OS and device strings come straight from Build fields. The UUID is generated once and
 * kept in its own preferences file. Network type, operator code and local IP are read again on
 * each call, and every Build and operator value passes through ascii.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息。Every value goes into an HTTP header, so each is non-null ASCII.
 */
public class DeviceUtils {

    public static String getModel() {
        return ascii(Build.MODEL);
    }

    public static String getOSVersion() {
        return ascii(Build.VERSION.RELEASE);
    }

    /** 设备标识，由Build字段组成 */
    public static String getDevice() {
        // A null Build field becomes the text "null" through string concatenation before ascii
        // runs.
        return ascii(Build.BRAND + "_" + Build.DEVICE + "_" + Build.ID);
    }

    /** 随机生成并保存的设备UUID */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mall_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        // The first call stores a random UUID under "uuid" in "mall_device"; later calls return
        // that same value until the app's data is cleared.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** wifi / 2g / 3g / 4g / 5g / none */
    public static String getCurrentNetType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Only the listed mobile subtypes are mapped; any other subtype, including
            // NETWORK_TYPE_UNKNOWN, is reported as 3g.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "3g";
            }
        } catch (RuntimeException e) {
            // A missing ConnectivityManager ends in a NullPointerException that lands here and is
            // reported as none.
            return "none";
        }
    }

    /** SIM运营商代码（MCC+MNC），没有SIM卡时为空 */
    public static String getSubscriptionOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : ascii(tm.getSimOperator());
    }

    /** 本机IPv4地址 */
    public static String getIP(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; with
            // none found, or on any exception, the result is 127.0.0.1.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    private static String ascii(String s) {
        // Removes every character outside printable ASCII 0x20 to 0x7E, so "华为 P40" becomes "
        // P40"; null becomes the empty string.
        return s == null ? "" : s.replaceAll("[^\\x20-\\x7e]", "");
    }
}
