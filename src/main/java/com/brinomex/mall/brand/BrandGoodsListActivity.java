/*
 * Screen that lists the goods of one brand. It reads the title and brand id from the launching
 * intent, sets up the list, and sends a single page request through GoodsListPresenter. Results
 * come back through the IGoodsListView callbacks. The data list is shared with the adapter, so
 * appended goods show up once the adapter is notified. Tapping a row opens the goods detail
 * screen.
 */
package com.brinomex.mall.brand;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.goods.GoodsListPresenter;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class BrandGoodsListActivity extends BaseActivity implements
		BaseQuickAdapter.OnItemClickListener, IGoodsListView {
	private BrandGoodsAdapter mBrandGoodsAdapter;

	@ViewInject(R.id.global_recyclerview)
	private RecyclerView mRecyclerView;
	/**
	 * This is the same list instance the adapter holds, which is why adding to it and then calling
	 * notifyDataSetChanged refreshes the rows.
	 */
	private List<Goods> mData;
	@Override
	public int onLayoutId() {
		return R.layout.global_recyclerview;
	}

	@Override
	public void initSuccessView(Bundle savedInstanceState) {
		String title = getIntent().getStringExtra("title");
		setBaseTitle(title);
		// If the intent has no brand_id extra, -1 is returned, and requestBrandGoods treats that
		// value as "send no request".
		long brandId = getIntent().getLongExtra("brand_id", -1);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
				this).margin(UIUtils.px2Dp(500)).color(ResUtils.color(R.color.app_bg_main_color)).build());

		// The list and adapter must be created before requestBrandGoods is called, because its
		// reply writes into mData through onGoodsList.
		mData = new ArrayList<>();
		mBrandGoodsAdapter = new BrandGoodsAdapter(mData);
		mBrandGoodsAdapter.setOnItemClickListener(this);
		mRecyclerView.setAdapter(mBrandGoodsAdapter);
		requestBrandGoods(brandId);
	}

	/**
	 * Builds a request for 20 goods of the given brand in the user's cached community, using the
	 * current page value. If the id is -1, nothing is sent and the list stays empty.
	 */
	private void requestBrandGoods(long brandId) {
		 if (brandId != -1) {
			 GoodsPageRequest vo = new GoodsPageRequest();
			    vo.setLimit(20);
			    vo.setPage(page);
			    vo.setBrandId(brandId);
			    vo.setCommunityId(UserCache.getCommunityId());
			    new GoodsListPresenter(this).POST(getClass(), vo, false);
		 }
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Looks up the tapped item by its adapter position and passes its id to the detail screen
		// as the goods_id extra.
		UIUtils.openActivity(this, McGoodsDetailActivity.class,
				"goods_id", ((Goods) adapter.getItem(position)).getId());
	}

	@Override
	public void onGoodsList(GoodsPage goodsPage) {
		// New goods are appended rather than replacing the old ones. A null or empty page leaves
		// the list and the display unchanged.
		List<Goods> goodsList = goodsPage.getList();
		if (goodsList != null && !goodsList.isEmpty()) {
			mData.addAll(goodsList);
			mBrandGoodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGoodsListErr(String msg) {

	}

}
