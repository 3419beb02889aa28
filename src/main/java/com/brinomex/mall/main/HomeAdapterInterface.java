/*
 * Defines the contract between the home screen and the presenter that builds it as a stack of
 * vlayout sections. Presenter returns one DelegateAdapter for the whole RecyclerView and one
 * BaseDelegateAdapter for each section. View holds the callbacks for banners, category taps, goods
 * details and adding to the cart. viewType lists the view-type number each kind of section is
 * built with.
 */
package com.brinomex.mall.main;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.brinomex.mall.base.BaseDelegateAdapter;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.category.GoodsClass;
import com.youth.banner.Banner;

import java.util.List;

public interface HomeAdapterInterface {

    interface View {
        void setBanner(Banner banner);//展示轮播图

        void setImgChosCategoryClick(HomeChosClass chosClass, int position);//点击精选分类

        void setGridMenuItemClick(GoodsClass goodsClass, int position);//点击列表分类

        void setGoodsItemDetail(Goods goods);//进入商品详情

        void toCartList(Goods goods);//加入购物车
    }

    interface Presenter {
        /**
         * Subscription hooks for the presenter; HomeAdapterPresenter leaves both empty.
         */
        void subscribe();

        void unSubscribe();

        /**
         * Must be called first, because the adapter it returns is what the section adapters get
         * added to.
         */
        DelegateAdapter initRecyclerView(RecyclerView recyclerView);

        BaseDelegateAdapter initBannerAdapter(List<AppAdvertManagement> ads);//广告条的delegate

        BaseDelegateAdapter initTitleMoreAdapter(String title);//标题和更多

        BaseDelegateAdapter initTitleAdapter(String title);

        BaseDelegateAdapter initTitleImageAdapter(String img);

        BaseDelegateAdapter initGvMenuAdapter(List<GoodsClass> goodsClasses);//列表分类

        BaseDelegateAdapter initFlashSaleListAdapter(List<Goods> goodsList);//限时秒杀商品列表的delegate

        BaseDelegateAdapter initGrouponAdapter();//几大活动专区的delegate

        BaseDelegateAdapter initChoicenessListAdapter(List<Goods> goodsList);//精选商品列表的delegate

        BaseDelegateAdapter initRecommendsList(List<Goods> goodsList);//推荐商品列表的delegate
    }

    /**
     * 不同区别每个item当 getItemViewType()时候都要写一个 不能相同,不然第一个会覆盖第二个,以此类推
     */
    interface viewType {
        /**
         * Each constant is passed as the view type of one kind of section in HomeAdapterPresenter.
         */
        int TYPE_BANNER = 1;
        int TYPE_GV = 2;
        int TYPE_TITLE_MORE = 3;
        int TYPE_TITLE = 4;
        int TYPE_TITLE_IMG = 5;
        int TYPE_LIST_LIMIT = 6;
        int TYPE_GROUPON = 7;
        int TYPE_LSIT_CHOICENESS = 8;
        int TYPE_LIST_RECOMMENDS = 9;
    }
}
