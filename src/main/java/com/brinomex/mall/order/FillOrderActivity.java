/*
 * Drives the order-filling screen: it collects the items being bought, asks the server for the
 * price, loads a default address, and then submits the order. Items come from the launch extras or
 * from the shopping cart's checked list. They are reduced to id-only carts, which every pricing,
 * coupon and order request reuses. Address, coupon and delivery-time choices are kept in fields. A
 * coupon result triggers a fresh price request. The submit handler reads those fields and first
 * requires that a price request has succeeded and that an address is set.
 */
package com.brinomex.mall.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.SplitUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.address.AddressActivity;
import com.brinomex.mall.address.DefaultAddressPresenter;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.ToOrderForm;
import com.brinomex.mall.bean.UserAddress;
import com.brinomex.mall.coupons.ChooseCouponActivity;
import com.brinomex.mall.coupons.SellerStoreCoupon;
import com.brinomex.mall.main.ShopCartFragment;
import com.brinomex.mall.pay.PayActivity;
import com.brinomex.mall.pay.PayGoodsShowAdapter;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.view.ScrollListView;
import com.brinomex.mall.view.SettingCenterItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tencent.im.sdk.ui.ChatActivity;

/**
 * 填写订单页
 */
public class FillOrderActivity extends BaseActivity implements DefaultAddressPresenter.IDefaultAddressView, DownOrderPresenter.IDownOrderView, GetDownOrderPricePresenter.IGetDownOrderPriceView,GetSendTimeDataPresenter.IGetSendTImeData {
	@ViewInject(R.id.ll_orderinfo_top)
	private LinearLayout mInfoRoot;
	@ViewInject(R.id.no_address_des)
	private TextView mNoDes;
	@ViewInject(R.id.tv_orderinfo_customer)
	private TextView mReceiveName;
	@ViewInject(R.id.tv_orderinfo_phone)
	private TextView mPhone;
	@ViewInject(R.id.tv_orderinfo_address)
	private TextView mAddress;
	// 平台通用券
	@ViewInject(R.id.sc_choose_platform_coupon)
	private SettingCenterItem mScPlatformCoupon;
	// 送达时间
	@ViewInject(R.id.sc_send_time)
	private SettingCenterItem mSc_send_time;
	@ViewInject(R.id.payTotal)
	private TextView mTvMoney;  // 应付金额
	// 折扣和运费
	@ViewInject(R.id.payCoupon)
	private TextView mPayCoupon;
	@ViewInject(R.id.payFreight)
	private TextView mPayFreight;
	@ViewInject(R.id.payGoodsShow)
	private ScrollListView mPayGoodsShow;
	@ViewInject(R.id.remark)
	private EditText mRemark;

	// 选择时间对话框
	private SendTimeDialog mSendTimeDialog;
	// 收货时间字符串
	private StringBuilder mStringBuilder;
	/**
	 * Id-only copies of the purchased items, built once in initData; the pricing, coupon-chooser
	 * and order requests all send this same list.
	 */
	private List<GoodsCart> carts;
	private BigDecimal mGoodsTotalPrice = new BigDecimal("0.00"); //商品总价
	/**
	 * Becomes true after the first successful price response; onOrderNow refuses to submit while
	 * it is false.
	 */
	private boolean initOrderPrice = false; // 订单金额加载完毕
	private BigDecimal mFreight = new BigDecimal("0.00");
	/**
	 * Server-computed payable amount including freight; together with mFreight it yields the
	 * pay_sum handed to the payment screen.
	 */
	private BigDecimal mFinalPayPrice = new BigDecimal("0.00"); //实际支付价格
	private BigDecimal discountPrice = new BigDecimal("0.00"); //总优惠金额


	/**
	 * Currently chosen address; null means none is chosen, which blocks onOrderNow.
	 */
	private UserAddress mAddressVo;
	/**
	 * Platform coupon picked in the chooser; null means no coupon, so couponIdList returns null.
	 */
	private SellerStoreCoupon mPlatformCoupon; // 平台通用券
	// 转入识别标记
	private String identify;
	// 送达时间存放的bean
	private List<SendTimeBean> mSendTimeBeanList = new ArrayList<>();

	@Override
	public int onLayoutId() {
		return R.layout.activity_fill_order;
	}
	// 折扣
	private BigDecimal mDiscount = new BigDecimal(1);

	@Override
	public void initSuccessView(Bundle savedInstanceState) {
		// initData must run before requestOrderPrice, because the price request reads the carts
		// that initData builds.
		mPayGoodsShow.setFocusable(false);
		initData();
		initEvent();
		requestOrderPrice(); // 首次运算
		requestDefaultAddress();
	}

	private void initEvent() {
		// The title-bar back button and the hardware back key show the same leave-confirmation
		// dialog; only its confirm button closes the page.
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTipsDialog("确定离开", "继续填单 ", "温馨提示", "您距离完成订单还差最后一步确定要离开吗？");

			}
		});
	}

	//提示窗
	private void showTipsDialog(String btnPositive, String btnCancle, String title, String msg) {
		dialogUtils.createDialog(btnPositive, btnCancle, title, msg);
		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int index) {
				onBaseClosePage();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the back key's ACTION_DOWN is consumed; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showTipsDialog("确定离开", "继续填单 ", "温馨提示", "您距离完成订单还差最后一步确定要离开吗？");
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void initData() {
		setBaseTitle(R.string.des_fill_order);
		// Expects the launching intent to carry extras.
		Bundle extras = getIntent().getExtras();
		identify = extras.getString("identify");
		String goodsTotalPrice = extras.getString("goods_price");
		boolean is_buy_now = extras.getBoolean("buy_now", false);
		carts = new ArrayList<>();


		// For buy-now, the list adapter gets the full serialized cart while carts keeps only its
		// id; otherwise both read the static checked list from the shopping cart fragment.
		if (is_buy_now) { // 为真说明是立刻购买
			GoodsCart cart = (GoodsCart) extras.getSerializable("CART");
			GoodsCart temp = new GoodsCart();
			temp.setId(cart.getId());
			carts.add(temp);
			List<GoodsCart> mCarts = new ArrayList<>();
			mCarts.add(cart);
			showPayGoods(mCarts);
		} else {
			List<GoodsCart> mCheckedData = ShopCartFragment.mCheckedData;
			for (GoodsCart goodsCart : mCheckedData) {
				GoodsCart temp = new GoodsCart();
				temp.setId(goodsCart.getId());
				carts.add(temp);
			}
			showPayGoods(ShopCartFragment.mCheckedData);
		}
		// goods_price is optional; when it is missing or empty, the total stays 0.00.
		if (!TextUtils.isEmpty(goodsTotalPrice)) {
			mGoodsTotalPrice = new BigDecimal(goodsTotalPrice);
		}
	}



	/**
	 * 运算订单总价
	 */
	private void requestOrderPrice() {
		showLoading();
		ToOrderForm vo = new ToOrderForm();
		vo.setGoodsCarts(carts);
		// couponIdList returns null when no coupon is selected, so the request carries no coupon
		// ids in that case.
		vo.setUserCouponIds(couponIdList());
		new GetDownOrderPricePresenter(this).POST(getClass(), vo, false);
	}

	@Override
	public void onDownOrderPriceSuccess(FillOrderPrice priceInfo) {
		// 加载完毕进度条 消失
		hideLoading();
		// Setting this flag here unlocks ordering; the three labels then show the server's payable
		// total, freight and total discount.
		initOrderPrice = true;
		//实际支付价格
		mFinalPayPrice = priceInfo.getPayPrice();
		mFreight = priceInfo.getShipPrice();
		discountPrice= priceInfo.getDiscountedPrice(); // 总优惠金额
		mTvMoney.setText(StringFormatUtils.xmlStrFormat(mFinalPayPrice.toString(), R.string.param_price));
		mPayFreight.setText(StringFormatUtils.xmlStrFormat(mFreight.toString(), R.string.param_include_freight));
		mPayCoupon.setText(StringFormatUtils.xmlStrFormat(discountPrice .toString(), R.string.param_discount_x_money));
	}

	@Override
	public void onDownOrderPriceFail(String msg) {
		// 加载错误进度条 消失
		hideLoading();
		// 金额还原
		mTvMoney.setText(StringFormatUtils.xmlStrFormat(ResUtils.string(R.string.des_zero_point_zero), R.string.param_price));
		// On failure the pay total and freight labels fall back to the zero string, and the
		// discount label keeps its last text.
		mPayFreight.setText(StringFormatUtils.xmlStrFormat(ResUtils.string(R.string.des_zero_point_zero), R.string.param_include_freight));
		ShowInfo(msg);
	}

	/**
	 * 请求默认收货地址
	 */
	private void requestDefaultAddress() {
		new DefaultAddressPresenter(this).GET(getClass(), null, true);
	}

	/**
	 * 展现
	 *
	 * @param data
	 */
	private void showPayGoods(List<GoodsCart> data) {
		mPayGoodsShow.setAdapter(new PayGoodsShowAdapter(this, data));
	}

	@Override
	public void onDefaultAddress(UserAddress address) {
		// A default address that is null, or that has a null id, is treated as no address, and the
		// empty-address hint is shown instead.
		if (address != null && address.getId() != null) {
			refreshAddress(address);
		} else {
			mNoDes.setVisibility(View.VISIBLE);
			mInfoRoot.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新地址
	 *
	 * @param address
	 */
	private void refreshAddress(UserAddress address) {
		// Stored before the null check, so refreshAddress(null) clears the selection as well as
		// hiding the address block.
		mAddressVo = address;
		if (address != null) {
			mNoDes.setVisibility(View.GONE);
			mInfoRoot.setVisibility(View.VISIBLE);
			mReceiveName.setText(address.getUserName());
			mPhone.setText(address.getPhone());
			mAddress.setText(address.getAreaInfo() + address.getAddress());
		} else {
			mNoDes.setVisibility(View.VISIBLE);
			mInfoRoot.setVisibility(View.GONE);
		}
	}

	/**
	 * 立刻下单
	 *
	 * @param v
	 */
	@Event(R.id.bt_payOrder)
	private void onOrderNow(View v) {
		//获得买家留言内容
		String remarkInfo = mRemark.getText().toString();
		// Checks run in this order: price loaded first, then address; only the first failing check
		// is reported.
		if (!initOrderPrice) {
			ShowInfo("订单价格获取失败");
		} else if (mAddressVo == null) {
			ShowInfo(R.string.promote_please_select_address);
		} else {
			showLoading();
			ToOrderForm vo = new ToOrderForm();
			vo.setChannel(3);
			vo.setUserAddressId(mAddressVo.getId());
			vo.setGoodsCarts(carts);
			vo.setUserCouponIds(couponIdList());
			// A fresh random UUID is generated on every tap of the order button.
			vo.setUuid(UUID.randomUUID().toString());
			if (!TextUtils.isEmpty(remarkInfo)) {
				vo.setRemark(remarkInfo);
			}
			// Delivery time is sent only if updateSelectTimeUi built a non-empty string; an empty
			// selected time leaves the builder empty.
			if (mStringBuilder != null && mStringBuilder.length() > 0) {
				vo.setDeliveryTime(mStringBuilder.toString());
			}
			new DownOrderPresenter(this).POST(getClass(), vo, true);
		}
	}

	@Event(value = {R.id.no_address_top, R.id.ll_orderinfo_top})
	private void goAddress(View v) {
		Bundle options = new Bundle();
		options.putBoolean("isChoose", true);
		// Passes the current address, possibly null, so the address screen opens in choose mode
		// with it.
		options.putSerializable("currentAddress", mAddressVo);
		UIUtils.openActivityForResult(this, AddressActivity.class, options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is ignored entirely; dispatch is by resultCode, not requestCode.
		if (data != null) {
			if (Constants.ReturnCode.ChooseAddress == resultCode) {
				// choose_address takes precedence; is_clear is consulted only when no address was
				// returned, and only a true value clears the selection.
				if (data.hasExtra("choose_address")) {
					UserAddress vo = (UserAddress) data.getSerializableExtra("choose_address");
					refreshAddress(vo);
				} else if (data.hasExtra("is_clear")) {
					boolean isClear = data.getBooleanExtra("is_clear", false);
					if (isClear) {
						refreshAddress(null);
					}
				}
			} else if (Constants.ReturnCode.Coupon == resultCode) {
				// 平台通用券选择
				int type = data.getIntExtra("type", 1);
				SellerStoreCoupon mReturnCoupon = (SellerStoreCoupon) data.getSerializableExtra("coupon");
				switch (type) {
					case 1:
						mPlatformCoupon = mReturnCoupon;
						// A null coupon means the user picked none, so the item shows the unused
						// label.
						if (mPlatformCoupon != null){
							mScPlatformCoupon.setInfo(StringFormatUtils.xmlStrFormat(mPlatformCoupon.getPrice().toString(), R.string.param_discount_x_money));
						}else {
							mScPlatformCoupon.setInfo(ResUtils.string(R.string.des_unused));
						}
						break;
				}
				// 以选择并设置平台券后，则重新计算下单金额
				requestOrderPrice();
			}
		}
	}

	/**
	 * 订单失败
	 *
	 * @param msg
	 */
	private void downOrderFail(String msg) {
		hideLoading();
		ShowInfo(msg);
		// Even on failure the caller is told to refresh its cart before the page closes.
		setResult(Constants.ReturnCode.RefreshCart);
		onBaseClosePage();
	}

	@Override
	public void onDownOrderSuccess(String payId) {
		hideLoading();
		// An empty payId is handled as a failed order, even though the success callback fired.
		if (TextUtils.isEmpty(payId)) {
			downOrderFail(ResUtils.string(R.string.promote_down_order_fail));
		} else {
			ShowInfo(R.string.promote_down_order_success);
			setResult(Constants.ReturnCode.RefreshCart);
			// payId may hold several ids separated by commas, for example "11,12" gives the list
			// ["11", "12"] passed as pay_ids.
			String[] arr = SplitUtils.split(payId, ",");
			ArrayList<String> ids = new ArrayList<>();
			for (int i = 0; i < arr.length; i++) {
				ids.add(arr[i]);
			}
			// Without an identify extra, the order list opens and the payment screen opens above
			// it; with one, the chat screen opens instead.
			if (TextUtils.isEmpty(identify)) {
				UIUtils.openActivity(this, OrderActivity.class);
				// 新订单去支付：支付页开在订单列表之上
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("pay_ids", ids);
				// pay_sum excludes freight, for example a final price of 105.00 with freight 5.00
				// gives "100.00", with freight sent separately.
				bundle.putString("pay_sum", mFinalPayPrice.subtract(mFreight).toString());
				bundle.putString("pay_freight", mFreight.toString());
				UIUtils.openActivity(this, PayActivity.class, bundle);
			} else {
				UIUtils.openActivity(this, ChatActivity.class);
			}
			onBaseClosePage();
		}
	}

	@Override
	public void onDownOrderFail(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = ResUtils.string(R.string.promote_down_order_fail);
		}
		// A message containing 限购 keeps the page open and shows it in the tips dialog, whose
		// confirm button still closes the page; any other message goes to downOrderFail, which
		// closes it at once.
		if (msg.indexOf("限购") != -1) {
			hideLoading();
			showTipsDialog("确定", "取消", "温馨提示", msg);
		} else {
			downOrderFail(msg);
		}
	}

	/**
	 * 下单时的优惠券id集合
	 *
	 * @return
	 */
	private List<Long> couponIdList() {
		// Returns null, not an empty list, when no coupon is chosen; otherwise it returns a
		// one-element list.
		List<Long> ids = null;
		if (mPlatformCoupon != null){
			ids = new ArrayList<>();
			if (mPlatformCoupon != null){
				ids.add(mPlatformCoupon.getId());
			}
		}
		return ids;
	}

	// 选择优惠券和选择送达时间
	@Event(value = {R.id.sc_choose_platform_coupon, R.id.sc_send_time})
	private void allowCoupon(View v) {
		switch (v.getId()) {
			case R.id.sc_choose_platform_coupon:  // 选择优惠券
				// The coupon chooser receives the same id-only carts with type 1, matching the
				// type that onActivityResult handles.
				ToOrderForm chooseVo = new ToOrderForm();
				chooseVo.setGoodsCarts(carts);
				Bundle options = new Bundle();
				options.putInt("type", 1);
				options.putSerializable("to_cart", chooseVo);
				UIUtils.openActivityForResult(this, ChooseCouponActivity.class, options);
				break;
				case R.id.sc_send_time:
				// 已经请求过网络获取到送达时间那么直接弹框显示
				if (mSendTimeBeanList != null && mSendTimeBeanList.size() > 0) {
					showSendTimeDialog(mSendTimeBeanList);
				} else {
					new GetSendTimeDataPresenter(this).POST(getClass(), "", true);
				}

				break;
		}
	}
	// 显示底部弹框
	private void showSendTimeDialog(List<SendTimeBean> sendTimeBeanList) {
		// The dialog is built once with the first list it receives, and later calls reuse it; the
		// selection listener is registered again on each show.
		if (mSendTimeDialog == null) {
			mSendTimeDialog = new SendTimeDialog(this, sendTimeBeanList);
		}
		mSendTimeDialog.show();
		mSendTimeDialog.setCanceledOnTouchOutside(true);
		mSendTimeDialog.setOnSuccessClickListener(new SendTimeDialog.onSuccessClickListener() {
			@Override
			public void getEndDataStr(SendTimeBean.TimesBean selectedTime) {
				updateSelectTimeUi(selectedTime);
			}
		});
	}

	// 获取送达时间数据 - 接口回调
	@Override
	public void onGetSendTImeDataSuccess(List<SendTimeBean> sendTimeBeanList) {
		// 只取第一条
		mSendTimeBeanList = sendTimeBeanList.subList(0, Math.min(1, sendTimeBeanList.size()));
		// The server list has just been cut to at most its first entry, so three days become one
		// and an empty list stays empty; the first time slot is then auto-selected.
		updateSendTimeUi();
	}

	@Override
	public void onGetSendTImeDataFail(String msg) {
		ShowInfo(msg);
		hideLoading();
	}

	// 更新送达时间ui界面的显示
	private void updateSendTimeUi() {
		// Picks the first time slot of the first day when one exists, so a default delivery time
		// is filled in right after the fetch.
		hideLoading();
		if (mSendTimeBeanList != null && mSendTimeBeanList.size() > 0) {
			List<SendTimeBean.TimesBean> times = mSendTimeBeanList.get(0).getTimes();
			if (times != null && times.size() > 0) {
				SendTimeBean.TimesBean timesBean = times.get(0);
				updateSelectTimeUi(timesBean);
			} else if (mSendTimeBeanList.size() > 1) {
				List<SendTimeBean.TimesBean> times1 = mSendTimeBeanList.get(1).getTimes();
				if (times1 != null && times1.size() > 0) {
					SendTimeBean.TimesBean timesBean = times1.get(0);
					updateSelectTimeUi(timesBean);
				}
			}

		}
	}

	// 更新送达时间
	private void updateSelectTimeUi(SendTimeBean.TimesBean selectedTime) {
		// The builder is replaced before validation, so a selection with an empty time leaves no
		// delivery time for onOrderNow to send.
		mStringBuilder = new StringBuilder();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = "";
		// getDays is an offset from today: 1 adds one day, 2 adds two, and 0 or any other value
		// uses today; with 2, the stored date is the day after tomorrow in yyyy-MM-dd form.
		switch (selectedTime.getDays()) {
			case 0: // 今天
				dateStr = "今天";
				break;
			case 1: //明天
				dateStr = "明天";
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				break;
			case 2:  // 后天
				dateStr = "后天";
				calendar.add(Calendar.DAY_OF_YEAR, 2);
				break;
			default: // 默认:今天
				dateStr = "今天";
				break;
		}
		Date time = calendar.getTime();
		String nowDate = format.format(time); // 获取选中的日期：年月日（固定格式）

		if ((TextUtils.isEmpty(selectedTime.getSelectTime()))) { // isEmpty对"" 和null都可以判断
			ShowInfo("请选择送达时间！");
		} else {
			// The stored value is "<yyyy-MM-dd> <selectTime>" for the order, while the item shows
			// the relative day label with the time.
			mStringBuilder.append(nowDate).append(" ").append(selectedTime.getSelectTime());
			System.out.println(mStringBuilder.toString());
			mSc_send_time.setInfo(dateStr + " " + selectedTime.getSelectTime());
		}
	}

}
