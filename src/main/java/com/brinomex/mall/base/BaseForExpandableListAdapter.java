/*
 * Counts each group's rows as its real children plus a fixed number of extra rows, and getChild
 * follows that count, returning null for positions past the real children. Ids are plain positions
 * and are not stable. Both lists are kept by reference and must have the same length, because one
 * group index is used for both.
 */
package com.brinomex.mall.base;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * ExpandableListView 适配器基类：组数据 mGroupsData，每组的子数据 mChildsData（下标与组对应）。
 * 每组在子数据之后再多出 addChildCount 行（如操作栏、间隔行），这些行没有子数据，
 * 子类用 getChildType 区分；每一多出的行算一种子 view 类型。
 */
public abstract class BaseForExpandableListAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context mContext;
    protected List<G> mGroupsData;
    protected List<List<C>> mChildsData;
    private int mAddChildCount;

    public BaseForExpandableListAdapter(Context context, List<G> groupsData, List<List<C>> childsData, int addChildCount) {
        this.mContext = context;
        this.mGroupsData = groupsData;
        this.mChildsData = childsData;
        this.mAddChildCount = addChildCount;
    }

    @Override
    public int getGroupCount() {
        return mGroupsData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: with 3 children and addChildCount 2, the group has 5 rows, and positions 3 and
        // 4 are the extra rows. Throws if mChildsData has no list at this index.
        return mChildsData.get(groupPosition).size() + mAddChildCount;
    }

    @Override
    public G getGroup(int groupPosition) {
        return mGroupsData.get(groupPosition);
    }

    /**
     * 多出的行没有子数据，返回 null
     */
    @Override
    public C getChild(int groupPosition, int childPosition) {
        List<C> childs = mChildsData.get(groupPosition);
        return childPosition < childs.size() ? childs.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 普通子行一种，多出的每一行各一种
     */
    @Override
    public int getChildTypeCount() {
        return mAddChildCount + 1;
    }
}
