/*
 * Renders each ServiceCuisine as one line of text: the name, the total price in 元 and, when
 * ReleaseUtils supplies a ChefConfig, a service fee. Each row's delete button reports the row
 * position to an IServiceCuisineOperate supplied by the caller, which is responsible for removing
 * the item.
 */
package com.brinomex.family.cuisine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinomex.family.cuisine.chef.config.ChefConfig;
import com.brinomex.family.cuisine.service.release.ReleaseUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.utils.BigDecimalUtils;

import java.util.List;

public class ServiceCuisineAdapter extends BaseBaseAdapter<ServiceCuisine> {

    /**
     * The receiver of delete clicks. The adapter never changes its own list.
     */
    private IServiceCuisineOperate iServiceCuisineOperate;

    public ServiceCuisineAdapter(Context context, List<ServiceCuisine> data, IServiceCuisineOperate iServiceCuisineOperate) {
        super(context, data);
        this.iServiceCuisineOperate = iServiceCuisineOperate;
    }

    @Override
    protected View initConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_dishes, parent, false);
        }
        TextView mDishes_name = SuperViewHolder.get(convertView, R.id.dishes_name);
        TextView mDishes_del = SuperViewHolder.get(convertView, R.id.dishes_del);
        ServiceCuisine item = getItem(position);
        String des = item.getName() + " / "  + item.getTotalPrice().toString() + "元";
        ChefConfig chefConfig = ReleaseUtils.getInstance().getChefConfig();
        if (chefConfig != null) {
            // The fee is the product of the guide price and the cuisine method price. For example,
            // a guide price of 2 and a method price of 50 append " 服务费" followed by the product
            // 100.
            des = des + " 服务费" + BigDecimalUtils.multiply(chefConfig.getGuidePrice(), item.getCuisineMethod().getPrice());
        }
        mDishes_name.setText(des);
        // The listener is replaced on every bind, so a recycled row always reports the position it
        // currently shows.
        mDishes_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iServiceCuisineOperate.onCuisineDel(position);
            }
        });
        return convertView;
    }

    /**
     * 菜品操作
     */
    public interface IServiceCuisineOperate {
        /**
         * Receives the adapter position of the row whose delete view was tapped.
         */
        void onCuisineDel(int position);
    }
}
