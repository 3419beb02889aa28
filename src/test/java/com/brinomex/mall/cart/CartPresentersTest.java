package com.brinomex.mall.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.ToOrderForm;
import com.brinomex.mall.bean.ex.GoodsCartShow;
import com.brinomex.mall.family.cart.GroupCartListPresenter;
import com.brinomex.mall.order.DownOrderPresenter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class CartPresentersTest extends MallTest {

    private final Recorder r = new Recorder();

    @Test
    public void addListUpdateCountAndDeleteTheUsersCart() {
        login();
        server.store.find("goods", 8).addProperty("shipPrice", 8);
        AddGoodsToCartPresenter add = new AddGoodsToCartPresenter(r.view(AddGoodsToCartPresenter.IAddGoodsToCartView.class));
        add.POST(getClass(), cart(null, 1L, "5斤装", 1), false);
        assertEquals("onAddGoodsToCartSuccess 1", r.next());     // the same goods and SKU: its row counts 3
        add.POST(getClass(), cart(null, 9L, null, 1), false);
        assertEquals("addToCartErr 商品库存不足", r.next());
        add.POST(getClass(), cart(null, 18L, null, 1), false);
        assertEquals("addToCartErr 商品不存在或已下架", r.next());

        new CartListPresenter(r.view(CartListPresenter.ICartListView.class)).GET(getClass(), null, false);
        assertEquals("onCartList", r.next());
        List<GoodsCartShow> stores = (List<GoodsCartShow>) r.args[0];
        assertEquals(2, stores.size());
        assertEquals("鲜果时光", stores.get(0).getStoreName());
        GoodsCart apples = stores.get(0).getGoodsCarts().get(0);
        assertEquals("烟台红富士苹果 3 29.90", apples.getGoodsName() + " " + apples.getGoodsCount() + " " + apples.getPrice());
        assertEquals("8.00", stores.get(1).getStoreShipPrice().toString());

        IOkBaseView view = r.view(IOkBaseView.class);
        new CartUpdatePresenter(view).POST(getClass(), cart(2L, 5L, null, 5), false);
        assertEquals("onResult CartUpdatePresenter 修改成功 true", r.next());
        new CartUpdatePresenter(view).POST(getClass(), cart(2L, 5L, null, 0), false);
        assertEquals("onResult CartUpdatePresenter 商品数量不能小于1 false", r.next());
        new CartUpdatePresenter(view).POST(getClass(), cart(4L, 13L, null, 1), false);   // user 2's row
        assertEquals("onResult CartUpdatePresenter 购物车商品不存在 false", r.next());
        assertEquals(5, server.store.find("goodscart", 2).get("goodsCount").getAsInt());

        GetCartCountPresenter.ICartCountView countView = r.view(GetCartCountPresenter.ICartCountView.class);
        new GetCartCountPresenter(countView).GET(getClass(), null, false);
        assertEquals("onCartCount 3", r.next());
        new DeleteCartListPresenter(view).GET(getClass(), "1,4", false);
        assertEquals("onResult DeleteCartListPresenter 购物车商品不存在 false", r.next());
        new DeleteCartListPresenter(view).GET(getClass(), "1,3", false);
        assertEquals("onResult DeleteCartListPresenter 删除成功 true", r.next());
        assertNull(server.store.find("goodscart", 3));
        new GetCartCountPresenter(countView).GET(getClass(), null, false);
        assertEquals("onCartCount 1", r.next());
    }

    @Test
    public void aGroupCartListsEveryMembersGoodsAndAnyMemberOrdersThem() {
        login();
        new GroupCartListPresenter(r.view(CartListPresenter.ICartListView.class)).GET(getClass(), "grp1001", false);
        assertEquals("onCartList", r.next());
        List<GoodsCartShow> stores = (List<GoodsCartShow>) r.args[0];
        assertEquals("零食小铺 张三", stores.get(0).getStoreName() + " " + stores.get(0).getGoodsCarts().get(0).getName());
        assertEquals("鲜果时光 李四", stores.get(1).getStoreName() + " " + stores.get(1).getGoodsCarts().get(0).getName());

        ToOrderForm vo = new ToOrderForm();                          // 张三 orders 李四's goods of the group
        vo.setGoodsCarts(Arrays.asList(cart(6L, null, null, 0)));
        vo.setUserAddressId(1L);
        new DownOrderPresenter(r.view(DownOrderPresenter.IDownOrderView.class)).POST(getClass(), vo, false);
        assertEquals("onDownOrderSuccess 2025060900010", r.next());
        assertEquals("grp1001", server.store.find("orderform", 10).get("userGroup").getAsString());
    }

    private static GoodsCart cart(Long id, Long goodsId, String sku, int count) {
        GoodsCart cart = new GoodsCart();
        cart.setId(id);
        cart.setGoodsId(goodsId);
        cart.setGoodsSku(sku);
        cart.setGoodsCount(count);
        return cart;
    }
}
