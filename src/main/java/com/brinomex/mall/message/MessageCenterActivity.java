/*
 * Message center with two lists, user messages and system notices, loaded through
 * MessageListPresenter into one shared adapter. mApi records which list is showing so late replies
 * can be dropped, and mOperating records the row that a read or delete request is for. Results
 * come back through onResult keyed by api; the row is then updated, and the notice count is
 * refetched after notice actions.
 */
package com.brinomex.mall.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.RecyclerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：“我的消息”与“系统通知”（标签上显示未读条数），点开一条记为已读，系统通知可删除
 */
public class MessageCenterActivity extends BaseActivity implements IMessageView, IOkBaseView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @ViewInject(R.id.msg_tab_user)
    private TextView mTabUser;
    @ViewInject(R.id.msg_tab_notice)
    private TextView mTabNotice;
    @ViewInject(R.id.msg_list)
    private RecyclerView mList;

    private MessageAdapter mAdapter;
    private String mApi;                    //当前显示的列表
    /**
     * Holds the row of the latest operate call; onResult applies the outcome to this row.
     */
    private UserMessage mOperating;         //正在记为已读或删除的一条

    @Override
    public int onLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("消息中心");
        hideCartIcon();
        mAdapter = new MessageAdapter(new ArrayList<UserMessage>());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEmptyView(View.inflate(this, R.layout.page_empty, null));
        mList.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearRecycler(this, mList, mAdapter);
        // Starts on the user message list; the notice count is fetched here and again after notice
        // actions.
        showList(Constants.API.MESSAGE_LIST);
        new NoticeCountPresenter(this).GET(getClass(), "", false);
    }

    @Event({R.id.msg_tab_user, R.id.msg_tab_notice})
    private void onTab(View v) {
        showList(v.getId() == R.id.msg_tab_user ? Constants.API.MESSAGE_LIST : Constants.API.MESSAGE_WATHC);
    }

    private void showList(String api) {
        // Set before the request, so onMessageList can compare the reply's api with the list now
        // on screen.
        mApi = api;
        boolean user = Constants.API.MESSAGE_LIST.equals(api);
        mTabUser.setTextColor(ResUtils.color(user ? R.color.app_style_main_color : R.color.app_text_mirror_color));
        mTabNotice.setTextColor(ResUtils.color(user ? R.color.app_text_mirror_color : R.color.app_style_main_color));
        new MessageListPresenter(api, this).GET(getClass(), "", false);
    }

    @Override
    public void onMessageList(String api, List<UserMessage> messages) {
        // 切换标签后才到的旧列表不显示
        if (!api.equals(mApi)) return;
        // Notice mode is set before the new data, so rows bind with the right delete visibility.
        mAdapter.setNotice(Constants.API.MESSAGE_WATHC.equals(api));
        mAdapter.setNewData(messages);
    }

    @Override
    public void onNoticeCount(int count) {
        // For example, 3 unread gives "系统通知(3)", and 0 gives the plain label.
        mTabNotice.setText(count > 0 ? "系统通知(" + count + ")" : "系统通知");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserMessage message = mAdapter.getItem(position);
        // Read items need no request; unread ones use the read endpoint that matches the list
        // shown.
        if (!message.getIsRead()) {
            boolean user = Constants.API.MESSAGE_LIST.equals(mApi);
            operate(message, user ? Constants.API.READ_MESSAGE : Constants.API.MESSAGE_CHECK_INFORM);
        }
    }

    /**
     * 删除系统通知，先确认
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come only from the delete button, which shows only in notice mode, so this
        // always deletes a notice.
        final UserMessage message = mAdapter.getItem(position);
        DialogUtils dialog = new DialogUtils(this);
        dialog.createDialog("删除通知", "确定删除这条通知？");
        dialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialogInterface, int which) {
                operate(message, Constants.API.MESSAGE_DELETE_INFORM);
            }
        });
    }

    private void operate(UserMessage message, String api) {
        mOperating = message;
        new MessageOperatePresenter(api, this).GET(getClass(), String.valueOf(message.getId()), false);
    }

    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        if (!isOk) {
            ShowInfo(msg);
            return;
        }
        if (Constants.API.MESSAGE_DELETE_INFORM.equals(tag)) {
            ShowInfo(msg);
            // Removes the row at the stored item's position. indexOf matches by equals, which
            // UserMessage does not override, so the same instance is needed.
            mAdapter.remove(mAdapter.getData().indexOf(mOperating));
        } else {
            // Any other successful tag is a read action, so the row is marked read locally and
            // redrawn without a reload.
            mOperating.setIsRead(true);
            mAdapter.notifyDataSetChanged();
        }
        // Reading a user message leaves the notice count unchanged, so only notice reads and
        // deletes refetch it.
        if (!Constants.API.READ_MESSAGE.equals(tag)) {
            new NoticeCountPresenter(this).GET(getClass(), "", false);
        }
    }
}
