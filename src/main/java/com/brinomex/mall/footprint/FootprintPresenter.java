/*
 * Loads one page of the goods browsed on a given day. Items are parsed as GoodsCollectList, the
 * same type GoodsFavoriteAdapter binds. onOkList forwards the list to onFootprint and onOkFailed
 * forwards the message to onFootprintErr, while a single parsed object is ignored.
 */
package com.brinomex.mall.footprint;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.FootprintPageRequest;
import com.brinomex.mall.favorite.GoodsCollectList;

import java.util.List;

/**
 * 足迹：Posts a FootprintPageRequest (a day and a page) to "goods/goodsbrowsehistory"; the goods
 * browsed that day arrive as a list, newest first.
 */
public class FootprintPresenter extends OkBasePresenter<FootprintPageRequest, GoodsCollectList> {

    /**
     * Typed as IFootprintView so that onFootprint and onFootprintErr can be called directly.
     */
    private IFootprintView mIFootprintView;

    public FootprintPresenter(IFootprintView iBaseView) {
        super(iBaseView);
        mIFootprintView = iBaseView;
    }

    @Override
    public OkBaseModel<FootprintPageRequest, GoodsCollectList> bindModel() {
        return new OkSimpleModel<>("goods/goodsbrowsehistory", this);
    }

    @Override
    public Class<GoodsCollectList> transformationClass() {
        return GoodsCollectList.class;
    }

    /**
     * Left empty because the history arrives only as a list.
     */
    @Override
    public void onOkSuccess(GoodsCollectList responseVo) {
    }

    @Override
    public void onOkList(String api, List<GoodsCollectList> listData) {
        mIFootprintView.onFootprint(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mIFootprintView.onFootprintErr(msg);
    }

    /**
     * The view a browsing-history screen implements: one callback receives the day's page of goods
     * and the other receives the error text.
     */
    public interface IFootprintView extends OkBaseView {
        void onFootprint(List<GoodsCollectList> data);

        void onFootprintErr(String msg);
    }
}
