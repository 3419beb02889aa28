/*
 * Shows the user's delivery addresses and lets them add, edit, delete or set a default address. In
 * choose mode it also returns a tapped address to the caller. The list is loaded through
 * AddressListPresenter into showAddressListResult. Row controls in AddressListAdapter call
 * onSetDefault, onAddressEdit and onAddressDelete. Each of those stores the row index in
 * mEditPosition, which onActivityResult and onResult later read to patch mDatas in place, so only
 * one pending operation is tracked at a time. Add and edit go through EditAddressActivity and come
 * back as result codes.
 */
package com.brinomex.mall.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.UserAddress;
import com.brinomex.mall.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddressActivity extends BaseActivity implements AdapterView.OnItemClickListener, AddressListAdapter.IAddressOperate, DialogUtils.OnConfirmListener, IOkBaseView, AddressListPresenter.IAddressListView {

    @ViewInject(R.id.lv_address_info)
    private ListView mLvAddress;
    @ViewInject(R.id.tv_address_des)
    private TextView mTvNoAddressDes;//没有收货地址时候的提示

    /**
     * Read from the launching intent; when true, rows are clickable and a tapped address is handed
     * back to the caller.
     */
    private boolean isChoose = false;
    /**
     * Set by the last list load: true when it came back null or empty. It goes to
     * EditAddressActivity and is echoed back, so after an add it still tells whether the list was
     * empty before the add.
     */
    private boolean isAddressEmpty = false;//收货地址是否为空 初始为false
    /**
     * Backing list shared with mAdapter; it is only changed in place (clear, addAll, set, remove)
     * so the adapter sees every change after notifyDataSetChanged.
     */
    private List<UserAddress> mDatas;
    private AddressListAdapter mAdapter;
    /**
     * Becomes true once an add has returned, which lets showAddressListResult auto-select the new
     * entry.
     */
    private boolean isFinish = false;
    /**
     * Index of the row being edited, deleted or made default; onResult resets it to -1 when it
     * finishes.
     */
    private int mEditPosition;
    /**
     * Address the caller is currently using; on delete it is compared by id so the caller can be
     * told to clear it.
     */
    private UserAddress mCurrentAddress;

    @Override
    public int onLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        /**
         * 是否选择收货地址 前一个页面跳转过来的
         */
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        mCurrentAddress = (UserAddress) getIntent().getSerializableExtra("currentAddress");
        setBaseTitle("收货地址");
        mDatas = new ArrayList<>();
        mAdapter = new AddressListAdapter(this, mDatas, this);
        mLvAddress.setAdapter(mAdapter);
        if (isChoose) {//选择收货地址时才能点条目
            mLvAddress.setOnItemClickListener(this);
        }
        requestAddressList();
    }

    private void requestAddressList() {
        // A new presenter is made for each request; the answer arrives in showAddressListResult or
        // showAddressListFailure.
        new AddressListPresenter(this).GET(this.getClass(), null, true);
    }

    @Event(R.id.btn_add_address_info)
    private void onAdd(View v) {
        //跳转到编辑收货地址页面
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChoose", isChoose);
        // Lets the edit page report back whether the list was empty before this add.
        bundle.putBoolean("is_address_empty", isAddressEmpty);
        UIUtils.openActivityForResult(this, EditAddressActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit result replaces the row at mEditPosition with the returned copy and does not
        // reload; an add result reloads the whole list instead.
        if (resultCode == Constants.ReturnCode.EditAddress) {//编辑
            UserAddress vo = (UserAddress) data.getSerializableExtra("edit_address");
            mDatas.set(mEditPosition, vo);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == Constants.ReturnCode.AddAddress) {
            isAddressEmpty = data.getBooleanExtra("is_address_empty", false);
            isFinish = true;
            requestAddressList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        returnData(position);
    }

    private void returnData(int position) {
        Intent intent = getIntent();
        //收货地址对象传递给前一个页面
        intent.putExtra("choose_address", mDatas.get(position));
        // The same ChooseAddress code is also used when the current address is deleted, so the
        // caller tells the two apart by the extras.
        setResult(Constants.ReturnCode.ChooseAddress, intent);
        finish();
    }

    @Override
    public void showAddressListResult(List<UserAddress> datas) {
        // A null or empty result only sets isAddressEmpty; the rows already shown are left as they
        // are.
        if (datas != null && datas.size() > 0) {
            //每次进入页面，清空收货地址的datas
            if (!mDatas.isEmpty()) {
                mDatas.clear();
            }
            mDatas.addAll(datas);
            mAdapter.notifyDataSetChanged();
            // Example: the list was empty and the user adds one address in choose mode; the reload
            // holds that single address at index 0, so it is returned and the page closes.
            if (isAddressEmpty && isFinish) {
                if (isChoose) {
                    returnData(0);
                }
            }
            isAddressEmpty = false;
        } else {
            isAddressEmpty = true;
        }
    }

    @Override
    public void showAddressListFailure(String error) {
        ShowInfo(error);
        // Closes the loading indicator that was opened for the request.
        hideLoading();
    }

    @Override
    public void onAddressDelete(int position) {
        //弹出确认删除框
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDialog("删除地址", "是否删除该地址");
        dialogUtils.setOnConfirmClickListener(this);
        // Saved for onConfirmClick, which reads it only when the user confirms the dialog.
        mEditPosition = position;
    }

    @Override
    public void onAddressEdit(int position) {
        //跳转到编辑页面 传递当前对象过去
        mEditPosition = position;//记录当前位置，在回调的时候处理
        UIUtils.openActivityForResult(this, EditAddressActivity.class, "edit_address", mDatas.get(position));
    }

    @Override
    public void onSetDefault(int position) {
        mEditPosition = position;
        UserAddress vo = mDatas.get(position);
        // The flag is set before the request is sent; onResult clears it again if the update
        // fails.
        vo.setIsChecked(true);
        new UpdateAddressPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        // The id of the row at mEditPosition is sent as a string; the answer comes back in
        // onResult.
        new DeleteAddressPresenter(this).GET(this.getClass(), String.valueOf(mDatas.get(mEditPosition).getId()), true);
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        if (rs) {
            // Any successful result whose tag is not the update presenter's simple name is handled
            // as a delete.
            if (UpdateAddressPresenter.class.getSimpleName().equals(tag)) {
                // Every default flag is cleared and only the row at mEditPosition is set, so
                // exactly one row stays default.
                for (UserAddress temp : mDatas) {
                    if (temp.getIsChecked()) {
                        temp.setIsChecked(false);
                    }
                }
                UserAddress userAddress = mDatas.get(mEditPosition);
                userAddress.setIsChecked(true);
            }
            //删除回调
            else {
                //删除的是同一个id
                if (mCurrentAddress != null) {
                    UserAddress userAddress = mDatas.get(mEditPosition);
                    // Ids are compared as strings.
                    if (String.valueOf(userAddress.getId()).equals(String.valueOf(mCurrentAddress.getId()))) {
                        //当前使用的地址被删除，通知前一个页面清空
                        Intent intent = getIntent();
                        intent.putExtra("is_clear", true);
                        setResult(Constants.ReturnCode.ChooseAddress, intent);
                    }
                }
                // The row is removed only after the current-address check, because that check
                // reads the same row.
                mDatas.remove(mEditPosition);
            }
            mAdapter.notifyDataSetChanged();
            if (mDatas != null && mDatas.size() > 0) {
                isAddressEmpty = false;
            } else {
                isAddressEmpty = true;
            }
        } else if (UpdateAddressPresenter.class.getSimpleName().equals(tag)) {
            UserAddress userAddress = mDatas.get(mEditPosition);
            userAddress.setIsChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        // The message is shown for both success and failure.
        ShowInfo(msg);
        mEditPosition = -1;
    }

}
