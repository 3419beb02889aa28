/*
 * Holds the selection state for buying one goods item, namely the chosen sku and the quantity, and
 * builds a bottom popup for changing them. dealWithSku must run first, because the stock checks,
 * the popup and the price all read goods. showPopView builds the popup and binds popPrice and
 * popCount, which showPrice and showCount then update. The +/- buttons go through
 * addPayNumberOperate and subPayNumberOperate, and the radio group replaces checkSku. The confirm
 * button runs checkStock before calling SkuListener.onConfirmAdd, and every refusal is reported
 * through onSkuMsg.
 */
package com.brinomex.mall.goods.sku;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsSku;
import com.brinomex.mall.view.BasePopupWindow;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品规格与购买数量：规格弹窗（选规格、改数量、确认）。
 * 购买数量限定在 1..库存（无库存时为0）；商品有规格时须选定一个规格才能加入购物车或购买。
 */
public class SkuHelper {

    /**
     * Receives the confirm event and every refusal message.
     */
    private final SkuListener listener;
    private Goods goods;
    private GoodsSku checkSku;      //选中的规格
    private int buyCount;           //购买数量
    /**
     * Only one popup is kept; showPopView dismisses the previous one before creating a new one.
     */
    private BasePopupWindow pop;
    /**
     * popPrice and popCount stay null until the first showPopView call; each later call replaces
     * them with that popup's new views.
     */
    private TextView popPrice;
    private TextView popCount;

    public SkuHelper(SkuListener listener) {
        this.listener = listener;
    }

    /**
     * 读入商品：只有一个规格时默认选中它；有库存时购买数量为1，否则为0。
     */
    public void dealWithSku(Goods goods) {
        this.goods = goods;
        List<GoodsSku> skus = goods.getGoodsSku();
        // Example: a goods item with one sku has it preselected. With three skus this is null and
        // the user must choose. With no skus or a null list it is null and no choice is needed.
        checkSku = skus != null && skus.size() == 1 ? skus.get(0) : null;
        // Example: stock 5 gives a count of 1, and stock 0 gives 0, which checkStock refuses
        // anyway.
        buyCount = goods.getGoodsStock() > 0 ? 1 : 0;
    }

    public int getBuyCount() {
        return buyCount;
    }

    /**
     * 选中的规格；商品没有规格或还没选时为null
     */
    public GoodsSku getCheckSku() {
        return checkSku;
    }

    /**
     * 数量加一，不超过库存
     */
    public boolean addPayNumberOperate() {
        // Example: with stock 3 and a count of 3, the call is refused with a message and the count
        // stays 3. false tells the caller nothing changed.
        if (buyCount >= goods.getGoodsStock()) {
            listener.onSkuMsg("库存不足");
            return false;
        }
        buyCount++;
        showCount();
        return true;
    }

    /**
     * 数量减一，最少1件
     */
    public boolean subPayNumberOperate() {
        // A count of 0 from an out-of-stock item is also refused here, so the count never goes
        // negative.
        if (buyCount <= 1) {
            listener.onSkuMsg("最少购买1件");
            return false;
        }
        buyCount--;
        showCount();
        return true;
    }

    /**
     * 能否加入购物车：有库存，且有规格的商品已选定规格
     */
    public boolean checkStock() {
        // Stock is checked before the sku, so a sold-out item reports sold out even when no sku is
        // chosen.
        if (goods.getGoodsStock() < 1) {
            listener.onSkuMsg("商品已售罄");
            return false;
        }
        List<GoodsSku> skus = goods.getGoodsSku();
        // A null or empty sku list means no choice is required.
        if (skus != null && !skus.isEmpty() && checkSku == null) {
            listener.onSkuMsg("请选择商品规格");
            return false;
        }
        return true;
    }

    /**
     * 从底部弹出规格弹窗：价格、库存、规格选项、数量和确认按钮（加入购物车或立即购买）
     */
    public void showPopView(Activity activity, View parent, boolean addToCart) {
        // The popup content is rebuilt in code on every call, so earlier popups' views are no
        // longer updated once the fields point at the new ones.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = UIUtils.dp2Px(16);
        root.setPadding(pad, pad, pad, pad);

        TextView name = new TextView(activity);
        name.setText(goods.getGoodsName());
        root.addView(name);
        popPrice = new TextView(activity);
        popPrice.setTextColor(Color.RED);
        root.addView(popPrice);
        TextView stock = new TextView(activity);
        stock.setText("库存 " + goods.getGoodsStock());
        root.addView(stock);
        // Must come after popPrice is created, because showPrice writes into it.
        showPrice();

        List<GoodsSku> skus = goods.getGoodsSku();
        if (skus != null && !skus.isEmpty()) {
            TextView label = new TextView(activity);
            label.setText("规格");
            root.addView(label);
            RadioGroup group = new RadioGroup(activity);
            group.setOrientation(RadioGroup.HORIZONTAL);
            for (GoodsSku sku : skus) {
                RadioButton button = new RadioButton(activity);
                // The generated id lets group.check and the checkedId lookup find each button,
                // while the tag carries its sku.
                button.setId(View.generateViewId());
                button.setText(sku.getSkuInfo());
                button.setTag(sku);
                group.addView(button);
                // The comparison is by identity. Because checkSku survives between popups, a
                // previously chosen or preselected sku appears checked again, and since the
                // listener is attached afterwards, this preselection does not trigger it.
                if (sku == checkSku) group.check(button.getId());
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The sku is read back from the checked button's tag, and the price line
                    // updates immediately.
                    checkSku = (GoodsSku) group.findViewById(checkedId).getTag();
                    showPrice();
                }
            });
            root.addView(group);
        }

        LinearLayout countRow = new LinearLayout(activity);
        countRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView countLabel = new TextView(activity);
        countLabel.setText("数量");
        countRow.addView(countLabel);
        Button sub = new Button(activity);
        sub.setText("-");
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subPayNumberOperate();
            }
        });
        countRow.addView(sub);
        popCount = new TextView(activity);
        popCount.setGravity(Gravity.CENTER);
        popCount.setPadding(pad, 0, pad, 0);
        countRow.addView(popCount);
        Button add = new Button(activity);
        add.setText("+");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPayNumberOperate();
            }
        });
        countRow.addView(add);
        root.addView(countRow);
        // Writes the current count into the newly created popCount.
        showCount();

        Button confirm = new Button(activity);
        confirm.setText(addToCart ? "加入购物车" : "立即购买");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On refusal, checkStock posts its message and the popup stays open.
                if (checkStock()) {
                    listener.onConfirmAdd();
                }
            }
        });
        root.addView(confirm);

        // Dismisses any popup still showing so that two popups never stack.
        hidePopView();
        pop = new BasePopupWindow(activity, true);
        pop.setContentView(root);
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void hidePopView() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * 选中规格的价格，未选时为商品售价
     */
    private void showPrice() {
        // Example: a chosen sku priced 12.50 shows "¥12.50"; with no sku chosen, the goods sale
        // price is shown.
        BigDecimal price = checkSku != null ? checkSku.getSkuPrice() : goods.getSalePrice();
        popPrice.setText("¥" + price);
    }

    /**
     * The null guard matters because the quantity methods can be called before any popup exists.
     */
    private void showCount() {
        if (popCount != null) {
            popCount.setText(String.valueOf(buyCount));
        }
    }

    /**
     * 弹窗确认与提示的回调
     */
    public interface SkuListener {
        /**
         * 确认加入购物车（或购买），规格与数量已通过检查
         */
        void onConfirmAdd();

        /**
         * Receives the refusal texts: sold out, choose a sku, stock too low and minimum one item.
         */
        void onSkuMsg(String msg);
    }
}
