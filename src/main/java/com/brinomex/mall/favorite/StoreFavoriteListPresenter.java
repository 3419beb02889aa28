/*
 * Requests one page of favourite stores and passes it to an IStoreFavoriteView. Items are parsed
 * as SellerStore. onOkList forwards the list to onStoreFavorite and onOkFailed forwards the
 * message to onFavoriteFail, while a single parsed object is ignored. FavoriteActivity implements
 * the view and sends the same kind of PageRequest it uses for goods.
 */
package com.brinomex.mall.favorite;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.PageRequest;
import com.brinomex.mall.store.SellerStore;

import java.util.List;

/**
 * 收藏的店铺 "sellerstore/storecollectlist"：分页，新收藏的在前
 */
public class StoreFavoriteListPresenter extends OkBasePresenter<PageRequest, SellerStore> {

    private IStoreFavoriteView mView;

    public StoreFavoriteListPresenter(IStoreFavoriteView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<PageRequest, SellerStore> bindModel() {
        return new OkSimpleModel<>("sellerstore/storecollectlist", this);
    }

    @Override
    public Class<SellerStore> transformationClass() {
        return SellerStore.class;
    }

    /**
     * Left empty because stores are delivered only through onOkList.
     */
    @Override
    public void onOkSuccess(SellerStore responseVo) {
    }

    @Override
    public void onOkList(String api, List<SellerStore> listData) {
        mView.onStoreFavorite(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onFavoriteFail(msg);
    }

    /**
     * onFavoriteFail matches IGoodsFavoriteView's method, so one screen can implement both views
     * with a single failure handler.
     */
    public interface IStoreFavoriteView extends OkBaseView {
        void onStoreFavorite(List<SellerStore> data);

        void onFavoriteFail(String msg);
    }
}
