/*
 * Binds UserMessage rows for the message center. The notice flag decides whether rows show a
 * delete button, and only that button reports child clicks.
 */
package com.brinomex.mall.message;

import com.brinomex.mall.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息一行：标题、时间、内容，未读的带“未读”标记；系统通知带“删除”
 */
public class MessageAdapter extends BaseQuickAdapter<UserMessage, BaseViewHolder> {

    private boolean notice;     //是否系统通知

    public MessageAdapter(List<UserMessage> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessage item) {
        // setGone takes true to show the view, so the unread mark appears only on unread items and
        // delete only in notice mode. Call setNotice before setNewData so new rows bind with the
        // right flag.
        helper.setText(R.id.item_message_title, item.getTitle())
                .setText(R.id.item_message_time, item.getCreateTime())
                .setText(R.id.item_message_content, item.getContent())
                .setGone(R.id.item_message_unread, !item.getIsRead())
                .setGone(R.id.item_message_delete, notice)
                .addOnClickListener(R.id.item_message_delete);
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }
}
