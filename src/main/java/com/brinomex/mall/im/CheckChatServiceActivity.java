/*
 * Shows the online service staff of one store and opens a one-to-one chat with the one that is
 * tapped. The store id comes from the "store_id" intent extra, or -1 if it is absent, and is sent
 * as a string through StoreServicePresenter. Its list callback numbers the entries and appends
 * them to the adapter's list. A tap stores the entry's service id in identify, then either opens
 * the chat at once or first asks the IM helper to add that id as a friend. In that case
 * onFriendOperateResult opens the chat after a successful add.
 */
package com.brinomex.mall.im;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import tencent.im.sdk.TIMHelper;
import tencent.im.sdk.interfaces.IFriendOperate;

/**
 * 查看在线客服 列表
 */
public class CheckChatServiceActivity extends BaseActivity implements StoreServicePresenter.IServiceListView, BaseQuickAdapter.OnItemClickListener
        , IFriendOperate {
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built over this same list, so appending here and then notifying the adapter
     * is what updates the screen.
     */
    List<StoreService> mData;
    StoreServiceAdapter mAdapter;
    /**
     * Service id of the last tapped entry; it is kept in a field because the friend-add result
     * arrives later, in a callback that carries no id.
     */
    String identify;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_online_service);
        initRecycler();
        request(getIntent().getLongExtra("store_id", -1));
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new StoreServiceAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 请求
     */
    private void request(long id) {
        showLoading();
        new StoreServicePresenter(this).GET(this.getClass(), String.valueOf(id), true);
    }

    @Override
    public void onServiceList(List<StoreService> data) {
        hideLoading();
        // Display names come from the position, not from the server: the entry at index 0 becomes
        // "1号客服" and the one at index 1 becomes "2号客服".
        for (int i = 0; i < data.size(); i++) {
            StoreService storeService = data.get(i);
            storeService.setName(i + 1 + "号客服");
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onServiceListFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StoreService item = (StoreService) adapter.getItem(position);
        if (item != null) {
            identify = item.getServiceId();
            openChat();
        }

    }

    /**
     * 打开聊天界面
     */
    private void openChat() {
        TIMHelper timHelper = TIMHelper.getInstance();
        if (timHelper.isFriend(identify)) {
            timHelper.openC2CChat(this, identify, 1);
        } else
        {
            showLoading();
            timHelper.addFriend(this, identify, "");
        }
    }

    /**
     * Only a successful add opens the chat; on failure the loading view is cleared and nothing
     * else happens.
     */
    @Override
    public void onFriendOperateResult(boolean isSuccess, String tag, String msg) {
        hideLoading();
        if (isSuccess) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            TIMHelper.getInstance().openC2CChat(this, identify, 1);
        }
    }
}
