/*
 * Loads a group's shared cart. The String request parameter is the group identify value, and each
 * item is parsed as GoodsCartShow. onOkList hands the list to the same ICartListView type that
 * CartListPresenter declares, and onOkFailed passes it the error text.
 */
package com.brinomex.mall.family.cart;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.ex.GoodsCartShow;
import com.brinomex.mall.cart.CartListPresenter;

import java.util.List;

/**
 * 群组购物车列表 "goodscart/shareList"：GET 参数为群组标识（identify），
 * 列出群组内所有人加入的商品，按店铺分组，每件带加入者昵称。
 */
public class GroupCartListPresenter extends OkBasePresenter<String, GoodsCartShow> {

    /**
     * Typed as CartListPresenter.ICartListView so that onCartList and onCartListErr can be called
     * without a cast.
     */
    private CartListPresenter.ICartListView iCartListView;

    public GroupCartListPresenter(CartListPresenter.ICartListView iCartListView) {
        super(iCartListView);
        this.iCartListView = iCartListView;
    }

    @Override
    public OkBaseModel<String, GoodsCartShow> bindModel() {
        return new OkSimpleModel<>("goodscart/shareList", this);
    }

    @Override
    public Class<GoodsCartShow> transformationClass() {
        return GoodsCartShow.class;
    }

    /**
     * Left empty because shared-cart items reach the view only through onOkList.
     */
    @Override
    public void onOkSuccess(GoodsCartShow responseVo) {
    }

    @Override
    public void onOkList(String api, List<GoodsCartShow> listData) {
        iCartListView.onCartList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iCartListView.onCartListErr(msg);
    }
}
