/*
 * Loads a page of dishes for a disease from "diseasemanagement/diseasedishList" using a
 * DiseaseDishPageRequest, parsing each item as a DiseaseDish. Data arrives as a list: the
 * single-object callback is left empty, and the list goes to the base class first and then to the
 * view.
 */
package com.brinomex.mall.health;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.DiseaseDishPageRequest;

import java.util.List;

/**
 * 病症的宜吃/忌吃菜品（taboo: true 宜吃，false 忌吃）
 */
public class DiseaseDishPresenter extends OkBasePresenter<DiseaseDishPageRequest, DiseaseDish> {
    private IDiseaseDishView iDiseaseDishView;

    public DiseaseDishPresenter(IDiseaseDishView iDiseaseDishView) {
        super(iDiseaseDishView);
        this.iDiseaseDishView = iDiseaseDishView;
    }

    @Override
    public OkBaseModel<DiseaseDishPageRequest, DiseaseDish> bindModel() {
        return new OkSimpleModel<>("diseasemanagement/diseasedishList", this);
    }

    @Override
    public Class<DiseaseDish> transformationClass() {
        return DiseaseDish.class;
    }

    /**
     * Empty because this endpoint answers with a list, which onOkList handles.
     */
    @Override
    public void onOkSuccess(DiseaseDish responseVo) {
    }

    @Override
    public void onOkList(String api, List<DiseaseDish> listData) {
        // Base list handling runs before the view sees the same list.
        super.onOkList(api, listData);
        iDiseaseDishView.onDiseaseDish(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iDiseaseDishView.onDiseaseDishFail(msg);
    }

    public interface IDiseaseDishView extends OkBaseView {
        void onDiseaseDish(List<DiseaseDish> diseaseDishes);

        void onDiseaseDishFail(String msg);
    }
}
