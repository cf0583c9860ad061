/*
 * Static string helpers for form checks on phone numbers, passwords and blank text, styling of a
 * leading number, URL, Base64 and hex conversions, placeholder substitution, truncation and
 * trailing trim, re-decoding Latin-1 text as GB2312, and picking an image URL by screen size. The
 * methods stand alone; only isNotEmpty calls another one.
 */
package com.braveno.vmall.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: String Tools
 *
 */

public class StringUtils {


    /**
     * 判断是否是手机
     *
     * @param phone ：手机号码
     * @return boolean
     */
    public static boolean checkMobilePhoneNumber(String phone) {
        // Only the length and the leading "1" are checked; the other ten characters are not tested
        // for digits.
        if (phone.length() == 11 && phone.startsWith("1")) {
            return true;
        }
        return false;

    }

    /**
     * 密码校验，6~16位字符，可使用字母和数字
     *
     * @param password ： 密码参数
     * @return boolean
     */
    public static boolean checkPassWord(String password) {

        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,16}$");
        Matcher matcher = pattern.matcher(password);
        // An empty password passes as well; otherwise the anchored pattern makes find() match the
        // whole string, so "abc12" (5 chars) fails and "abc123" passes.
        if (password.equals("") || matcher.find()) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(String str) {
        // Null, empty and whitespace-only input all count as empty.
        if (str == null || str.isEmpty() || str.trim().equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static SpannableStringBuilder formatDigit(String str) {
        SpannableStringBuilder numTextBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.BLACK);
        RelativeSizeSpan fontSize = new RelativeSizeSpan(1.3f);
        // len counts the leading run of digits and dots and stops at the first other char; for
        // "12.5元" it is 4, so only "12.5" gets the 1.3x size and black color, and a string
        // starting with a letter gets empty spans.
        int len = 0;
        for (int n = 0; n < str.length(); n++) {
            if ((Character.isDigit(str.charAt(n)))
                    || (String.valueOf(str.charAt(n)).equals("."))) {
                len++;
            } else {
                break;
            }
        }
        numTextBuilder.setSpan(fontSize, 0, len,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        numTextBuilder.setSpan(foregroundColor, 0, len,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return numTextBuilder;
    }

    public static String urlDecode(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("ysq", "Explanation of what was being attempted");
            return "";
        }
    }

    public static String Base64ToString(String str) {

        // The decoded bytes become a String in the platform default charset.
        return new String(Base64.decode(str, Base64.DEFAULT));

    }


    public static String StringToBase64(String str) {
        byte[] bytes = new byte[0];
        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String hex2string(String hexString) {
        if (hexString == null) {
            return null;
        }

        // Odd-length input returns null; each pair of hex digits becomes one byte, so "4869" gives
        // bytes 0x48 0x69 and the text "Hi".
        int len = hexString.length();
        if (len % 2 == 1) {
            return null;
        }

        byte[] bytes = new byte[len / 2];
        String tmp;
        for (int i = 0; i != len / 2; i++) {
            tmp = hexString.substring(2 * i, 2 * i + 2);
            bytes[i] = (byte) Integer.parseInt(tmp, 16);
        }

        return new String(bytes);
    }


    //Converting string to hex
    public static String string2hex(String value) {
        byte[] bytes = value.getBytes();
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative bytes into 0-255, and a single hex digit gets a
            // leading zero, so byte 10 becomes "0a".
            String tmp_str = Integer.toHexString(0xFF & bytes[i]);
            if (tmp_str.length() == 1) {
                result += "0" + tmp_str;
            } else {
                result += tmp_str;
            }
        }
        return result;
    }

    /**
     * 替换动态参数
     *
     * @param str
     * @param value
     * @return
     */
    public static String replaceParams(String str, Object... value) {

        // The -1 limit keeps trailing empty pieces, so "a%%b%%" splits into ["a","b",""] and
        // replaceParams("a%%b%%", 1, 2) returns "a1b2"; each value needs its own %% marker.
        String arr[] = str.split("%%", -1);
        StringBuilder sb = new StringBuilder();
        sb.append(arr[0]);
        for (int i = 0; i < value.length; i++) {
            sb.append(value[i]).append(arr[i + 1]);
        }
        return sb.toString();

    }

    /**
     * @param str 字符串
     * @return
     */
    public static boolean isMobile(String str) {
        return str.length() >= 11;
    }

    /**
     * @param string 字符
     * @param max    最大长度
     * @return String
     */
    public static String cutString(String string, int max) {
        // The kept max-3 chars plus "..." make the result exactly max long: cutString("abcdefgh",
        // 6) gives "abc...".
        if (string.length() > max) {
            string = string.substring(0, max - 3) + "...";
        }
        return string;
    }

    /**
     * trim trailing whitespace and control characters of a string
     *
     * @param orginal
     * @return
     */
    public static String endTrim(String orginal) {
        int flagE = orginal.length();
        char[] content = orginal.toCharArray();
        // Drops every trailing char whose code is at most that of a space, so an all-blank string
        // becomes "".
        while (flagE > 0 && content[flagE - 1] <= ' ') {
            flagE--;
        }
        if (flagE < orginal.length()) {
            return orginal.substring(0, flagE);
        } else {
            return orginal;
        }
    }

    /**
     * 重新编码（GB2312）
     *
     * @param stringExtra
     * @return
     */
    public static String recode(String stringExtra) {
        try {
            // Only text whose every char fits ISO-8859-1 is turned back into its Latin-1 bytes and
            // decoded as GB2312; other text is returned unchanged.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(stringExtra)) {
                stringExtra = new String(stringExtra.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", stringExtra);
            } else {
                Log.i("1234      stringExtra", stringExtra);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return stringExtra;
    }


    /**
     * 选择图片
     *
     * @param map
     * @param width_device
     * @param height_device
     * @return
     */
    public static String getImagePath(Map<String, String> map, int width_device, int height_device) {
        // The key has the form width*height, such as "1080*1920"; without an exact match the
        // "1920*1080" entry is used, and null comes back if that is absent too.
        String key = width_device + "*" + height_device;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return map.get("1920*1080");
    }
}
