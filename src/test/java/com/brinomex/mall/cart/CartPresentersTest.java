/*
 * Drives the cart presenters against the test server: adding goods, refused updates and deletes,
 * and a group's shared cart list that another member then orders from. Each presenter gets a view
 * built by the shared Recorder, and each expectation is the next recorded callback, written as its
 * name followed by its arguments. The stored tables are then read from server.store to check what
 * the server kept. Both tests log in first, because the cart calls act for the logged-in user.
 */
package com.brinomex.mall.cart;

import static org.junit.Assert.assertEquals;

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

    /**
     * One recorder backs every view of a test, and r.args holds the arguments of the callback that
     * r.next() last returned.
     */
    private final Recorder r = new Recorder();

    /** The cart screen's own paths (list, count, update, delete) are driven in ShopCartFragmentTest. */
    @Test
    public void addMergesTheSameSkuAndTheServerRefusesWhatItMust() {
        login();
        AddGoodsToCartPresenter add = new AddGoodsToCartPresenter(r.view(AddGoodsToCartPresenter.IAddGoodsToCartView.class));
        // Goods 1 with the same SKU joins the user's existing row 1 rather than adding a row,
        // which is why that row's count reads 3 below.
        add.POST(getClass(), cart(null, 1L, "5斤装", 1), false);
        assertEquals("onAddGoodsToCartSuccess 1", r.next());     // the same goods and SKU: its row counts 3
        assertEquals(3, server.store.find("goodscart", 1).get("goodsCount").getAsInt());
        add.POST(getClass(), cart(null, 9L, null, 1), false);
        assertEquals("addToCartErr 商品库存不足", r.next());
        add.POST(getClass(), cart(null, 18L, null, 1), false);
        assertEquals("addToCartErr 商品不存在或已下架", r.next());

        IOkBaseView view = r.view(IOkBaseView.class);
        // A count of 0 is refused before anything is stored.
        new CartUpdatePresenter(view).POST(getClass(), cart(2L, 5L, null, 0), false);
        assertEquals("onResult CartUpdatePresenter 商品数量不能小于1 false", r.next());
        new CartUpdatePresenter(view).POST(getClass(), cart(4L, 13L, null, 1), false);   // user 2's row
        assertEquals("onResult CartUpdatePresenter 购物车商品不存在 false", r.next());
        // The ids travel as one comma-joined string. Row 4 belongs to another user, so the whole
        // batch is refused and the table keeps its six rows.
        new DeleteCartListPresenter(view).GET(getClass(), "1,4", false);
        assertEquals("onResult DeleteCartListPresenter 购物车商品不存在 false", r.next());
        assertEquals(6, server.store.table("goodscart").size());
    }

    @Test
    public void aGroupCartListsEveryMembersGoodsAndAnyMemberOrdersThem() {
        login();
        new GroupCartListPresenter(r.view(CartListPresenter.ICartListView.class)).GET(getClass(), "grp1001", false);
        assertEquals("onCartList", r.next());
        // The first callback argument is the cart grouped by store, in the order the server
        // returns the stores.
        List<GoodsCartShow> stores = (List<GoodsCartShow>) r.args[0];
        assertEquals("零食小铺 张三", stores.get(0).getStoreName() + " " + stores.get(0).getGoodsCarts().get(0).getName());
        assertEquals("鲜果时光 李四", stores.get(1).getStoreName() + " " + stores.get(1).getGoodsCarts().get(0).getName());

        ToOrderForm vo = new ToOrderForm();                          // 张三 orders 李四's goods of the group
        // Only the cart row id matters for the order; goods, SKU and count are left unset.
        vo.setGoodsCarts(Arrays.asList(cart(6L, null, null, 0)));
        vo.setUserAddressId(1L);
        new DownOrderPresenter(r.view(DownOrderPresenter.IDownOrderView.class)).POST(getClass(), vo, false);
        assertEquals("onDownOrderSuccess 2025060900010", r.next());
        // The stored order 10 records the code of the group it was ordered from.
        assertEquals("grp1001", server.store.find("orderform", 10).get("userGroup").getAsString());
    }

    /**
     * Builds the request bean with only the given fields; a null leaves that field unset.
     */
    private static GoodsCart cart(Long id, Long goodsId, String sku, int count) {
        GoodsCart cart = new GoodsCart();
        cart.setId(id);
        cart.setGoodsId(goodsId);
        cart.setGoodsSku(sku);
        cart.setGoodsCount(count);
        return cart;
    }
}
