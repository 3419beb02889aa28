/*
 * Binds ingredient chips in a drag flow layout. An item flagged by getAddBtn shows only an add
 * icon, whose click reports the adapter's type to the IAddMaterial callback. Any other item shows
 * its name and, when one is present, its price prefixed with "￥". onBindData stores the item as
 * the view's tag and getData reads it back, so a view must be bound before getData is called on
 * it.
 */
package com.brinomex.family.cuisine.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heaven7.android.dragflowlayout.DragAdapter;
import com.brinomex.family.cuisine.CuisineMaterial;
import com.brinomex.mall.R;

public class CuisineMaterialAdapter extends DragAdapter<CuisineMaterial> {
    private IAddMaterial iAddMaterial;
    /**
     * Returned unchanged with every add click.
     */
    private int           type;

    public CuisineMaterialAdapter(IAddMaterial iAddMaterial, int type) {
        this.iAddMaterial = iAddMaterial;
        this.type         = type;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_service_cuisine;
    }

    @Override
    public void onBindData(View itemView, int dragState, CuisineMaterial data) {
        itemView.setTag(data);
        // Each branch sets the visibility of both the add icon and the info layout, so a view
        // bound earlier as the other kind still displays correctly.
        if (data.getAddBtn()) {
            itemView.findViewById(R.id.info_layout).setVisibility(View.GONE);
            ImageView addView = itemView.findViewById(R.id.ic_add);
            addView.setVisibility(View.VISIBLE);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iAddMaterial.onAddMaterialClick(type);
                }
            });
        } else {
            itemView.findViewById(R.id.ic_add).setVisibility(View.GONE);
            itemView.findViewById(R.id.info_layout).setVisibility(View.VISIBLE);
            TextView name  = itemView.findViewById(R.id.name);
            TextView price = itemView.findViewById(R.id.price);
            // A null or empty price hides the price view instead of showing a bare "￥".
            if (TextUtils.isEmpty(data.getPrice())) {
                price.setVisibility(View.GONE);
            } else {
                price.setVisibility(View.VISIBLE);
                price.setText("￥" + data.getPrice());
            }
            name.setText(data.getName());
        }
    }

    @NonNull
    @Override
    public CuisineMaterial getData(View itemView) {
        return (CuisineMaterial) itemView.getTag();
    }

    public interface IAddMaterial {
        public void onAddMaterialClick(int type);
    }
}
