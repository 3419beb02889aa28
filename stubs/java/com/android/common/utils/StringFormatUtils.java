/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串格式化。Templates are string resources with one %s, e.g. param_price "¥%s".
 */
public class StringFormatUtils {

    /** Fills the value into the string resource: ("9.90", param_price) gives "¥9.90". */
    public static String xmlStrFormat(String value, int strRes) {
        return String.format(ResUtils.string(strRes), value);
    }

    /** Like xmlStrFormat(value, strRes), with the value shown in the colour colorRes. */
    public static CharSequence xmlStrFormat(String value, int strRes, int colorRes) {
        return colorFormat(ResUtils.string(strRes), value, colorRes);
    }

    /** Fills colorStr into the template str (its %s), shown in the colour colorRes. */
    public static CharSequence getColorStr(String str, String colorStr, int colorRes) {
        return colorFormat(str, colorStr, colorRes);
    }

    /** 手机号中间四位打码：13812345678 → 138****5678；其它长度原样返回 */
    public static String formatMobileStr(String mobile) {
        if (mobile == null || mobile.length() != 11) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static CharSequence colorFormat(String template, String value, int colorRes) {
        String text = String.format(template, value);
        SpannableString span = new SpannableString(text);
        // Text before the first format specifier is literal, so the value starts at or after it.
        int start = text.indexOf(value, Math.max(0, template.indexOf('%')));
        if (start >= 0 && !value.isEmpty()) {
            span.setSpan(new ForegroundColorSpan(ResUtils.color(colorRes)), start, start + value.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
