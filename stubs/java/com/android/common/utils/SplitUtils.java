/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.text.TextUtils;
import java.util.regex.Pattern;

/**
 * 字符串分割。
 */
public class SplitUtils {

    /** "a,b" → ["a", "b"]; null or empty text gives null. */
    public static String[] split(String text, String separator) {
        if (TextUtils.isEmpty(text)) return null;
        return text.split(Pattern.quote(separator));
    }
}
