/*
 * Builds styled text for display: a hanging indent for a paragraph, and prices with a "¥" prefix,
 * where the sign and decimal part are scaled relative to the integer part. Prices can be a single
 * amount or a range written "a~b".
 */
package com.braveno.vmall.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;

public class PriceUtils {


    /**
     * 设置悬挂式缩进
     */
    public static SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLines) {

        SpannableString result = new SpannableString(text);

        // The span covers the whole text, so the first line is indented by marginFirstLine and
        // every following line by marginNextLines.
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines),
                0, text.length(), 0);
        return result;

    }


    /**
     * 格式化金额
     *
     * @param money    格式金额
     * @param dotScale 小数较整数的比值
     */
    public static CharSequence formatPrice(String money, float dotScale) {

        if (money == null) {
            return "";
        }

        // Only two unsigned amounts joined by a single "~" match; matches() checks the whole
        // string, so no end anchor is needed.
        if (money.matches("^\\d+(\\.\\d+)?~\\d+(\\.\\d+)?")) {

            SpannableStringBuilder builder = new SpannableStringBuilder();

            // The "¥" sign is scaled by dotScale just like the decimal part.
            SpannableString rmb = new SpannableString("¥");
            rmb.setSpan(new RelativeSizeSpan(dotScale), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(rmb);

            // The pattern allows exactly one "~", so this always yields two sections.
            String[] sections = money.split("~");

            for (int i = 0; i < sections.length; i++) {

                String[] splits = sections[i].split("\\.");

                builder.append(splits[0]);

                if (splits.length >= 2) {
                    SpannableString dot = new SpannableString(String.format(".%s", splits[1]));
                    // The span starts at the dot and covers it plus every decimal digit; e.g.
                    // "12.5~30" becomes "¥12", a scaled ".5", then "~30".
                    dot.setSpan(new RelativeSizeSpan(dotScale), 0, splits[1].length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(dot);
                }

                // The "~" is added only after the first section, so none trails the second.
                if (i == 0) {
                    builder.append("~");
                }
            }

            return builder;

        } else if (money.matches("^\\d+(\\.\\d+)?$")) {

            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString rmb = new SpannableString("¥");
            rmb.setSpan(new RelativeSizeSpan(dotScale), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(rmb);
            // For example "99.90" gives "¥99" followed by a scaled ".90"; a whole number like "99"
            // gives just "¥99".
            String[] splits = money.split("\\.");
            builder.append(splits[0]);

            if (splits.length >= 2) {
                SpannableString dot = new SpannableString(String.format(".%s", splits[1]));
                dot.setSpan(new RelativeSizeSpan(dotScale), 0, splits[1].length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(dot);
            }

            return builder;

        } else {
            // Anything else, such as "", a negative or a non-number, is returned unchanged with no
            // "¥" and no styling.
            return money;
        }

    }

}
