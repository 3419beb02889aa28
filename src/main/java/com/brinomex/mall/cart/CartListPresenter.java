/*
 * Loads the cart as a list of store groups. Answers arrive as a list through onOkList, which
 * forwards them to the view, while the single-object onOkSuccess does nothing.
 */
package com.brinomex.mall.cart;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.ex.GoodsCartShow;

import java.util.List;

/**
 * 购物车列表 "goodscart/list"：按店铺分组的购物车商品。
 */
public class CartListPresenter extends OkBasePresenter<String, GoodsCartShow> {

    private ICartListView iCartListView;

    public CartListPresenter(ICartListView iCartListView) {
        super(iCartListView);
        this.iCartListView = iCartListView;
    }

    @Override
    public OkBaseModel<String, GoodsCartShow> bindModel() {
        return new OkSimpleModel<>("goodscart/list", this);
    }

    @Override
    public Class<GoodsCartShow> transformationClass() {
        return GoodsCartShow.class;
    }

    @Override
    public void onOkSuccess(GoodsCartShow responseVo) {
    }

    @Override
    public void onOkList(String api, List<GoodsCartShow> listData) {
        // The api argument is ignored; every list reply goes straight to onCartList as received.
        iCartListView.onCartList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iCartListView.onCartListErr(msg);
    }

    /**
     * 购物车列表的回调（普通购物车与群组购物车共用）
     */
    public interface ICartListView extends OkBaseView {
        void onCartList(List<GoodsCartShow> goods);

        void onCartListErr(String msg);
    }
}
