/*
 * Expandable-list adapter for the normal-goods cart. Groups are stores with their shipping fee;
 * children are cart lines, with a spacer row at the last position of each group. A checkbox tap
 * runs calculatePrice, which updates the shared checkCount, totalPrice and checkedData, and
 * judgeCheckAllAndChange then pushes the select-all state, the total and the checked list to the
 * NormalShopCartListener. onSelectAll rebuilds the same values from every child and compares
 * against goodsTotalCount, so reCalculateGoodsCount must run whenever the child data changes. Add,
 * subtract and delete go to the listener, while open swipe rows are tracked here.
 */
package com.brinomex.mall.cart;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseForExpandableListAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.ex.GoodsCartShow;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.view.SwipeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通商品购物车适配器
 */

public class ShopCartAdapter extends BaseForExpandableListAdapter<GoodsCartShow, GoodsCart> {

    /**
     * 商品选中数量
     */
    private int checkCount = 0;

    /**
     * 已选商品总价
     */
    private BigDecimal totalPrice = new BigDecimal("0.00");

    /**
     * 是否全选
     */
    private boolean haveCheckAll = false;

    /**
     * 商品总数量
     */
    private int goodsTotalCount = 0;

    /**
     * Row types returned by getChildType: 0 for a cart line and 1 for the spacer at the end of
     * each group.
     */
    private static final int VIEW_TYPE_NORMAL_CHILD = 0;

    private static final int VIEW_TYPE_SPACE = 1;

    //购物车界面监听
    private NormalShopCartListener shopCartListener;

    /**
     * A non-empty identify shows each line's add-person label and is passed on to the goods detail
     * screen.
     */
    private String identify;

    //展开的Item
    private List<SwipeLayout> openList = new ArrayList<>();
    /**
     * Lines currently selected, in the order they were picked; contains checks keep duplicates
     * out, and the list goes to the listener after every change.
     */
    private List<GoodsCart> checkedData = new ArrayList<>();

    public ShopCartAdapter(Context mContext, List<GoodsCartShow> mGroupsData, List<List<GoodsCart>> mChildsData,
                           int groupState, NormalShopCartListener shopCartListener) {
        super(mContext, mGroupsData, mChildsData, groupState);
        this.shopCartListener = shopCartListener;
    }

    public ShopCartAdapter(Context mContext, List<GoodsCartShow> mGroupsData, List<List<GoodsCart>> mChildsData,
                           int groupState, NormalShopCartListener shopCartListener, String identify) {
        this(mContext,mGroupsData,mChildsData,groupState,shopCartListener);
        this.identify = identify;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = View.inflate(UIUtils.getContext(), R.layout.item_cart_title, null);
        }
        TextView storeName = SuperViewHolder.get(converView, R.id.shopCartHeadTitle);
        TextView tv_freight = SuperViewHolder.get(converView, R.id.tv_freight);
        // With no groups the recycled view is returned unchanged.
        if (mGroupsData != null && mGroupsData.size() > 0) {
            GoodsCartShow mTitle = mGroupsData.get(groupPosition);
            storeName.setText(mTitle.getStoreName());
            // Shipping fee is shown as "运费: " plus the store ship price, formatted through the
            // param_price string.
            tv_freight.setText("运费: "+
                    StringFormatUtils.xmlStrFormat(mTitle.getStoreShipPrice().toString(), R.string.param_price));
        }
        return converView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Cart data is read only for normal rows, because the last position of each group is drawn
        // as a spacer.
        int type = getChildType(groupPosition, childPosition);
        if (type == VIEW_TYPE_NORMAL_CHILD){
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart, parent, false);
            //商品图
            ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.shopCartImg);
            TextView mGoodsName = SuperViewHolder.get(convertView, R.id.shopCartName);
            TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.shopCartPrice);
            TextView mGoodsCount = SuperViewHolder.get(convertView, R.id.shopCartNumber);
            TextView mProperty = SuperViewHolder.get(convertView, R.id.shopCartProperty);
            ImageView mAdd = SuperViewHolder.get(convertView, R.id.shopCartActAdd);
            ImageView mSub = SuperViewHolder.get(convertView, R.id.shopCartActSub);
            TextView mBuyType = SuperViewHolder.get(convertView,R.id.shop_cart_buy_type);
            final CheckBox mCb = SuperViewHolder.get(convertView, R.id.shopCartCheckState);
            final GoodsCart data =mChildsData.get(groupPosition).get(childPosition);
            if(data.getGoodsPhoto()!=null){
                GlideHelper.displayImage(mContext,data.getGoodsPhoto(),mGoodsImg);
            }
            mGoodsName.setText(data.getGoodsName());
            mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(data.getPrice().toString(), R.string.param_price));
            mGoodsCount.setText(String.valueOf(data.getGoodsCount()));
            mCb.setChecked(data.isCheck());
            mProperty.setText(data.getGoodsSkuInfo());
            //判断商品类型
            if(data.getPromotionType() == 1) {
                mBuyType.setVisibility(View.VISIBLE);
                mBuyType.setText(ResUtils.string(R.string.groupon_goods));
            }else if(data.getPromotionType() == 2){
                mBuyType.setVisibility(View.VISIBLE);
                mBuyType.setText(ResUtils.string(R.string.second_kill_goods));
            }else{
                mBuyType.setVisibility(View.GONE);
            }
            //显示商品的添加人
            if(!TextUtils.isEmpty(identify)){
                TextView mAddPerson = SuperViewHolder.get(convertView,R.id.cart_goods_add_person);
                mAddPerson.setVisibility(View.VISIBLE);
                mAddPerson.setText(StringFormatUtils.xmlStrFormat(data.getName(), R.string.param_cart_goods_add_person_x));
            }
            SwipeLayout swipeLayout = SuperViewHolder.get(convertView,R.id.swipe);
            LinearLayout ll_delete = SuperViewHolder.get(convertView,R.id.ll_delete);
            // Keeps openList matched to the rows whose delete panel is open, so opening one row
            // closes the others.
            swipeLayout.setSwipeChangeListener(new SwipeLayout.OnSwipeChangeListener() {
                @Override
                public void onDraging(SwipeLayout mSwipeLayout) {

                }

                @Override
                public void onOpen(SwipeLayout mSwipeLayout) {
                    openList.add(mSwipeLayout);
                }

                @Override
                public void onClose(SwipeLayout mSwipeLayout) {
                    openList.remove(mSwipeLayout);
                }

                @Override
                public void onStartOpen(SwipeLayout mSwipeLayout) {
                    // Closes every open row before this one starts opening, then empties the list;
                    // onOpen adds this row once it has opened.
                    for (SwipeLayout layout:openList) {
                        layout.close();
                    }
                    openList.clear();

                }

                @Override
                public void onStartClose(SwipeLayout mSwipeLayout) {

                }
            });
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shopCartListener.onDeleteGoods(data);
                }
            });
            // This is a click listener rather than a checked-change listener, so the setChecked
            // call during binding does not re-run the price math.
            mCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calculatePrice(data, mCb.isChecked());
                }
            });
            // A tap on the row opens the goods detail screen with goods_id and identify in the
            // bundle.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("identify",identify);
                    bundle.putLong("goods_id",data.getGoodsId());
                    UIUtils.openActivity(mContext, McGoodsDetailActivity.class, bundle);
                }
            });
            // One listener serves both buttons, told apart by view id; the quantity change itself
            // is left to the cart listener.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopCartListener != null) {
                        switch (v.getId()) {
                            case R.id.shopCartActSub:
                                shopCartListener.onCartSub(data);
                                break;
                            case R.id.shopCartActAdd:
                                shopCartListener.onCartAdd(data);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
            mAdd.setOnClickListener(listener);
            mSub.setOnClickListener(listener);
        } else if (type == VIEW_TYPE_SPACE){
            if (convertView == null)
                convertView = View.inflate(UIUtils.getContext(), R.layout.list_expand_space, null);
        }
        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int count = getChildrenCount(groupPosition);
        // Example: with getChildrenCount returning 3, positions 0 and 1 are cart lines and 2 is
        // the spacer.
        return  childPosition == count - 1 ? VIEW_TYPE_SPACE : VIEW_TYPE_NORMAL_CHILD;
    }

    /**
     * 计算普通商品已选价格
     * @param data 购物车内的商品
     * @param isChecked 是否选中
     */

    private void calculatePrice(GoodsCart data, boolean isChecked) {
        // The flag is set and rows are redrawn before the totals change, so the checkbox shows the
        // new state.
        data.setCheck(isChecked);
        notifyDataSetChanged();
        BigDecimal goodsPrice = data.getPrice();
        // The count goes through its string form into BigDecimal so price times count stays exact;
        // price 12.50 with count 3 adds 37.50 when checked and subtracts 37.50 when unchecked.
        BigDecimal goodsCount = new BigDecimal(String.valueOf(data.getGoodsCount()));
        BigDecimal unitTotalPrice = goodsPrice.multiply(goodsCount);
        if(isChecked) {
            if(!checkedData.contains(data)){
                checkedData.add(data);
            }
            ++checkCount;
        } else {
            if(checkedData.contains(data)){
                checkedData.remove(data);
            }
            --checkCount;
            unitTotalPrice = unitTotalPrice.negate();
        }
        totalPrice = totalPrice.add(unitTotalPrice);
        judgeCheckAllAndChange();
    }

    /**
     * 判断商品是否全部选中
     */
    private void judgeCheckAllAndChange() {
        // With an empty cart both counts are 0, so this reports all selected.
        if (checkCount == goodsTotalCount) { //已选中的商品数量等于当前商品显示列表内的总数时，判定为全选
            haveCheckAll = true;
        } else {
            haveCheckAll = false;
        }
        // The listener gets the select-all state, the running total and the checked list, in that
        // order.
        if (shopCartListener != null) {
            shopCartListener.checkBoxStateChange(haveCheckAll);
            shopCartListener.changeTotalPrice(totalPrice);
            shopCartListener.showNormalCheckedGoodsList(checkedData);
        }
    }

    /**
     * 全选监听
     * @param isCheckAll 是否全选
     */
    public void onSelectAll(boolean isCheckAll) {
        if(isCheckAll) {
            // Selecting all starts the total from zero and re-adds every line, so lines that were
            // already checked are not counted twice.
            totalPrice = new BigDecimal("0.00");
            // Relies on goodsTotalCount being current; reCalculateGoodsCount sets it from
            // mChildsData.
            checkCount=goodsTotalCount;
            checkedData.clear();
        } else {
            resetState();
        }
        // Every entry in every child list gets the flag; prices are summed and entries collected
        // only when selecting.
        for (List<GoodsCart> child : mChildsData) {
            for (GoodsCart data : child) {
                data.setCheck(isCheckAll);
                if(isCheckAll){
                    BigDecimal goodsPrice = data.getPrice();
                    BigDecimal goodsCount = new BigDecimal(String.valueOf(data.getGoodsCount()));
                    totalPrice = totalPrice.add(goodsPrice.multiply(goodsCount));
                    checkedData.add(data);
                }
            }
        }
        // Rows are redrawn so each checkbox shows the flag set above, then the listener gets the
        // new totals.
        notifyDataSetChanged();
        judgeCheckAllAndChange();
    }

    /**
     * 重置当前选中所有的商品数量和状态
     */
    public void resetState() {
        // Clears the counters and the checked list but not each GoodsCart's own check flag;
        // onSelectAll(false) clears those flags itself.
        checkCount = 0;
        totalPrice = new BigDecimal("0.00");
        haveCheckAll = false;
        checkedData.clear();
    }

    /**
     * 设置所有商品总数
     */
    public void reCalculateGoodsCount() {
        goodsTotalCount = 0;
        // Counts the entries of every child list; for example, groups of 2 and 3 give 5.
        for (List<GoodsCart> mChildDataItem : mChildsData) {
            goodsTotalCount += mChildDataItem.size();
        }
    }
}
