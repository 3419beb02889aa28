/*
 * Binds each UserAddress to an address row and sends the row's edit, delete and default controls
 * to an IAddressOperate callback. While binding, each control gets its row position as its tag.
 * onClick reads that tag back and picks the callback by view id, so the host receives only an
 * index into its own list.
 */
package com.brinomex.mall.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.UserAddress;

import java.util.List;

public class AddressListAdapter extends BaseBaseAdapter<UserAddress> implements View.OnClickListener {

    /**
     * Receives every row action; AddressActivity passes itself here.
     */
    private IAddressOperate iAddressOperate;

    public AddressListAdapter(Context context, List<UserAddress> datas, IAddressOperate addressOperate) {
        super(context, datas);
        iAddressOperate = addressOperate;
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, so every field below is set again on each
        // bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_address_info, null);
        }
        TextView tvTrueName = SuperViewHolder.get(convertView, R.id.addressTrueName);
        TextView tvPhone = SuperViewHolder.get(convertView, R.id.addressPhone);
        TextView tvAddress = SuperViewHolder.get(convertView, R.id.addressDetail);
        TextView tvEdit = SuperViewHolder.get(convertView, R.id.addressEdit);
        TextView tvDelete = SuperViewHolder.get(convertView, R.id.addressDelete);
        CheckBox cb = SuperViewHolder.get(convertView, R.id.addressDefault);
        //初始化数据
        UserAddress vo = mData.get(position);
        tvTrueName.setText(vo.getUserName());
        tvPhone.setText(vo.getPhone());
        // The area info and the street address are joined with no separator.
        tvAddress.setText(vo.getAreaInfo() + vo.getAddress());
        cb.setChecked(vo.getIsChecked());
        boolean enable = true;
        int strRes = R.string.des_set_default;
        // The default row shows a checked, disabled box with the default label, so it can't be
        // clicked again. Other rows show an enabled box that offers to set the default.
        if (vo.getIsChecked()) {
            enable = false;
            strRes = R.string.des_default_address;
        }
        cb.setEnabled(enable);
        cb.setText(ResUtils.string(strRes));
        //处理个点击事件
        cb.setTag(position);
        cb.setOnClickListener(this);
        tvDelete.setTag(position);
        tvEdit.setTag(position);
        tvDelete.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in initConvertView; only the three tagged controls
        // get this listener.
        int mPosition = (int) v.getTag();
        switch (v.getId()) {
            case R.id.addressDefault:
                iAddressOperate.onSetDefault(mPosition);
                break;
            case R.id.addressDelete:
                iAddressOperate.onAddressDelete(mPosition);
                break;
            case R.id.addressEdit:
                iAddressOperate.onAddressEdit(mPosition);
                break;
        }
    }

    /**
     * Implemented by the screen that owns the list; each method receives the adapter position of
     * the clicked row.
     */
    public interface IAddressOperate {
        void onAddressDelete(int position);

        void onAddressEdit(int position);

        void onSetDefault(int position);
    }
}
