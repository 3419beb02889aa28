/*
 * Shows the user's orders as tabbed fragments and runs a Bluetooth unlock exchange for a chosen
 * order. A radio group picks the tab. Each tab's fragment is created the first time its tab is
 * chosen, and after that it is only hidden and shown. When a fragment asks to open a lock, the
 * activity looks up the device MAC for the order number, connects, and registers itself for
 * incoming data. It then sends a time-sync command, and sends the unlock command only after a
 * matching reply arrives. A 30-second timer, reset on each received packet, disconnects and
 * reports failure if replies stop.
 */
package com.brinomex.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.common.utils.DateUtils;
import com.vise.baseble.BleHelper;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.extra.BleReceiveCallback;
import com.vise.baseble.extra.ConnectExtra;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.utils.HexUtil;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.ble.BleCommand;
import com.brinomex.mall.ble.BleStateHelper;
import com.brinomex.mall.ble.Bluetooth;
import com.brinomex.mall.ble.CountDownTimer;
import com.brinomex.mall.ble.OrderBleListener;
import com.brinomex.mall.ble.SearchBleInfoPresenter;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.utils.log;

import org.xutils.view.annotation.ViewInject;

public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OrderBleListener, SearchBleInfoPresenter.IBleInfo, ConnectExtra, BleReceiveCallback {
    @ViewInject(R.id.order_type)
    private RadioGroup mOrderType;
    @ViewInject(R.id.order_type_all)
    private RadioButton mOrderAll;
    @ViewInject(R.id.order_type_weigh)
    private RadioButton mOrderWeigh;
    @ViewInject(R.id.order_type_paid)
    private RadioButton mOrderPaid;
    @ViewInject(R.id.order_type_ship)
    private RadioButton mOrderShip;
    @ViewInject(R.id.order_type_receive)
    private RadioButton mOrderReceive;
    @ViewInject(R.id.order_type_have_received)
    private RadioButton mOrderHaveReceived;
    @ViewInject(R.id.order_type_evaluate)
    private RadioButton mOrderEvaluate;
    @ViewInject(R.id.order_type_completed)
    private RadioButton mOrderCompleted;
    @ViewInject(R.id.order_type_cancel)
    private RadioButton mOrderCancel;

    /**
     * The fragment now shown. Activity results trigger its refresh, and lookup failures call its
     * connectChange(false).
     */
    private OrderFragment currentFragment;
    /**
     * One cached fragment per tab, starting out null. Once added to the container, a fragment is
     * kept and only hidden, so switching back keeps its state.
     */
    private OrderFragment fAll;
    private OrderFragment fToWeigh;
    private OrderFragment fToPaid;
    private OrderFragment fToShip;
    private OrderFragment fToRecevie;
    private OrderFragment fHaveRecevied;
    private OrderFragment fEvaluate;
    private OrderFragment fComplete;
    private OrderFragment fCancel;

    private int orderState;

    private BleHelper helper;
    /**
     * Created on the UI thread once the time-sync command has gone out. It stays null until the
     * first successful connection.
     */
    private CountDownTimer bleTimer;
    /**
     * Records which command is waiting for a reply, so onBleReceive knows whether to send the
     * unlock command next or to finish. It is cleared once the unlock reply arrives.
     */
    private String currentCommand;

    @Override
    public int onLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // The shared helper is used for every connect, write, bind and disconnect, and is cleared
        // in onSubDestroy.
        helper = BleHelper.getInstance();
        initView();
    }

    private void initView() {
        setBaseTitle(getString(R.string.title_my_order));

        // The listener is set before any button is checked, so the setChecked call below fires
        // onCheckedChanged and the first tab's fragment gets created and shown.
        mOrderType.setOnCheckedChangeListener(this);

        // If the intent has no state extra, it defaults to WAIT_PAY, which selects the to-be-paid
        // tab. A value that matches no branch falls through to the all-orders tab.
        orderState = getIntent().getIntExtra(OrderStates.ORDER_STATE_KEY, OrderStates.WAIT_PAY);
        if (OrderStates.WAIT_WEIGH == orderState) {
            mOrderWeigh.setChecked(true);
        } else if (OrderStates.WAIT_PAY == orderState) {
            mOrderPaid.setChecked(true);
        } else if (OrderStates.HAVE_PAY == orderState) {
            mOrderShip.setChecked(true);
        } else if (OrderStates.HAVE_SEND_GOODS == orderState) {
            mOrderReceive.setChecked(true);
        } else if (OrderStates.HAVE_RECEIVE == orderState) {
            mOrderHaveReceived.setChecked(true);
        } else if (OrderStates.HAVE_RECEIVE == orderState) {
            mOrderEvaluate.setChecked(true);
        } else if (OrderStates.ORDER_FINISH == orderState) {
            mOrderCompleted.setChecked(true);
        } else if (orderState == OrderStates.ORDER_CANCEL) {
            mOrderCancel.setChecked(true);
        } else {
            mOrderAll.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();

        // Only the previous fragment is hidden; fragments that were added earlier stay in the
        // container.
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);
        }

        switch (checkedId) {
            case R.id.order_type_completed:
                if (fComplete == null) {
                    // A fragment is added only on the first selection of its tab. On later
                    // selections the cached instance is reused and only shown again.
                    fComplete = OrderFragment.newInstance(OrderStates.ORDER_FINISH, null, this);
                    beginTransaction.add(R.id.order_container, fComplete);
                }
                currentFragment = fComplete;
                break;
            case R.id.order_type_all:
                if (fAll == null) {
                    fAll = OrderFragment.newInstance(OrderStates.ORDER_ALL, null, this);
                    beginTransaction.add(R.id.order_container, fAll);
                }
                currentFragment = fAll;
                break;
            case R.id.order_type_weigh:
                if (fToWeigh == null) {
                    fToWeigh = OrderFragment.newInstance(OrderStates.WAIT_WEIGH, null, this);
                    beginTransaction.add(R.id.order_container, fToWeigh);
                }
                currentFragment = fToWeigh;
                break;
            case R.id.order_type_paid:
                if (fToPaid == null) {
                    fToPaid = OrderFragment.newInstance(OrderStates.WAIT_PAY, null, this);
                    beginTransaction.add(R.id.order_container, fToPaid);
                }
                currentFragment = fToPaid;
                break;
            case R.id.order_type_ship:
                if (fToShip == null) {
                    fToShip = OrderFragment.newInstance(OrderStates.HAVE_PAY, null, this);
                    beginTransaction.add(R.id.order_container, fToShip);
                }
                currentFragment = fToShip;
                break;
            case R.id.order_type_receive:
                if (fToRecevie == null) {
                    fToRecevie = OrderFragment.newInstance(OrderStates.HAVE_SEND_GOODS, null, this);
                    beginTransaction.add(R.id.order_container, fToRecevie);
                }
                currentFragment = fToRecevie;
                break;
            case R.id.order_type_have_received:
                if (fHaveRecevied == null) {
                    fHaveRecevied = OrderFragment.newInstance(OrderStates.HAVE_RECEIVE, null, this);
                    beginTransaction.add(R.id.order_container, fHaveRecevied);
                }
                currentFragment = fHaveRecevied;
                break;
            case R.id.order_type_evaluate:
                if (fEvaluate == null) {
                    fEvaluate = OrderFragment.newInstance(OrderStates.HAVE_RECEIVE, null, this);
                    beginTransaction.add(R.id.order_container, fEvaluate);
                }
                currentFragment = fEvaluate;
                break;
            case R.id.order_type_cancel:
                if (fCancel == null) {
                    fCancel = OrderFragment.newInstance(OrderStates.ORDER_CANCEL, null, this);
                    beginTransaction.add(R.id.order_container, fCancel);
                }
                currentFragment = fCancel;
                break;
            default:
                break;
        }

        // One transaction hides the old fragment, adds the new one if needed, and shows it.
        beginTransaction.show(currentFragment);
        beginTransaction.commit();
        // Runs the committed transaction straight away, so the newly added fragment is attached
        // before the next callback can use currentFragment.
        fm.executePendingTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the refreshOrder result code reloads the visible tab. Other results are passed to
        // the superclass only.
        if (Constants.ReturnCode.refreshOrder == resultCode) {
            currentFragment.refresh();
        }
    }

    @Override
    public void onSubDestroy() {
        super.onSubDestroy();
        helper.clear();
        // Also clears the opened-order record kept by BleStateHelper.
        BleStateHelper.getInstance().removeOpenedOrderNumber();
    }

    @Override
    public void orderOpenBle(Orderform order) {
        log.e(order.getMacAddress());
        // The lookup only starts when checkBleOpened reports Bluetooth as on. The loading
        // indicator stays up until a reply, a failure or the timeout.
        if (helper.checkBleOpened(this)) {
            showLoading();
            // The order number is sent as a string. The result comes back through bleInfo or
            // bleInfoFail.
            new SearchBleInfoPresenter(this).GET(getClass(), String.valueOf(order.getOrderNumber()), true);
        }
    }

    @Override
    public void orderCloseBle() {
        // The close command is written before disconnecting, so it goes over the connection that
        // is still open.
        helper.write(helper.getConnectDevice(), BleCommand.CLOSE_BLE_LOCK + BleCommand.FINISH_SYMBOL);
        helper.disconnect();
    }

    @Override
    public void bleInfo(Bluetooth ble) {
        String bMac = ble.getBMac();
        // An empty or null MAC is treated like a failed lookup: loading is hidden and the current
        // tab is told it is not connected.
        if (!TextUtils.isEmpty(bMac)) {
            // This activity is the connect callback, so the flow continues in onConnectSuccess or
            // onConnectFailure.
            helper.connect(bMac, this);
        } else {
            hideLoading();
            ShowInfo("蓝牙信息获取失败");
            currentFragment.connectChange(false);
        }

    }

    @Override
    public void bleInfoFail(String msg) {
        hideLoading();
        ShowInfo(msg);
        currentFragment.connectChange(false);
    }

    @Override
    public void onConnectSuccess(BluetoothLeDevice mConnectDevice) {
        connectChangeBroadcast(true);
        // Binding registers this activity as the receive callback, so replies to the commands
        // below reach onBleReceive.
        helper.bind(this);
        SynchronizationBleTime();
    }

    @Override
    public void onConnectFailure(BleException exception) {
        hideLoading();
        ShowInfo(exception.getDescription());
        connectChangeBroadcast(false);
    }

    @Override
    public void onDisconnect(boolean isActive) {
        hideLoading();
        ShowInfo("蓝牙连接断开");
        connectChangeBroadcast(false);
    }

    /**
     * Connect, connect-failure and disconnect events go out as an in-process LocalBroadcastManager
     * broadcast with a boolean "connected" extra. Lookup failures instead call the current
     * fragment directly.
     */
    private void connectChangeBroadcast(boolean connected) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("com.yxy.mall.ble_connect_change");
        intent.putExtra("connected", connected);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onBleReceive(byte[] byteData, String hexData) {
        // Every incoming packet restarts the 30-second countdown, so the timeout only fires after
        // 30 seconds with no data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bleTimer != null)
                    bleTimer.resetTime();
            }
        });
        // A valid reply to the time sync leads straight to the unlock command. The same check on
        // the unlock reply ends the exchange.
        if (BleCommand.SYNCHRONIZATION_TIME.equals(currentCommand) && isFinish55Symbol(hexData)) {
            openBleLock();
        } else if (BleCommand.OPEN_BLE_LOCK.equals(currentCommand) && isFinish55Symbol(hexData)) {
            // Clearing the command makes any later packets match neither branch, so they are
            // ignored.
            currentCommand = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    bleTimer.cancel();
                }
            });
        }
    }

    /**
     * Looks at hex characters 16 and 17, the ninth byte, and ignores case. Example: a 20-character
     * reply whose characters 16 and 17 are "55" returns true. A reply of exactly 18 characters
     * returns false because the length must be greater than 18.
     */
    public boolean isFinish55Symbol(String hexData) {
        return hexData.length() > 18 && hexData.substring(16, 18).toLowerCase().equals("55");
    }

    @Override
    public void onBleReceiveFail(BleException exception) {
        hideLoading();
        ShowInfo("开锁失败");
    }

    /**
     * The command is the sync prefix, then the current time formatted by DateUtils.formatYMDHMS
     * and hex-encoded, then the finish symbol. currentCommand is set so the next reply is read as
     * the sync answer.
     */
    private void SynchronizationBleTime() {
        String realCommand = BleCommand.SYNCHRONIZATION_TIME + HexUtil.encodeHex(DateUtils.formatYMDHMS(System
                .currentTimeMillis()))
                + BleCommand.FINISH_SYMBOL;
        currentCommand = BleCommand.SYNCHRONIZATION_TIME;
        helper.write(helper.getConnectDevice(), realCommand);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timer runs 30 000 ms and ticks every 1000 ms. onTick does nothing; only
                // onFinish acts.
                bleTimer = new CountDownTimer(30 * 1000, 1000, listener).start();
            }
        });
    }

    private void openBleLock() {
        // The payload is the cached username, hex-encoded, placed between the unlock prefix and
        // the finish symbol.
        String realCommand = BleCommand.OPEN_BLE_LOCK + HexUtil.encodeHex(UserCache.getUsername()) + BleCommand
                .FINISH_SYMBOL;
        currentCommand = BleCommand.OPEN_BLE_LOCK;
        helper.write(helper.getConnectDevice(), realCommand);
    }

    private CountDownTimer.TimerListener listener = new CountDownTimer.TimerListener() {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // On timeout, loading is hidden, the device is disconnected and an unlock-failed toast
            // is shown.
            hideLoading();
            helper.disconnect();
            Toast.makeText(OrderActivity.this, "开锁失败", Toast.LENGTH_SHORT).show();
        }
    };

}
