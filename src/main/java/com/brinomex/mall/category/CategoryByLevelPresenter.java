/*
 * Fetches the goods classes of one level. It forwards the list or the failure message to
 * ICategoryView together with the isLevel1 flag fixed at construction, so one view can run one
 * presenter per level and route each answer.
 */
package com.brinomex.mall.category;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 按级次请求商品分类 "goodsclass/getGoodsClassBylevel/{level}"，每个分类带其下一级分类
 */
public class CategoryByLevelPresenter extends OkBasePresenter<String, GoodsClass> {

    private ICategoryView iCategoryView;
    private boolean isLevel1;

    /**
     * @param isLevel1 handed back with the answer, so the view knows which request it was
     */
    public CategoryByLevelPresenter(ICategoryView iCategoryView, boolean isLevel1) {
        super(iCategoryView);
        this.iCategoryView = iCategoryView;
        this.isLevel1 = isLevel1;
    }

    @Override
    public OkBaseModel<String, GoodsClass> bindModel() {
        return new OkSimpleModel<>("goodsclass/getGoodsClassBylevel", this);
    }

    @Override
    public Class<GoodsClass> transformationClass() {
        return GoodsClass.class;
    }

    /**
     * The classes come only as a list.
     */
    @Override
    public void onOkSuccess(GoodsClass responseVo) {
    }

    @Override
    public void onOkList(String api, List<GoodsClass> listData) {
        // Example: a presenter built with true calls onCategoryList(list, true), even when the
        // list is empty.
        iCategoryView.onCategoryList(listData, isLevel1);
    }

    @Override
    public void onOkFailed(String msg) {
        // Failures carry the same flag.
        iCategoryView.onCategoryMsg(msg, isLevel1);
    }
}
