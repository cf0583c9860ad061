package com.braveno.vmall.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public final class UITools {

    /**
     * 格式化价格字符串
     */
    public static CharSequence formatPrice(String value, float scale) {
        if (value == null) {
            return "";
        }

        // Range form "a~b" with optional decimals on each side, such as "12.5~20"; the pattern has
        // no $, but matches() still requires the whole string to fit.
        if (value.matches("^\\d+(\\.\\d+)?~\\d+(\\.\\d+)?")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString unitSps = new SpannableString("\u00A5");
            unitSps.setSpan(new RelativeSizeSpan(scale), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(unitSps);

            String[] values = value.split("~");
            // For "12.5~20" the output is ¥12.5~20 with "¥" and ".5" scaled; the pattern leaves
            // exactly two parts, so "~" is appended after the first one only.
            for (int index = 0; index < values.length; index++) {
                String[] numberSlice = values[index].split("\\.");
                builder.append(numberSlice[0]);
                if (numberSlice.length >= 2) {
                    SpannableString numberSps = new SpannableString(String.format(".%s", numberSlice[1]));
                    // The span covers the dot plus the decimal digits, which is
                    // numberSlice[1].length()+1 chars.
                    numberSps.setSpan(new RelativeSizeSpan(scale), 0, numberSlice[1].length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(numberSps);
                }

                if (index == 0) {
                    builder.append("~");
                }
            }

            return builder;
        } else if (value.matches("^\\d+(\\.\\d+)?$")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString unitSps = new SpannableString("\u00A5");
            unitSps.setSpan(new RelativeSizeSpan(scale), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(unitSps);

            String[] numberSlice = value.split("\\.");
            builder.append(numberSlice[0]);
            if (numberSlice.length >= 2) {
                SpannableString numberSps = new SpannableString(String.format(".%s", numberSlice[1]));
                numberSps.setSpan(new RelativeSizeSpan(scale), 0, numberSlice[1].length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(numberSps);
            }

            return builder;
        }

        return value;
    }

    /**
     * 调整商品标签文本
     */
    public static void adjustHomeLabelText(TextView textView, String title, String label) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString titleSps = new SpannableString(title);
        titleSps.setSpan(new StyleSpan(Typeface.BOLD), 0, titleSps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(titleSps);

        SpannableString labelSps = new SpannableString(label);
        // The label follows the title with no separator, in gray at 0.875 of the surrounding size.
        labelSps.setSpan(new ForegroundColorSpan(Color.parseColor("#999696")), 0, labelSps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelSps.setSpan(new RelativeSizeSpan(0.875f), 0, labelSps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(labelSps);

        textView.setText(builder);
    }

    /**
     * 调整必填标签文本
     */
    public static void adjustMandatoryLabelText(TextView textView, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString asteriskSps = new SpannableString("*");
        asteriskSps.setSpan(new ForegroundColorSpan(Color.parseColor("#F44C41")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(asteriskSps);
        builder.append(value);

        textView.setText(builder);
    }

    /**
     * 号码安全处理
     */
    public static String securityPhone(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        // Only exactly 11 digits are masked: "13812345678" becomes "138****5678"; any other input
        // comes back as is.
        if (phoneNumber.matches("^(\\d{3})(\\d{4})(\\d{4})$")) {
            phoneNumber = phoneNumber.replaceAll("^(\\d{3})(\\d{4})(\\d{4})$", "$1****$3");
        }

        return phoneNumber;
    }

}
