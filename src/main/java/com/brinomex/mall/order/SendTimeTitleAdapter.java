/*
 * Binds each delivery day bean to a title row: the nullable is_select flag sets the selected state
 * (null counts as unselected), and getDays picks the label.
 */
package com.brinomex.mall.order;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

public class SendTimeTitleAdapter extends BaseQuickAdapter<SendTimeBean, BaseViewHolder> {
    public SendTimeTitleAdapter(@Nullable List<SendTimeBean> data) {
        super(R.layout.item_send_time_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendTimeBean item) {
        TextView title = helper.getView(R.id.tv_title);
        if (item.getIs_select()!=null&&item.getIs_select()) {
            title.setSelected(true);
        } else {
            title.setSelected(false);
        }
        // Days 0, 1 and 2 get their own labels; any other value reuses the day-0 label, e.g. 5
        // shows the same text as 0.
        switch (item.getDays()) {
            case 0:
                title.setText("今天");
                break;
            case 1:
                title.setText("明天");
                break;
            case 2:
                title.setText("后天");
                break;
            default:
                title.setText("今天");
                break;
        }
    }
}
