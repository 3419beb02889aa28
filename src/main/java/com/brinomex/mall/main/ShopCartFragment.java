/*
 * Shows the logged-in user's shopping cart as an expandable list of goods grouped under headers,
 * with select-all, a running total price, deletion and checkout. Becoming visible or resuming
 * calls refreshCart, which uses the group-cart presenter when an identify value was passed and the
 * normal cart presenter otherwise. onCartList rebuilds the header and child lists through
 * ShopCartHelper, checks every item and expands every group. The adapter reports selection and
 * price back through the NormalShopCartListener callbacks, and the static mCheckedData list holds
 * the checked goods that delete and checkout act on.
 */
package com.brinomex.mall.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.ex.GoodsCartShow;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.cart.CartListPresenter;
import com.brinomex.mall.cart.CartUpdatePresenter;
import com.brinomex.mall.cart.DeleteCartListPresenter;
import com.brinomex.mall.cart.NormalShopCartListener;
import com.brinomex.mall.cart.ShopCartAdapter;
import com.brinomex.mall.cart.ShopCartHelper;
import com.brinomex.mall.category.CategoryActivity;
import com.brinomex.mall.family.cart.GroupCartListPresenter;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.order.FillOrderActivity;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.view.DragFloatImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Also serves as the view for the list, delete and update presenters and as the dialog confirm
 * listener, so all their callbacks arrive on this one instance.
 */
public class ShopCartFragment extends BaseFragment implements NormalShopCartListener,
        CartListPresenter.ICartListView, DialogUtils.OnConfirmListener, IOkBaseView, ExpandableListView.OnGroupClickListener {
    @ViewInject(R.id.elv_shop_cart_list)
    private ExpandableListView mView;
    @ViewInject(R.id.cartDataView)
    private LinearLayout mCartDataView;
    @ViewInject(R.id.emptyView)
    private ImageView mEmptyView;
    @ViewInject(R.id.cartCheckAll)
    private CheckBox mCheckAll;
    @ViewInject(R.id.cartPrice)
    private TextView mPrice;
    @ViewInject(R.id.add_goods)
    private DragFloatImageView mAddGoods;
    @ViewInject(R.id.head_title)
    private TextView mTitle;
    @ViewInject(R.id.head_right)
    private TextView mRight;
    @ViewInject(R.id.head_left)
    private TextView mBack;
    @ViewInject(R.id.head_root)
    LinearLayout mHead;

    //根据购物车返回选中的结果数据
    public static List<GoodsCart> mCheckedData = new ArrayList<>();
    //购物车所有数据
    private List<List<GoodsCart>> mChildData;
    /**
     * Group headers. Together with mChildData, this list is handed to the adapter at creation and
     * afterwards only cleared and refilled in place, never reassigned.
     */
    private List<GoodsCartShow> mHeadData;
    private ShopCartAdapter mShopCartAdapter;

    /**
     * A non-empty identify switches to group-cart mode: the header bar is hidden, the add-goods
     * button is shown, the group presenter loads the list, and only goods whose userId matches the
     * current user may be deleted.
     */
    private String identify;
    /**
     * Chooses what onConfirmClick deletes: true means only the single item in mGoodsCart from a
     * side-slip delete, false means every id in mCheckedData.
     */
    private boolean is_side_slip_delete;
    private GoodsCart mGoodsCart;

    private ShopCartHelper helper;

    /**
     * show_title decides in initSuccessView whether the header with the delete action is shown;
     * identify is kept for group-cart mode and passed on to the adapter, category and order
     * screens.
     */
    public static ShopCartFragment newInstance(boolean mBack, String identify) {
        Bundle bundle = new Bundle();
        bundle.putString("identify", identify);
        bundle.putBoolean("show_title", mBack);
        ShopCartFragment fragment = new ShopCartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_shop_cart;
    }

    @Override
    public void initSuccessView(@Nullable Bundle savedInstanceState) {
        // With the header shown, back is INVISIBLE so it still takes its space and the right text
        // becomes the delete action; a non-empty identify below hides the header again either way.
        if (getArguments().getBoolean("show_title", false)) {
            mBack.setVisibility(View.INVISIBLE);
            mTitle.setText(ResUtils.string(R.string.des_shop_cart));
            mRight.setText(getString(R.string.delete));
            mRight.setVisibility(View.VISIBLE);
        } else {
            mHead.setVisibility(View.GONE);
        }

        identify = getArguments().getString("identify");
        if (!TextUtils.isEmpty(identify)) {
            mHead.setVisibility(View.GONE);
            mAddGoods.setVisibility(View.VISIBLE);
        }
        // The lists must exist before the adapter is built, because the adapter receives them in
        // its constructor.
        helper = new ShopCartHelper();
        mHeadData = new ArrayList<>();
        mChildData = new ArrayList<>();
        mShopCartAdapter = new ShopCartAdapter(getActivity(), mHeadData, mChildData, 1, this, identify);
        mView.setAdapter(mShopCartAdapter);
        mView.setGroupIndicator(null);
        // onGroupClick returns true and consumes the click, so tapping a header never collapses
        // the groups that onCartList expands.
        mView.setOnGroupClickListener(this);

        // Starts in the empty state until the first list result arrives.
        showEmptyView();
    }

    @Event(R.id.add_goods)
    private void openCategory(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("identify", identify);
        bundle.putString("classify_position", "0");
        UIUtils.openActivity(mContext, CategoryActivity.class, bundle);
    }

    /**
     * Acts only when the empty image is GONE, so repeated calls change nothing; the delete text is
     * hidden because there is nothing to delete. showCartView mirrors this check.
     */
    private void showEmptyView() {
        if (mEmptyView.getVisibility() == View.GONE) {
            mEmptyView.setVisibility(View.VISIBLE);
            mCartDataView.setVisibility(View.GONE);
            mRight.setVisibility(View.INVISIBLE);
        }
    }

    private void showCartView() {
        if (mCartDataView.getVisibility() == View.GONE) {
            mCartDataView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mRight.setVisibility(View.VISIBLE);
        }

    }

    /**
     * fragment 的可见与不可见触发此方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume unless hidden; onHiddenChanged covers being shown again while
        // already resumed.
        if (!hidden) {
            refreshCart();
        }
    }

    /**
     * Set before each list request so that the next non-empty onCartList clears the old groups and
     * resets select-all and price before adding new data, then cleared.
     */
    private boolean isRefresh;

    /**
     * 先判断是否登录没登录不允许加入或操作购物车
     */
    public void refreshCart() {
        // When a load is already in progress, or the user is not logged in, the else branch runs
        // instead: both lists are emptied and the empty view is shown.
        if (!inLoading && UserCache.getLoginState()) {
            isRefresh = true;
            showLoading();
            if (!TextUtils.isEmpty(identify)) {
                new GroupCartListPresenter(this).GET(getClass(), identify, true);
            } else {
                new CartListPresenter(this).GET(getClass(), null, true);
            }

        } else {
            if (mHeadData != null) mHeadData.clear();
            if (mChildData != null) mChildData.clear();
            mShopCartAdapter.notifyDataSetChanged();

            showEmptyView();
        }
    }

    @Event(R.id.head_right)
    private void deleteGoods(View view) {
        onDeleteAction();
    }


    /**
     * Bulk delete of the checked goods: does nothing when none are checked, and in group-cart mode
     * stops at the first checked item owned by another user, showing a message and opening no
     * dialog.
     */
    public void onDeleteAction() {
        is_side_slip_delete = false;
        if (!mCheckedData.isEmpty()) {
            if (!TextUtils.isEmpty(identify)) {
                long userId = UserCache.getUserId();
                for (GoodsCart cart : mCheckedData) {
                    if (userId != cart.getUserId()) {
                        ShowInfo("只能删除自己加入的商品");
                        return;
                    }
                }
            }
            // 点击删除弹窗
            DialogUtils dialogUtils = new DialogUtils(getActivity());
            // The dialog calls back onConfirmClick, which sees is_side_slip_delete set to false
            // above and so takes the bulk path.
            dialogUtils.createDialog("删除商品", "确认删除商品？");
            dialogUtils.setOnConfirmClickListener(this);
        }
    }

    /**
     * Checkout: a logged-out user is sent to login; otherwise at least one item must be checked
     * and preparePay must find no checked item with a count of zero. The displayed total text is
     * passed as goods_price, so it relies on changeTotalPrice having kept it current.
     */
    @Event(R.id.cartClear)
    private void onConfirm(View view) {
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(getActivity(), LoginActivity.class);
        } else if (mCheckedData.isEmpty()) {
            ShowInfo("请选择要购买的商品");
        } else if (preparePay()) {
            Bundle bundle = new Bundle();
            bundle.putString("goods_price", mPrice.getText().toString());
            bundle.putString("identify", identify);
            UIUtils.openActivityForResult(mContext, FillOrderActivity.class, bundle);
        }
    }

    @Event(R.id.cartCheckAll)
    private void onCheckAll(View view) {
        // The checkbox has already toggled when the click arrives, so isChecked gives the new
        // state to apply to every item.
        mShopCartAdapter.onSelectAll(mCheckAll.isChecked());
    }

    /**
     * 重置界面数据
     */
    private void reset() {
        mShopCartAdapter.resetState();

        mCheckAll.setChecked(false);
        mPrice.setText(ResUtils.string(R.string.des_zero_point_zero));
    }

    /**
     * 购物车列表页面商品点击选中反选  全部选中判断
     */
    @Override
    public void checkBoxStateChange(boolean checkAll) {
        mCheckAll.setChecked(checkAll);
    }

    /**
     * 计算总价，更改ui.
     */
    @Override
    public void changeTotalPrice(BigDecimal totalPrice) {
        // This text is what onConfirm later sends as goods_price.
        mPrice.setText(totalPrice.toString());
    }

    @Override
    public void showNormalCheckedGoodsList(List<GoodsCart> goods) {
        // Replaces the static list with the one passed in, so delete and checkout afterwards read
        // this latest selection.
        mCheckedData = goods;
    }

    /**
     * 购物车列表返回，更新界面
     */
    @Override
    public void onCartList(List<GoodsCartShow> goods) {
        hideLoading();
        // Cleared first, so an empty or failed load leaves nothing checked for delete or checkout.
        mCheckedData.clear();
        // Returns before the isRefresh block, so isRefresh stays true and the next non-empty
        // result still clears the lists.
        if (goods == null || goods.isEmpty()) {
            showEmptyView();
            return;
        }
        if (isRefresh) {
            isRefresh = false;
            mHeadData.clear();
            mChildData.clear();
            mShopCartAdapter.notifyDataSetChanged();
            reset();// 重置界面数据
        }

        // Results are appended, which is why the isRefresh clear above is needed to stop a reload
        // from duplicating groups.
        helper.fixShopCartData(goods);
        mHeadData.addAll(helper.getHeadData());
        mChildData.addAll(helper.getChildData());

        // Marks every item checked; onSelectAll(true) at the end then applies the same state
        // through the adapter.
        for (GoodsCartShow goodsCartShow : mHeadData) {
            for (GoodsCart goodsCart : goodsCartShow.getGoodsCarts()) {
                goodsCart.setCheck(true);
            }
        }
        mShopCartAdapter.notifyDataSetChanged();
        mShopCartAdapter.reCalculateGoodsCount();

        // Runs after notifyDataSetChanged so that every group index exists when it is expanded.
        for (int i = 0; i < mHeadData.size(); i++) {
            mView.expandGroup(i);
        }

        showCartView();
        mCheckAll.setChecked(true);
        mShopCartAdapter.onSelectAll(mCheckAll.isChecked());
    }

    @Override
    public void onCartListErr(String msg) {
        hideLoading();
        showEmptyView();
    }

    /**
     * 删除提示确定
     */
    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        showLoading();
        // The side-slip path needs mGoodsCart; without it a failure message is shown and loading
        // is hidden, since no request will answer.
        if (is_side_slip_delete) {
            if (mGoodsCart != null)
                new DeleteCartListPresenter(this).GET(getClass(), String.valueOf(mGoodsCart.getId()), true);
            else {
                ShowInfo("删除失败!");
                hideLoading();
            }
        } else {
            // Builds a comma-separated id list, e.g. ids 12, 15 and 20 give "12,15,20"; the
            // separator is skipped after the last index, so there is no trailing comma.
            int size = mCheckedData.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(String.valueOf(mCheckedData.get(i).getId()));
                if (i != size - 1) sb.append(",");
            }
            new DeleteCartListPresenter(this).GET(getClass(), sb.toString(), true);
        }
    }

    @Override
    public void onResult(String tag, String msg, boolean isSuccess) {
        // Success reloads the whole cart through refreshCart, which also resets selection and
        // price; failure only shows the message.
        hideLoading();
        if (isSuccess) refreshCart();
        else ShowInfo(msg);
    }

    /**
     * 检查是否存在库存不足的商品
     */
    private boolean preparePay() {
        // Returns false at the first checked item whose count is 0, after showing the stock
        // message; an empty list returns true, but onConfirm already rejects that case.
        for (int i = 0; i < mCheckedData.size(); i++) {
            GoodsCart cart = mCheckedData.get(i);
            if (cart.getGoodsCount() == 0) {
                return returnNoMoreTip();
            }
        }
        return true;
    }

    private boolean returnNoMoreTip() {
        ShowInfo("存在库存不足商品");
        return false;
    }

    /**
     * Builds a new request object carrying only id, goods id, sku and the new count, with check
     * set to null, so the shown item is left unchanged until a refresh reloads it.
     */
    private GoodsCart updateVo(GoodsCart vo, int num) {
        GoodsCart updateVo = new GoodsCart();
        updateVo.setId(vo.getId());
        updateVo.setGoodsId(vo.getGoodsId());
        updateVo.setGoodsCount(num);
        updateVo.setGoodsSku(vo.getGoodsSku());
        updateVo.setCheck(null);
        return updateVo;
    }

    @Override
    public void onCartAdd(GoodsCart cartAddVo) {
        // Asks for one more than the current count, e.g. 3 sends 4.
        GoodsCart updateVo = updateVo(cartAddVo, cartAddVo.getGoodsCount() + 1);
        new CartUpdatePresenter(this).POST(getClass(), updateVo, true);
    }

    @Override
    public void onCartSub(GoodsCart cartAddVo) {
        Integer goodsNumber = cartAddVo.getGoodsCount();
        // Decrease stops at 1: a count of 3 sends 2, while a count of 1 sends nothing, so removal
        // must go through delete.
        if (goodsNumber > 1) {
            GoodsCart updateVo = updateVo(cartAddVo, goodsNumber - 1);
            new CartUpdatePresenter(this).POST(getClass(), updateVo, true);
        }
    }

    @Override
    public void onDeleteGoods(GoodsCart cartAddVo) {
        if (!TextUtils.isEmpty(identify)) {
            long userId = UserCache.getUserId();
            if (userId != cartAddVo.getUserId()) {
                ShowInfo("只能删除自己加入的商品");
                return;
            }
        }
        // Stores the item and sets the flag so that onConfirmClick deletes only this id; in
        // group-cart mode another user's item is refused before any dialog.
        mGoodsCart = cartAddVo;
        is_side_slip_delete = true;
        // 点击删除弹窗
        DialogUtils dialogUtils = new DialogUtils(getActivity());
        dialogUtils.createDialog("删除商品", "确认删除商品？");
        dialogUtils.setOnConfirmClickListener(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
