/* Replacement for BaseRecyclerViewAdapterHelper (2.x) in stubs/: the members this app calls, written from its callers. */
package com.chad.library.adapter.base.entity;

/**
 * 多布局列表的数据项：getItemType 决定用哪个行布局。
 */
public interface MultiItemEntity {

    int getItemType();
}
