/*
 * Fetches the delivery-time list from the selecttime/list endpoint, with each item parsed as a
 * SendTimeBean. List responses go to the view's success callback and failures go to its fail
 * callback, while single-object and raw-string responses are ignored.
 */
package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 点击后获取送达时间
 */

	public class GetSendTimeDataPresenter extends OkBasePresenter<String, SendTimeBean> {
	private IGetSendTImeData iGetSendTImeData;
	public GetSendTimeDataPresenter(IGetSendTImeData view) {
		super(view);
		iGetSendTImeData = view;
	}

	@Override
	public Class<SendTimeBean> transformationClass() {
		return SendTimeBean.class;
	}

	@Override
	public OkBaseModel<String, SendTimeBean> bindModel() {
		return new OkSimpleModel<String, SendTimeBean>("selecttime/list", this);
	}

	public interface IGetSendTImeData extends OkBaseView {
		void onGetSendTImeDataSuccess(List<SendTimeBean> sendTimeBeanList);

		void onGetSendTImeDataFail(String msg);
	}

	@Override
	public void onOkSuccess(SendTimeBean responseVo) {

	}

	@Override
	public void onOkList(String api, List<SendTimeBean> listData) {
		super.onOkList(api, listData);
			// The base class handles the list first, and only then is the full parsed list passed
			// to the view.
			iGetSendTImeData.onGetSendTImeDataSuccess(listData);
	}

	@Override
	public void onOkList(String listData) {

	}

	@Override
	public void onOkFailed(String msg) {
		iGetSendTImeData.onGetSendTImeDataFail(msg);
	}
}
