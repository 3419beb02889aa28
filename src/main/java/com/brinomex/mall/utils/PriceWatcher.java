/*
 * afterTextChanged rebuilds the whole text through format and writes it back only when the result
 * differs. format reads every character once, keeping an integer part and, from the first dot on,
 * a decimal part. Anything other than digits and dots is dropped, so "1a2" becomes "12" and "abc"
 * becomes an empty field.
 */
package com.brinomex.mall.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 价格输入框的限制：只保留数字和一个小数点，小数最多两位；以小数点开头时补成 "0."，
 * 整数部分不以多余的 0 开头（"05" 变成 "5"）。末尾的小数点保留，由使用者在提交时去掉。
 */
public class PriceWatcher implements TextWatcher {

    private static final int DECIMAL_DIGITS = 2;

    private final EditText mEditText;

    public PriceWatcher(EditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String price = format(text);
        if (!price.equals(text)) {
            // The replace calls this watcher again; that pass finds nothing to change.
            s.replace(0, s.length(), price);
            // The cursor goes to the end after every rewrite, even when the edit was in the middle
            // of the text.
            mEditText.setSelection(s.length());
        }
    }

    private static String format(String text) {
        StringBuilder integer = new StringBuilder();
        StringBuilder decimal = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                // Only the first dot opens the decimal part; later dots are dropped, so "1..2"
                // becomes "1.2".
                if (decimal == null) {
                    decimal = new StringBuilder();
                }
            } else if (c >= '0' && c <= '9') {
                if (decimal != null) {
                    // Digits past the second decimal are dropped, so "1.234" becomes "1.23".
                    if (decimal.length() < DECIMAL_DIGITS) {
                        decimal.append(c);
                    }
                } else if (!(integer.length() == 1 && integer.charAt(0) == '0')) {
                    integer.append(c);
                } else {
                    // A lone leading zero is overwritten by the next digit: "007" goes "0", "0",
                    // "7", and "00" stays "0".
                    integer.setCharAt(0, c);
                }
            }
        }
        if (decimal == null) {
            return integer.toString();
        }
        // An empty integer part becomes 0 and an empty decimal part keeps its dot: ".75" gives
        // "0.75" and "." gives "0.".
        return (integer.length() == 0 ? "0" : integer.toString()) + "." + decimal;
    }
}
