/*
 * Calls five home-page presenters directly against the server, all with one listener object. It
 * then checks the parsed ads, floors, categories, chosen categories and featured entries, and how
 * the chosen-category adapter binds an empty category into a reused row. The Views inner class
 * stores each callback's list in the test's fields, and waitFor polls until every field is set, so
 * the checks run only after all five answers have arrived. A second test shows the coupon dialog
 * and counts its rows.
 */
package com.brinomex.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.ad.ADPresenter;
import com.brinomex.mall.base.BaseViewHolder;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.bean.AppFloorManagement;
import com.brinomex.mall.category.CategoryByLevelPresenter;
import com.brinomex.mall.category.GoodsClass;
import com.brinomex.mall.category.ICategoryView;
import com.brinomex.mall.coupons.SellerStoreCoupon;
import com.brinomex.mall.floor.FloorV2Presenter;
import com.brinomex.mall.floor.IFloorView;
import com.brinomex.mall.view.ScrollGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HomePresentersTest extends MallTest {

    /**
     * These fields stay null until their callback runs; the waitFor conditions read null as "not
     * answered yet".
     */
    private List<AppAdvertManagement> ads;
    private List<AppFloorManagement> floors;
    private List<GoodsClass> classes;
    private Boolean level1;
    private String classMsg;
    private List<HomeChosClass> chosen;
    private List<HomeGrouponClass> featured;

    /**
     * One object acts as the view for all five presenters. The failure and loading callbacks do
     * nothing, so a failed request only leaves its field null, and the wait never finishes on it.
     */
    private class Views implements ADPresenter.IADView, IFloorView, ICategoryView,
            ChiocenessCategoryPresenter.IChosCategoryList, HomeGrouponPresenter.IHomeGrouponClass {
        @Override public void onAd(List<AppAdvertManagement> data) { ads = data; }
        @Override public void onFloor(List<AppFloorManagement> data) { floors = data; }
        @Override public void onFloorErr(String msg) { }
        @Override public void onCategoryList(List<GoodsClass> data, boolean isLevel1) { classes = data; level1 = isLevel1; }
        @Override public void onCategoryMsg(String msg, boolean isLevel1) { classMsg = msg; }
        @Override public void getChosCategorySuccess(List<HomeChosClass> data) { chosen = data; }
        @Override public void getChosCategoryFailure(String error) { }
        @Override public void getGrouponClassSuccess(List<HomeGrouponClass> data) { featured = data; }
        @Override public void getGrouponClassFailure(String msg) { }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { }
    }

    @Test
    public void homeSectionsParseAndABadLevelFails() {
        Views v = new Views();
        AppAdvertManagement vo = new AppAdvertManagement();
        // Advert type 1 with device type 1 asks for the Android home banners, which is why 3 ads
        // are expected below.
        vo.setAdvertType(1);
        vo.setDeviceType(1);
        new ADPresenter(v).POST(getClass(), vo, false);
        new FloorV2Presenter(v).GET(getClass(), "", false);
        // Built with false, this presenter reports isLevel1 false to onCategoryList, which is
        // asserted below along with the five classes and their children.
        new CategoryByLevelPresenter(v, false).GET(getClass(), "1", false);
        new ChiocenessCategoryPresenter(v).GET(getClass(), "", false);
        new HomeGrouponPresenter(v).GET(getClass(), "", false);
        waitFor(() -> ads != null && floors != null && classes != null && chosen != null && featured != null);

        assertEquals(3, ads.size());                     // the Android home banners only
        assertEquals(1L, (long) ads.get(0).getRelationId());
        assertEquals(3, floors.size());
        assertEquals("当季鲜果", floors.get(0).getFloorName());
        assertEquals("泰国金枕榴莲", floors.get(0).getGoodsList().get(3).getGoodsName());
        assertNull(floors.get(1).getFloorPhoto());
        assertEquals(5, classes.size());
        assertFalse(level1);
        assertEquals("鲜蛋", classes.get(1).getChildGoodsClassList().get(2).getClassName());
        assertEquals(2, chosen.size());                  // the third category is not on the home page
        assertEquals("五常稻花香大米", chosen.get(1).getCategoryGoodsList().get(0).getGoods().getGoodsName());
        assertEquals("限时秒杀", featured.get(1).getName());

        // Clearing the second category's goods and then binding positions 0 and 1 into the same
        // holder models a recycled row. The grid must end up with no adapter and no click listener
        // left over from the first category.
        chosen.get(1).getCategoryGoodsList().clear();   // a category without goods, in a row recycled from the first
        HomeChiocenessAdapter adapter = new HomeChiocenessAdapter(RuntimeEnvironment.getApplication(), chosen, null);
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), HomeAdapterInterface.viewType.TYPE_LSIT_CHOICENESS);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        ScrollGridView grid = row.getView(R.id.gridView);
        assertNull(grid.getAdapter());
        assertNull(grid.getOnItemClickListener());

        // Level "x" is rejected, and the server's message arrives through onCategoryMsg instead of
        // the list callback.
        new CategoryByLevelPresenter(v, true).GET(getClass(), "x", false);
        waitFor(() -> classMsg != null);
        assertEquals("分类级次有误", classMsg);
    }

    @Test
    public void theCouponDialogListsEveryCoupon() {
        // Two coupons are parsed from JSON, and the dialog's list must show one row for each.
        List<SellerStoreCoupon> coupons = new Gson().fromJson("[{\"price\":5,\"requirePrice\":59},{\"price\":10,\"requirePrice\":99}]",
                new TypeToken<List<SellerStoreCoupon>>() { }.getType());
        // The dialog needs a running activity, so Robolectric builds a plain one, and ShadowDialog
        // then finds the dialog just shown.
        new GetCouponDialog(Robolectric.buildActivity(Activity.class).setup().get(), null, coupons, null).show("优惠券");
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
