/*
 * Holds shared constants for the home screen: item type codes, span sizes, and static tables of
 * titles, descriptions and drawables. HomeGrouponAdapter reads index 0 of imgsBig and imgsSmall
 * for its header card. initHomeHeadData appends a fixed header sequence of Goods rows to a
 * caller's list: three category entries of span two, four special-area entries of span three, then
 * one title of span six.
 */
package com.brinomex.mall.main;

import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;

import java.util.List;

public class HomeItemType {
    /**
     * 首页每个item的type
     */
    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_GATEGORY = 2;
    public static final int ITEM_TYPE_SPECIAL = 3;
    public static final int ITEM_TYPE_TITLE = 4;
    public static final int ITEM_TYPE_NORMAL = 5;

    /**
     * 首页每个item的size
     */
    public static final int SPAN_SIZE_ONE = 1;
    public static final int SPAN_SIZE_TWO = 2;
    public static final int SPAN_SIZE_THREE = 3;
    public static final int SPAN_SIZE_FOUR = 4;
    public static final int SPAN_SIZE_FIVE = 5;
    public static final int SPAN_SIZE_SIX = 6;

    /**
     * titlesC and imgCategotys both have three entries, while titlesS, describes, imgsBig and
     * imgsSmall each have four. initHomeHeadData reads the text arrays at fixed indexes within
     * these lengths.
     */
    private static String[] titlesC = new String[]{
            "商品分类",
            "店铺展示",
            "开锁"};

    private static String[] titlesS = new String[]{
            "热销专区",
            "团购专区",
            "秒杀专区",
            "满减专区"};
    private static String[] describes = new String[]{
            "享受高品质生活",
            "团购更优惠",
            "低至五折",
            "满100减20"};

    public static int[] imgsBig = new int[]{
            R.drawable.act_b_1,
            R.drawable.act_b_2,
            R.drawable.act_b_3,
            R.drawable.act_b_4};
    public static int[] imgsSmall = new int[]{
            R.drawable.act_s_1,
            R.drawable.act_s_2,
            R.drawable.act_s_3,
            R.drawable.act_s_4};
    public static int[] imgCategotys = new int[]{
            R.drawable.good_category,
            R.drawable.store_show,
            R.drawable.open_lock};

    /**
     * Mutates and returns the same list it was given, adding eight entries after any existing
     * ones. Calling it twice on one list appends the header twice, and a null list throws
     * NullPointerException at the first add.
     */
    public static List<Goods> initHomeHeadData(List<Goods> mData) {
        mData.add(new Goods(ITEM_TYPE_GATEGORY, SPAN_SIZE_TWO, titlesC[0]));
        mData.add(new Goods(ITEM_TYPE_GATEGORY, SPAN_SIZE_TWO, titlesC[1]));
        mData.add(new Goods(ITEM_TYPE_GATEGORY, SPAN_SIZE_TWO, titlesC[2]));

        mData.add(new Goods(ITEM_TYPE_SPECIAL, SPAN_SIZE_THREE, titlesS[0], describes[0]));
        mData.add(new Goods(ITEM_TYPE_SPECIAL, SPAN_SIZE_THREE, titlesS[1], describes[1]));
        mData.add(new Goods(ITEM_TYPE_SPECIAL, SPAN_SIZE_THREE, titlesS[2], describes[2]));
        mData.add(new Goods(ITEM_TYPE_SPECIAL, SPAN_SIZE_THREE, titlesS[3], describes[3]));

        mData.add(new Goods(ITEM_TYPE_TITLE, SPAN_SIZE_SIX, "每日爆款"));
        return mData;
    }
}
