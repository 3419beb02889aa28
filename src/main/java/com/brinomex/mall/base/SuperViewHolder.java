/*
 * Keeps a per-row SparseArray as the tag of the row's root view, so that tag cannot hold anything
 * else.
 */
package com.brinomex.mall.base;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 行的 ViewHolder：按 id 找到的子 view 缓存在行根 view 的 tag 里，复用的行不再 findViewById。
 */
public class SuperViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // Throws a ClassCastException if the tag already holds another object; a missing id caches
        // null and is searched again on the next call.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
