/*
 * Requests one page of favourite goods and passes it to an IGoodsFavoriteView. Items are parsed as
 * GoodsCollectList. onOkList forwards the list to onGoodsFavorite and onOkFailed forwards the
 * message to onFavoriteFail, while a single parsed object is ignored. FavoriteActivity implements
 * the view and sends a PageRequest with POST.
 */
package com.brinomex.mall.favorite;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.PageRequest;

import java.util.List;

/**
 * 收藏的商品 "goods/goodsCollectList"：分页，新收藏的在前
 */
public class GoodsFavoriteListPresenter extends OkBasePresenter<PageRequest, GoodsCollectList> {

    private IGoodsFavoriteView mView;

    public GoodsFavoriteListPresenter(IGoodsFavoriteView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<PageRequest, GoodsCollectList> bindModel() {
        return new OkSimpleModel<>("goods/goodsCollectList", this);
    }

    @Override
    public Class<GoodsCollectList> transformationClass() {
        return GoodsCollectList.class;
    }

    /**
     * Left empty because this endpoint's data is used only as a list.
     */
    @Override
    public void onOkSuccess(GoodsCollectList responseVo) {
    }

    @Override
    public void onOkList(String api, List<GoodsCollectList> listData) {
        mView.onGoodsFavorite(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onFavoriteFail(msg);
    }

    /**
     * onFavoriteFail has the same signature in IStoreFavoriteView, so one implementation in
     * FavoriteActivity serves both presenters.
     */
    public interface IGoodsFavoriteView extends OkBaseView {
        void onGoodsFavorite(List<GoodsCollectList> data);

        void onFavoriteFail(String msg);
    }
}
