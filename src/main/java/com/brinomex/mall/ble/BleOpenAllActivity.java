/*
 * Lists the user's lock addresses and, for each row, either runs a Bluetooth LE unlock or opens
 * the permission screens, depending on the "ble_is_permission" extra. An unlock click calls open,
 * which connects through the shared BleHelper; onConnectSuccess binds this activity for received
 * data and calls openBleLock. When the lock acknowledges, getBleElectricQuantity sends a state
 * query and UpLoadLogRequest reports the unlock. The reply packets are gathered in onBleReceive,
 * decoded by dealData and uploaded, and onResult then disconnects. currentCommand records which
 * reply is awaited, and the bleTimer listener uses it to report a timeout and disconnect.
 */
package com.brinomex.mall.ble;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.utils.NetworkUtils;
import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.baseble.BleHelper;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.extra.BleReceiveCallback;
import com.vise.baseble.extra.ConnectExtra;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.utils.HexUtil;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.UserAddress;
import com.brinomex.mall.cache.OrderListCache;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.ExtraAppUtils;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BleOpenAllActivity extends BaseActivity implements
        BleListPresenter.IAddressListView, BaseQuickAdapter.OnItemChildClickListener, ConnectExtra, BleReceiveCallback,
        upLoadBleOpenLogPresenter.IUpLoadBleOpenLogView, IOkBaseView {

    private BleOpenAllAdapter mAdapter;
    /**
     * The adapter uses this list as its data, so in-place changes need a notify call; parseData
     * replaces it together with the adapter's data.
     */
    private List<UserAddress> mList = new ArrayList<>();
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private BleHelper helper;
    private boolean mIs_ble_permission;
    /**
     * The row clicked last; the unlock log and the battery upload read its id and MACs again after
     * the BLE callbacks.
     */
    private UserAddress mBleBean;
    /**
     * True when the second unlock button was used; UpLoadLogRequest then reports bMac1 instead of
     * bMac.
     */
    private boolean is_ble_top;
    /**
     * Set from a state packet marked "aa" until dealData runs; mDealInfo gathers hex text only
     * while this is set.
     */
    private boolean collectData = false;
    private StringBuilder mDealInfo = new StringBuilder();
    /**
     * Command prefix whose reply is awaited, or null once handled; onBleReceive and the timer
     * listener both branch on it.
     */
    private String currentCommand;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    /**
     * Three-second reply timeout, created on the UI thread in openBleLock and replaced in
     * getBleElectricQuantity.
     */
    private CountDownTimer bleTimer;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        mIs_ble_permission = getIntent().getBooleanExtra("ble_is_permission", false);
        setBaseTitle(mIs_ble_permission ? "开锁权限设置" : "开锁");
        initRecyclerView();
        // The Android BLE APIs start at 4.3 (API 18), so older systems get a dialog whose buttons
        // both finish the activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            showVersionDialog();
        }
        helper = BleHelper.getInstance();
        // Offline in unlock mode, the list is read from the cache that showAddressListResult
        // writes under "BleOpenAll10"; permission mode always asks the server.
        if (!NetworkUtils.isNetworkAvailable(this) && !mIs_ble_permission) {
            parseData("BleOpenAll10");
        } else {
            requestAddressList();
        }
    }

    @Event(R.id.tv_tips)
    private void onTipsClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tips:
                showPhoneDialog();
                break;
        }
    }

    /**
     * Restores the cached list and leaves the adapter empty when the cache is missing or empty.
     * The TypeToken subclass keeps the List<UserAddress> element type for Gson. It uses mAdapter,
     * so it must run after initRecyclerView.
     */
    private void parseData(String fileName) {
        String content = OrderListCache.getDataFromLocal(fileName);
        if (!TextUtils.isEmpty(content)) {
            mList = new Gson().fromJson(content, new TypeToken<List<UserAddress>>() {
            }.getType());
            mAdapter.setNewData(mList);
        }
    }

    /**
     * Asks for confirmation before starting the call intent for the support number resource.
     */
    private void showPhoneDialog() {
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDialog("联系客服", "确定拨打 " + getStr(R.string.server_call_phone) + " ?");
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                startActivity(ExtraAppUtils.callPhone(ResUtils.string(R.string.server_call_phone)));
            }
        });
    }

    private void showVersionDialog() {
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDialog("确定", "取消", "提示", "当前手机系统过低，暂时不支持蓝牙开锁功能，请将手机系统升级到4.3及以上版本再使用");
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                dialogUtils.dismiss();
                finish();
            }
        });
        dialogUtils.setOnCancelClickListener(new DialogUtils.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                dialogUtils.dismiss();
                finish();
            }
        });
    }

    /**
     * Reads mList and mIs_ble_permission, so it has to run after the extra is read in
     * initSuccessView.
     */
    private void initRecyclerView() {
        mAdapter = new BleOpenAllAdapter(mList, mIs_ble_permission);
        RecyclerUtils.initDefaultSpaceLinearRecycler(this, mRecyclerView, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void requestAddressList() {
        // Requests the address list for the current user id; the presenter answers through
        // showAddressListResult or showAddressListFailure.
        new BleListPresenter(this).GET(getClass(), String.valueOf(UserCache.getUserId()), true);
    }

    List<UserAddress> data;

    @Override
    public void showAddressListResult(List<UserAddress> datas) {
        hideLoading();
        data = datas;
        // In permission mode only the entries granted by this user are shown, filtered by
        // setCheckCertigierData.
        if(mIs_ble_permission){
            data = setCheckCertigierData(datas);
        }
        if (data != null && !data.isEmpty()) {
            showRootSuccessView();
            mList.addAll(data);
            mAdapter.notifyDataSetChanged();
            if (!mIs_ble_permission) {
                // Only the unfiltered unlock list is cached, because that is the list the offline
                // path in initSuccessView reads.
                OrderListCache.cacheDataToLocal(new Gson().toJson(data), "BleOpenAll10");
            }
        } else {
            View emptyView = View.inflate(this, R.layout.activity_empty_ble, null);
            // Injecting into the inflated empty view binds tv_tips and its @Event handler, so
            // tapping the tip opens the call dialog.
            x.view().inject(this, emptyView);
            tv_tips.setText(StringFormatUtils.getColorStr(getStr(R.string.des_ble_tips), "0755-12345678", R.color.yellow));
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showAddressListFailure(String error) {
        hideLoading();
        ShowInfo(error);
    }

    /**
     * Dispatches row button clicks; an unlock proceeds only when checkBleOpened passes, and an
     * unknown child id gets a "not yet available" message.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        mBleBean = (UserAddress) adapter.getItem(position);
        if (mBleBean != null) {
            switch (view.getId()) {

                case R.id.tv_open_ble:
                    // 开锁
                    if (helper.checkBleOpened(this)) {
                        open(mBleBean.getbMac());
                        // Assigned after open has started the connect, and read when the unlock
                        // acknowledgement triggers UpLoadLogRequest.
                        is_ble_top = false;
                    }
                    break;

                case R.id.tv_open_ble2:
                    // 开锁2
                    if (helper.checkBleOpened(this)) {
                        open(mBleBean.getbMac1());
                        is_ble_top = true;
                    }
                    break;

                case R.id.tv_add_permission:
                    UIUtils.openActivity(this, AddBlePermissionActivity.class, "user_address", mBleBean);
                    break;

                case R.id.tv_look:
                    UIUtils.openActivity(this, MyBlePermissionActivity.class, "user_address", mBleBean);
                    break;

                default:
                    ShowInfo("此功能暂未开放！");
                    break;
            }
        } else {
            ShowInfo("获取开锁失败！");
        }
    }

    /**
     * An empty MAC fails at once. An existing connection is dropped, and the click thread then
     * sleeps 300 ms before connecting again, so the screen pauses for that time. The loading
     * indicator stays until a connect callback hides it.
     */
    private void open(String macAddress) {
        System.out.println("蓝牙地址："+macAddress);
        if (TextUtils.isEmpty(macAddress)) {
            ShowInfo("开锁失败");
        } else {
            if (BleHelper.getInstance().isConnected()) {
                closeBle();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            showLoading();
            if (helper.checkBleOpened(this)) {
                helper.connect(macAddress, this);
            }
        }
    }

    private void closeBle() {
        helper.disconnect();
        hideLoading();
    }

    @Override
    public void onConnectSuccess(BluetoothLeDevice mConnectDevice) {
        hideLoading();
        ShowInfo("蓝牙连接成功");
        // bind registers this activity as the BleReceiveCallback; it must run before openBleLock
        // writes so that the reply reaches onBleReceive.
        helper.bind(this);
        openBleLock();
    }

    @Override
    public void onConnectFailure(BleException exception) {
        hideLoading();
        ShowInfo(exception.getDescription());
        closeBle();

    }

    @Override
    public void onDisconnect(boolean isActive) {
        hideLoading();
        ShowInfo("蓝牙连接断开");
        closeBle();
    }

    @Override
    public void onBleReceive(byte[] byteData, String hexData) {
        System.out.println("接收的数据："+ collectData + "：" + hexData);
        // The timer is touched only on the UI thread, the same thread where openBleLock and
        // getBleElectricQuantity create it; each packet calls resetTime on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bleTimer != null){
                    bleTimer.resetTime();
                }
            }
        });
        // The unlock reply is recognised by "55" at hex characters 16–17. currentCommand is
        // cleared first so that later packets do not start the battery query again.
        if (BleCommand.OPEN_BLE_LOCK.equals(currentCommand) && isFinish55Symbol(hexData)) {
            currentCommand = null;
            getBleElectricQuantity();
            UpLoadLogRequest();
        } else if (BleCommand.GET_BLE_LOCK_STATE.equals(currentCommand)) {
            hideLoading();
            // A state reply starts collecting at a packet marked "aa", and earlier packets are
            // ignored. Example: an "aa" packet, unmarked packets, then a "55" packet are all
            // appended and parsed once at "55". A "cc" packet parses what has been gathered so far
            // and ends collecting, but leaves currentCommand set.
            if (!collectData && hexData.length() > 18 && hexData.substring(16, 18).equals("aa")) {
                mDealInfo = new StringBuilder();
                collectData = true;
            }
            if (collectData) {
                mDealInfo.append(hexData);
                if (hexData.length() > 18 && hexData.substring(16, 18).equals("55")) {
                    dealData();
                    currentCommand = null;
                } else if (hexData.length() > 18 && hexData.substring(16, 18).equals("cc")) {
                    dealData();
                }
            }
        }
    }

    /**
     * Joins the payload chunks from getRealData, decodes them from hex to text and uploads the
     * result. The collectData check stops one batch from being parsed twice.
     */
    private void dealData() {
        if (collectData) {
            collectData = false;
            System.out.println("处理数据 + " + mDealInfo.toString());
            List<String> realData = getRealData(mDealInfo.toString());
            System.out.println("处理结果 + " + realData);
            StringBuilder builder = new StringBuilder();
            for (String s : realData) {
                builder.append(s);
            }
            String electricQuantity = HexUtil.decodeHex2Str(builder.toString());
            System.out.println("解析结果 + " + electricQuantity);
            if (!TextUtils.isEmpty(electricQuantity)) {
                // Only the first decoded character is used; upBleElectricQuantity parses it with
                // Integer.valueOf, so it is expected to be a digit.
                String surElectricQuantity = electricQuantity.substring(0, 1);
                upBleElectricQuantity(surElectricQuantity);
            }
        }
    }

    /**
     * Posts the level with the clicked row's id; the reply comes back through onResult, which ends
     * the BLE connection.
     */
    private void upBleElectricQuantity(String surElectricQuantity) {
        ElectricBle request = new ElectricBle();
        request.setElectricQuantity(Integer.valueOf(surElectricQuantity));
        if (mBleBean != null) {
            request.setId(mBleBean.getId());
            new UpdateElectricBlePresenter(this).POST(getClass(), request, false);
        }
    }

    /**
     * Runs after the unlock reply: it waits 300 ms on the receiving thread, writes the state
     * query, and restarts the three-second timeout under the new currentCommand.
     */
    private void getBleElectricQuantity() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String realCommand = BleCommand.GET_BLE_LOCK_STATE + BleCommand.FINISH_SYMBOL;
        currentCommand = BleCommand.GET_BLE_LOCK_STATE;
        System.out.println("获取电量指令：" + realCommand);
        helper.write(helper.getConnectDevice(), realCommand);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 开锁的计时到此结束，否则它会替电量查询再报一次失败
                bleTimer.cancel();
                bleTimer = new CountDownTimer(3000L, 1000L, listener).start();
            }
        });
    }

    /**
     * Logs the unlock with state 1, the current time, the MAC that was used and the username as
     * device id; nothing is sent if no row has been clicked.
     */
    private void UpLoadLogRequest() {
        UpLoadBleOpenLogRequest request = new UpLoadBleOpenLogRequest();
        if (mBleBean != null) {
            request.setLockTime(UIUtils.getSystemCurrentTime());
            request.setCardId(is_ble_top ? mBleBean.getbMac1() : mBleBean.getbMac());
            request.setDeviceId(UserCache.getUsername());
            request.setLockState(1);
            new upLoadBleOpenLogPresenter(this).POST(getClass(), request, false);
        }
    }

    /**
     * Needs more than 18 hex characters; the marker pair at 16–17 is compared without regard to
     * case.
     */
    public boolean isFinish55Symbol(String hexData) {
        return hexData.length() > 18 && hexData.substring(16, 18).toLowerCase().equals("55");
    }

    /**
     * Waits 300 ms after connecting, then writes OPEN_BLE_LOCK followed by the username in hex and
     * FINISH_SYMBOL. currentCommand is set before the write so that even an early reply is
     * matched.
     */
    private void openBleLock() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String realCommand = BleCommand.OPEN_BLE_LOCK + HexUtil.encodeHex(UserCache.getUsername()) + BleCommand.FINISH_SYMBOL;
        currentCommand = BleCommand.OPEN_BLE_LOCK;
        helper.write(helper.getConnectDevice(), realCommand);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleTimer = new CountDownTimer(3000L, 1000L, listener).start();
            }
        });
    }

    /**
     * On timeout, the command still pending picks the message; in both cases loading is hidden and
     * the link dropped. If currentCommand was already cleared, nothing happens.
     */
    private CountDownTimer.TimerListener listener = new CountDownTimer.TimerListener() {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (BleCommand.GET_BLE_LOCK_STATE.equals(currentCommand)) {
                hideLoading();
                helper.disconnect();
                Toast.makeText(BleOpenAllActivity.this, "获取蓝牙电量失败", Toast.LENGTH_SHORT).show();
            } else if (BleCommand.OPEN_BLE_LOCK.equals(currentCommand)) {
                hideLoading();
                helper.disconnect();
                Toast.makeText(BleOpenAllActivity.this, "开锁失败，蓝牙未应答", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onBleReceiveFail(BleException exception) {
        hideLoading();
        ShowInfo("开锁失败");
        closeBle();
    }

    @Override
    public void UpLoadBleOpenLogSuccess(String responseVo) {
        hideLoading();
    }

    @Override
    public void UpLoadBleOpenLogFailure(String error) {
        hideLoading();
    }


    /**
     * The first 12 hex characters are taken as the packet header and the text is split on it. The
     * first and last chunks are dropped, and each remaining chunk loses 4 leading and 2 trailing
     * characters. Example: H+"p1"+H+"1111ABCD22"+H+"last" splits into "", "p1", "1111ABCD22",
     * "last"; only index 2 is kept, which gives "ABCD". Input that is too short throws, and the
     * chunks gathered so far are returned.
     */
    private List<String> getRealData(String data) {
        List<String> realLog = new ArrayList<>();
        try {
            String head = data.substring(0, 12);
            String[] split = data.split(head);
            if (split.length >= 3) {
                for (int i = 2; i < split.length - 1; i++) {
                    String log = split[i];
                    log = log.substring(4, log.length() - 2);
                    realLog.add(log);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realLog;
    }

    /**
     * Only the battery upload's result is acted on, whatever its outcome: loading is hidden and
     * the link dropped, which ends the session.
     */
    @Override
    public void onResult(String tag, String msg, boolean rs) {
        if (tag.equals(UpdateElectricBlePresenter.class.getSimpleName())) {
            if (helper.isConnected()) {
                hideLoading();
                helper.disconnect();
            }
        }
    }

    @Override
    public void onSubDestroy() {
        super.onSubDestroy();
        // getInstance returns a shared helper, so its state is cleared when this screen is
        // destroyed.
        helper.clear();
    }

    /**
     * Returns a new list of the entries whose certigierId equals the current user id, skipping
     * null ids. Example: for user 7, entries with ids 7, null and 9 leave only the first.
     */
    public List<UserAddress> setCheckCertigierData(List<UserAddress> checkCertigierData) {
        List<UserAddress> data = new ArrayList<>();
        for (int i = 0; i < checkCertigierData.size(); i++) {
            UserAddress userAddress = checkCertigierData.get(i);
            if (userAddress.getCertigierId() != null && userAddress.getCertigierId().longValue() == UserCache.getUserId()) {
                data.add(userAddress);
            }
        }
        return data;
    }

}
