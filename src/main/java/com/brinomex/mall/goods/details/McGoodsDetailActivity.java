/*
 * Shows one product's detail screen. The goods either arrive serialized in the launching intent or
 * are fetched by id through GetGoodsDetailPresenter; both paths then run initSku, initShareGoods
 * and initDragView in that order. initDragView stacks an info fragment above a photo fragment
 * inside a DragLayout, and the detail photos load only when the user drags to the lower page.
 * Add-to-cart and buy-now go through SkuHelper's popup, whose confirm callback reaches addToCart.
 * The shared flag actionAddToCart then decides whether a successful add only refreshes the cart
 * badge or also opens the order form with a cart snapshot built beforehand.
 */
package com.brinomex.mall.goods.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.utils.SPUtils;
import com.android.common.utils.ScreenUtil;
import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.badge.BadgeView;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.GoodsSku;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.carmerliv.MonitorActivity;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.cart.GetCartCountPresenter;
import com.brinomex.mall.cart.ShopCartActivity;
import com.brinomex.mall.evaluate.EvaluateListActivity;
import com.brinomex.mall.favorite.ChangeGoodsFavoritePresenter;
import com.brinomex.mall.goods.sku.SkuHelper;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.order.FillOrderActivity;
import com.brinomex.mall.utils.GoodsPhotoSplit;
import com.brinomex.mall.utils.ShareSDKUtils;
import com.brinomex.mall.utils.StringUtil;
import com.brinomex.mall.view.EditIPDialog;
import com.brinomex.mall.view.drag.DragLayout;

import java.math.BigDecimal;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tencent.im.sdk.ui.ChatActivity;

/**
 * 商品详情
 */
public class McGoodsDetailActivity extends BaseActivity implements GetGoodsDetailPresenter.IGoodsDetailView,
        AddGoodsToCartPresenter.IAddGoodsToCartView, SkuHelper.SkuListener, IOkBaseView, GetCartCountPresenter.ICartCountView {
    @ViewInject(R.id.detailRoot)
    private RelativeLayout detailRoot;
    @ViewInject(R.id.goods_detail_number)
    private TextView mGoodsNumber;
    @ViewInject(R.id.goods_detail_groupon_now)
    private TextView mGrouponNow;
    @ViewInject(R.id.goods_detail_favorite)
    private TextView mFavorite;
    @ViewInject(R.id.goods_detail_go_shop_cart)
    private TextView mCart;
    @ViewInject(R.id.dragLayout)
    private DragLayout mDragLayout;
    @ViewInject(R.id.drag_goods_photo_show)
    private FrameLayout drag_goods_photo_show;
    @ViewInject(R.id.goods_detail_bottom)
    private LinearLayout mGoodsDetail;
    @ViewInject(R.id.goods_detail_groupon)
    private LinearLayout mGroupon;

    @ViewInject(R.id.tv_direct_supply_look)
    private TextView mTv_direct_supply_look;

    /**
     * True for add-to-cart and the group/flash button, false for buy-now; addToCart and
     * onAddGoodsToCartSuccess both read it, so it must be set before the popup is shown.
     */
    private boolean actionAddToCart = true;
    private Goods mGoods;
    private GoodsCart mBuyNowCart;//直接购买的商品

    private McGoodsPhotoShowFragment mPhotoShowF;
    /**
     * Set only when goods are fetched by id; for promotion types other than 0 it, not mGoods' id,
     * goes into the cart request.
     */
    private long goodsId;

    /**
     * When non-empty, the cart button opens the chat screen instead of the cart, the cart count is
     * not fetched, and the value is sent as the cart user group.
     */
    private String identify;

    private SkuHelper helper;
    /**
     * Starts at 1 when the SKU helper reports a nonzero buy count, else 0, then follows the
     * quantity buttons.
     */
    private int count;
    /**
     * Read from the intent only in the fetch-by-id path, so goods passed in directly always keep
     * type 0.
     */
    private int promotionType;
    /**
     * True only when goods came in the intent, which makes initDragView defer filling the info
     * fragment.
     */
    private boolean isFragmentCreated;

    @Override
    public int onLayoutId() {
        return R.layout.activity_mc_goods_detail;
    }

    @Event(R.id.iv_back)
    private void onBack(View v) {
        onBaseClosePage();
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("商品详情");

        // A serialized Goods takes priority; the id, promotion type and identify extras are read
        // only when it is absent.
        mGoods = (Goods) getIntent().getSerializableExtra("goods");
        if (mGoods == null) {
            goodsId = getIntent().getLongExtra("goods_id", -1);
            promotionType = getIntent().getIntExtra("promotion_type", 0);//获取活动的类型
            identify = getIntent().getStringExtra("identify");
            // With no usable id nothing is requested and the method returns before the bottom-bar
            // switch, leaving the bars as the layout defines them.
            if (goodsId == -1) {
                ShowInfo(R.string.promote_get_goods_detail_fail);
                return;
            }
            requestGoodsInfo(goodsId);
            refreshCartCount();
        } else {
            // Goods are already present here, so the cart count is not refreshed on this path.
            isFragmentCreated = true;
            initSku();
            initShareGoods();
            initDragView(mGoods);
            mFavorite.setActivated(mGoods.getCollect());
        }
        // Type 0 or any unknown type shows the normal bottom bar; 1 and 2 show the single group
        // bar and differ only in its button label.
        switch (promotionType) {
            case 0:
                mGoodsDetail.setVisibility(View.VISIBLE);
                mGroupon.setVisibility(View.GONE);
                break;
            case 1:
                mGoodsDetail.setVisibility(View.GONE);
                mGroupon.setVisibility(View.VISIBLE);
                mGrouponNow.setText(getResources().getString(R.string.groupon_add_now));
                break;
            case 2:
                mGoodsDetail.setVisibility(View.GONE);
                mGroupon.setVisibility(View.VISIBLE);
                mGrouponNow.setText(getResources().getString(R.string.second_kill_now));
                break;
            default:
                mGoodsDetail.setVisibility(View.VISIBLE);
                mGroupon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 请求商品详情
     *
     * @param goodsId 商品id
     */
    private void requestGoodsInfo(long goodsId) {
        showLoading();
        // The result arrives in onGoodsDetail or onGoodsDetailErr, each of which hides the loading
        // view.
        new GetGoodsDetailPresenter(this).GET(getClass(), String.valueOf(goodsId), false);
    }

    @Override
    public void onGoodsDetail(Goods data) {
        this.mGoods = data;
        hideLoading();
        initSku();
        initShareGoods();
        initDragView(mGoods);
        mFavorite.setActivated(mGoods.getCollect());
        mDragLayout.computeScroll();
    }

    @Override
    public void onGoodsDetailErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    private void initShareGoods() {
        mRightIv.setImageResource(R.drawable.icon_share_pressed);
        mRightIv.setVisibility(View.GONE);
        mRight.setVisibility(View.INVISIBLE);
        // Shares the goods' id, name, selling points and the first of its comma-separated main
        // photos; it does nothing until mGoods is set.
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoods != null) {
                    ShareSDKUtils.getInstance().shareGoods(McGoodsDetailActivity.this, mGoods.getId(),
                            mGoods.getGoodsName(), mGoods.getSaleSpots(), GoodsPhotoSplit.getFirstPhoto(mGoods.getGoodsMainPhoto()));
                }
            }
        });
    }

    private void initSku() {
        // A new helper is built for each goods load, and this activity is passed as its
        // SkuListener so the popup's confirm reaches onConfirmAdd.
        helper = new SkuHelper(this);
        helper.dealWithSku(mGoods);
        count = helper.getBuyCount() == 0 ? 0 : 1;
    }

    @Override
    public void onConfirmAdd() {
        addToCart();
    }

    @Override
    public void onSkuMsg(String msg) {
        ShowInfo(msg);
    }

    /**
     * 初始化dragview
     *
     * @param goods 商品信息
     */
    public void initDragView(Goods goods) {
        final McGoodsInfoFragment mGoodsInfoF = McGoodsInfoFragment.newInstance();
        mPhotoShowF = McGoodsPhotoShowFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        // executePendingTransactions makes the commit take effect immediately, so both fragments
        // are added before setDragView runs.
        fm.beginTransaction().add(R.id.drag_goods_info, mGoodsInfoF).add(R.id.drag_goods_photo_show, mPhotoShowF).commit();
        fm.executePendingTransactions();
        // On the intent path this runs inside initSuccessView, and setDragView is deferred to the
        // timer's finish about 100 ms later; the fetched path fills it at once.
        if (isFragmentCreated) {
            new CountDownTimer(100, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    setDragView(mGoodsInfoF, goods);
                }
            }.start();
        } else {
            setDragView(mGoodsInfoF, goods);
        }
    }

    private void setDragView(McGoodsInfoFragment mGoodsInfoF, Goods goods) {
        mGoodsInfoF.initView(goods);
        // With no detail photos the info fragment hides its bottom section and no drag listener is
        // set; otherwise the comma-split list is captured by the listener.
        if (TextUtils.isEmpty(goods.getGoodsDetailPhoto())) {
            mGoodsInfoF.setDragBottomScrollView(false);
        } else {
            initDragNext(goods.getGoodsDetailPhoto().split(","));
        }
    }

    /**
     * 初始化触发拖动和滑动监听器
     *
     * @param urls url 数组
     */
    private void initDragNext(final String[] urls) {

        DragLayout.ShowNextPageNotifier nextDragView = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // Runs on every drag down, but the photo fragment builds its page only on the
                // first call.
                mPhotoShowF.initView(urls);
            }

            @Override
            public void onDragPrevious() {

            }
        };
        mDragLayout.setNextPageListener(nextDragView);
    }

    /**
     * 加入购物车
     */
    private void addToCart() {
        // An out-of-stock check ends the method here with no request and no loading view.
        if (helper.checkStock()) {
            GoodsSku checkSku = helper.getCheckSku();
            int count = helper.getBuyCount();
            if (mGoods == null || count <= 0) {
                ShowInfo("加入购物车失败");
                return;
            }
            showLoading();
            GoodsCart vo = new GoodsCart();
            // For promotional goods the cart uses the id the screen was opened with, not the
            // fetched goods' id.
            if (promotionType == 0) {
                vo.setGoodsId(mGoods.getId());
            } else {
                vo.setGoodsId(goodsId);
            }
            vo.setStoreId(mGoods.getSellerStoreId());
            vo.setGoodsCount(count);
            vo.setPromotionType(promotionType);
            if (!TextUtils.isEmpty(identify)) {
                vo.setUserGroup(identify);
            }
            if (checkSku != null) {
                vo.setGoodsSku(checkSku.getSkuInfo());
            }
            // For buy-now the request is flagged as direct, and a local cart item is snapshotted
            // for the order form. Its unit price is the chosen SKU's price, or the goods' sale
            // price when no SKU is chosen.
            if (!actionAddToCart) {
                vo.setDirectBuy(1);
                BigDecimal cartPrice;
                cartPrice = mGoods.getSalePrice();
                mBuyNowCart = new GoodsCart();
                mBuyNowCart.setGoodsPhoto(GoodsPhotoSplit.getFirstPhoto(mGoods.getGoodsMainPhoto()));
                mBuyNowCart.setGoodsName(mGoods.getGoodsName());
                mBuyNowCart.setGoodsCount(count);
                if (checkSku != null) {
                    mBuyNowCart.setGoodsSku(checkSku.getSkuInfo());
                    cartPrice = checkSku.getSkuPrice();
                }
                mBuyNowCart.setPrice(cartPrice);
            }

            // Success lands in onAddGoodsToCartSuccess and failure in addToCartErr.
            new AddGoodsToCartPresenter(this).POST(getClass(), vo, true);
        }
    }

    @Event({R.id.goods_detail_go_shop_cart, R.id.tv_direct_supply_look})
    private void onDetailClick(View v) {
        if (mGoods == null) return;
        switch (v.getId()) {
            case R.id.goods_detail_go_shop_cart:
                // A chat-context identify takes precedence over the login check.
                if (identify != null && !TextUtils.isEmpty(identify)) {
                    UIUtils.openActivity(this, ChatActivity.class, "to_cart", true);
                    return;
                }
                if (!UserCache.getLoginState()) {
                    UIUtils.openActivity(this, LoginActivity.class);
                    return;
                }
                UIUtils.openActivity(this, ShopCartActivity.class);
                break;
            case R.id.tv_direct_supply_look:
                // The "ip" entry in shared preferences decides whether the address dialog is shown
                // first.
                String ip = SPUtils.getString(this, "ip", null);

                if (TextUtils.isEmpty(ip)) {
                    goToLive();
                } else {
                    UIUtils.openActivityForResult(McGoodsDetailActivity.this, MonitorActivity.class);
                }

                break;
        }
    }

    /**
     * Asks for an address; the confirm button opens the monitor screen for a result, and cancel
     * only closes the dialog.
     */
    private void goToLive() {
        EditIPDialog.Builder builder = new EditIPDialog.Builder(McGoodsDetailActivity.this);
        builder.setTitle("设置ip地址");
        builder.setContentView(null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtils.openActivityForResult(McGoodsDetailActivity.this, MonitorActivity.class);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        EditIPDialog dialog = builder.create();
        dialog.show();
    }

    @Event({R.id.goods_detail_evaluate_more})
    private void checkEvaluate(View v) {
        if (mGoods != null)
            UIUtils.openActivity(this, EvaluateListActivity.class, "goods_id", mGoods.getId());
    }


    @Event({R.id.goods_detail_favorite})
    private void addGoodsFavorite(View v) {
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(this, LoginActivity.class);
            return;
        }
        if (mGoods != null) {
            // The outcome comes back through onResult, which flips the local favorite state.
            new ChangeGoodsFavoritePresenter(this).GET(getClass(), String.valueOf(mGoods.getId()), false);
        }
    }

    @Event({R.id.goods_detail_add_number, R.id.goods_detail_reduce_number,
            R.id.goods_detail_groupon_now, R.id.goods_detail_add_to_cart, R.id.goods_detail_buy_now})
    private void onDetailBuyClick(View v) {
        // Every button here, including the quantity ones, sends a logged-out user to login first.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(this, LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.goods_detail_reduce_number:
                // The label changes only when the helper accepts the change, so the limits live in
                // SkuHelper.
                if (helper != null && helper.subPayNumberOperate()) {
                    count = helper.getBuyCount();
                    mGoodsNumber.setText(StringUtil.toString(count));
                }
                break;
            case R.id.goods_detail_add_number:
                if (helper != null && helper.addPayNumberOperate()) {
                    count = helper.getBuyCount();
                    mGoodsNumber.setText(StringUtil.toString(count));
                }
                break;
            // The group/flash button skips the SKU popup and adds to the cart directly in cart
            // mode.
            case R.id.goods_detail_groupon_now:
                if (helper != null) {
                    actionAddToCart = true;
                    onConfirmAdd();
                }
                break;
            case R.id.goods_detail_add_to_cart:
                if (helper != null) {
                    actionAddToCart = true;
                    helper.showPopView(this, detailRoot, actionAddToCart);
                }
                break;
            // Buy-now uses the same popup, but the false flag makes a successful add continue to
            // the order form.
            case R.id.goods_detail_buy_now:
                if (helper != null) {
                    actionAddToCart = false;
                    helper.showPopView(this, detailRoot, actionAddToCart);
                }
                break;

        }
    }

    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        // Every success hides the popup and refreshes the badge; only buy-now goes further.
        hideLoading();
        helper.hidePopView();
        ShowInfo("加入成功");
        refreshCartCount();
        if (!actionAddToCart) {//直接购买
            // cartId must parse as a long; it becomes the snapshot's id for the order form.
            mBuyNowCart.setId(Long.parseLong(cartId));
            Bundle bundle = new Bundle();
            // The total is the unit price times the count, e.g. a price of 12.50 and a count of 3
            // give "37.50", passed as both pay_sum and goods_price.
            String goodsPrice = mBuyNowCart.getPrice().multiply(new BigDecimal(mBuyNowCart.getGoodsCount().intValue())).toString();
            bundle.putString("pay_sum", goodsPrice);
            bundle.putString("goods_price", goodsPrice);
            bundle.putSerializable("buy_now", true);
            bundle.putSerializable("CART", mBuyNowCart);
            UIUtils.openActivity(this, FillOrderActivity.class, bundle);
        }
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        if (rs) {
            mFavorite.setActivated(!mFavorite.isActivated());
        }
    }

    private void refreshCartCount() {
        // Skipped for logged-out users and in the chat context, so the badge is then left
        // unchanged.
        if (UserCache.getLoginState() && TextUtils.isEmpty(identify)) {
            new GetCartCountPresenter(this).GET(getClass(), null, false);
        }
    }

    @Override
    public void onCartCount(String number) {
        // An empty reply removes the badge; otherwise the text is parsed as an integer count.
        if (!TextUtils.isEmpty(number)) {
            setCartBadge(mCart, Integer.parseInt(number));
        } else {
            clearCartBadge();
        }
    }

    private BadgeView cartBadge;

    /**
     * Aims the badge at the cart label's right text edge inside a button taken as one sixth of the
     * screen width. On a 1080 px screen the slot is 180 px; a 60 px label gives (180 − 60) / 2 =
     * 60 px, converted to dp for the right margin.
     */
    private void setCartBadge(TextView targetView, int badgeCount) {
        int marginTop = UIUtils.px2Dp(targetView.getPaddingTop());
        TextPaint textPaint = targetView.getPaint();
        float measureTextWidth = textPaint.measureText(targetView.getText().toString());
        int measuredWidth = ScreenUtil.getInstance(this).getScreenWidth() / 6;
        int diff = (int) ((measuredWidth - measureTextWidth) / 2f);
        int marginRight = UIUtils.px2Dp(diff);
        // Margins are computed only when the badge is first created; later calls just update the
        // count.
        if (cartBadge == null) {
            cartBadge = new BadgeView(this);
            cartBadge.setTargetView(targetView);
            cartBadge.setBadgeMargin(0, marginTop, marginRight, 0);
        }
        cartBadge.setBadgeCount(badgeCount);
    }

    private void clearCartBadge() {
        if (cartBadge != null) {
            cartBadge.remove();
            // Clearing the reference means the next count builds a fresh badge with freshly
            // measured margins.
            cartBadge = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the monitor screen returns result code 4800, the address dialog is shown again.
        if (resultCode == 4800) {
            goToLive();
        }
    }
}
