/*
 * Supplies ListView rows for RefundReason entries, each using the only_tv layout and showing the
 * reason name. A recycled convertView is reused, and a new view is inflated only when none is
 * given.
 */
package com.brinomex.mall.refund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;

import java.util.List;

public class ReasonAdapter extends BaseBaseAdapter<RefundReason> {


    public ReasonAdapter(Context context, List<RefundReason> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.only_tv, parent, false);
        }
        TextView txt = SuperViewHolder.get(convertView, R.id.only_tv);
        // Only the name is shown; no other RefundReason field appears in the row.
        txt.setText(mData.get(position).getName());
        return convertView;
    }
}
