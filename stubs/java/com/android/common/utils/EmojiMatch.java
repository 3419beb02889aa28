/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框表情过滤：输入的表情符号被删除，并提示不支持。
 */
public class EmojiMatch implements TextWatcher {

    private final Context mContext;

    /** editText: the field this watcher is added to; its Editable arrives in afterTextChanged. */
    public EmojiMatch(Context context, EditText editText) {
        mContext = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean removed = false;
        int i = 0;
        while (i < s.length()) {
            int cp = Character.codePointAt(s, i);
            int len = Character.charCount(cp);
            if (isEmoji(cp)) {
                // The deletion calls this watcher again; that pass finds nothing left to remove.
                s.delete(i, i + len);
                removed = true;
            } else {
                i += len;
            }
        }
        if (removed) {
            ShowToast.show(mContext, "不支持输入表情");
        }
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000                      // 表情、符号、国旗等补充平面字符
                || (cp >= 0x2600 && cp <= 0x27BF)  // 杂项符号、装饰符号
                || (cp >= 0x2B00 && cp <= 0x2BFF)  // 箭头与几何符号（⭐ 等）
                || (cp >= 0xFE00 && cp <= 0xFE0F)  // 变体选择符
                || cp == 0x200D || cp == 0x20E3;   // 连接符、组合键帽
    }
}
