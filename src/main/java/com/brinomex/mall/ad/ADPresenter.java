/*
 * Requests carousel ads, filtered by the ad and device types set on an AppAdvertManagement used as
 * the request, and passes the returned list to an IADView. Only onOkList feeds the view. Failures
 * go to the base view's onOkFail, since IADView adds only onAd.
 */
package com.brinomex.mall.ad;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.AppAdvertManagement;

import java.util.List;

/**
 * 轮播广告：按广告类型和设备类型请求 "appadvertmanagement/carouselPic"，广告列表交给 IADView
 */
public class ADPresenter extends OkBasePresenter<AppAdvertManagement, AppAdvertManagement> {

    private IADView iADView;

    public ADPresenter(IADView iADView) {
        super(iADView);
        this.iADView = iADView;
    }

    @Override
    public OkBaseModel<AppAdvertManagement, AppAdvertManagement> bindModel() {
        return new OkSimpleModel<>("appadvertmanagement/carouselPic", this);
    }

    @Override
    public Class<AppAdvertManagement> transformationClass() {
        return AppAdvertManagement.class;
    }

    /**
     * The ads come only as a list.
     */
    @Override
    public void onOkSuccess(AppAdvertManagement responseVo) {
    }

    @Override
    public void onOkList(String api, List<AppAdvertManagement> listData) {
        iADView.onAd(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        // IADView has no failure method of its own, so the base OkBaseView callback is used.
        iADView.onOkFail(msg);
    }

    /**
     * 广告回调
     */
    public interface IADView extends OkBaseView {
        void onAd(List<AppAdvertManagement> ads);
    }
}
