/*
 * Builds the three-level category browser: a left list of first-level classes, a grid of their
 * second-level children and a goods pane. initSuccessView highlights the preset row and requests
 * the first-level classes. onCategoryList then fills the list and, from the preset entry, fills
 * the grid and the goods pane. Taps in the list or grid go through setSecondCategory and switchF,
 * which swap child CategoryGoodsFragment panes kept per second-level id in mGoodsFMaps; mCurrentF
 * points at the pane on show.
 */
package com.brinomex.mall.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品分类
 */
public class CategoryFragment extends BaseFragment implements ICategoryView, AdapterView.OnItemClickListener {
    @ViewInject(R.id.head_title)
    TextView mTitle;
    @ViewInject(R.id.head_left)
    TextView mBack;
    @ViewInject(R.id.category_list)
    private ListView mLevel1;
    @ViewInject(R.id.head_right)
    private TextView mRight;
    @ViewInject(R.id.head_right_iv)
    private ImageView mRightIv;
    @ViewInject(R.id.iv_emptyView)
    private ImageView mIv_emptyView;
    @ViewInject(R.id.head_root)
    private LinearLayout mHeadRoot;
    @ViewInject(R.id.gv_category)
    private GridView gv_category;
    /**
     * Backing list shared with mCategoryAdapter; each response is appended to it, never swapped
     * in.
     */
    private List<GoodsClass> mLevel1Data;
    private CategoryAdapter mCategoryAdapter;
    private CategoryGoodsFragment mCurrentF;
    /**
     * Goods panes keyed by second-level class id, so going back to a class reuses its fragment.
     */
    private LongSparseArray<CategoryGoodsFragment> mGoodsFMaps;
    private String identify;
    /**
     * Preset row index as a decimal string from the arguments; it must parse as an int and, when a
     * response arrives, be a valid index into that response.
     */
    private String mPosition;


    /**
     * 是否需要title
     */
    public static CategoryFragment newInstance(boolean need_head, String identify,String position) {
        Bundle args = new Bundle();
        args.putString("identify", identify);
        args.putString("classify_position", position);
        // Read back by initTitle. CategoryActivity passes false, so this header is hidden and that
        // activity's title bar is used instead.
        args.putBoolean("show_title", need_head);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_category;
    }


    @Override
    public void initSuccessView(@Nullable Bundle savedInstanceState) {
        identify = getArguments().getString("identify");
        mPosition=getArguments().getString("classify_position");
        //需要头部
        initTitle();
        mGoodsFMaps = new LongSparseArray<>();
        mLevel1Data = new ArrayList<>();
        mCategoryAdapter = new CategoryAdapter(getActivity(), mLevel1Data);
        mLevel1.setAdapter(mCategoryAdapter);
        // The list is still empty here, so this only sets which row will be drawn highlighted once
        // onCategoryList adds the data.
        mCategoryAdapter.setNewPosition(Integer.parseInt(mPosition));
        mCategoryAdapter.notifyDataSetChanged();
        mLevel1.smoothScrollToPositionFromTop(Integer.parseInt(mPosition),0);
        mLevel1.setOnItemClickListener(this);
        // Asks for the first-level classes with "1" as the request data; the reply arrives in
        // onCategoryList.
        requestCategory("1", true);
    }

    private void initTitle() {
        if (!getArguments().getBoolean("show_title", false)) {
            mHeadRoot.setVisibility(View.GONE);
        } else {
            mBack.setVisibility(View.INVISIBLE);
            mTitle.setText("商品分类");
            mRight.setVisibility(View.GONE);
            mRightIv.setVisibility(View.VISIBLE);
            mRightIv.setImageResource(R.drawable.ic_search);
        }

    }

    private void requestCategory(String data, boolean isLevel1) {
        new CategoryByLevelPresenter(this, isLevel1).GET(getClass(), data, false);
    }


    @Override
    public void onCategoryList(List<GoodsClass> data, boolean isLevel1) {
        // Responses that arrive while the fragment is hidden are dropped, and the list stays as it
        // was.
        if (!isHidden()) {
            if (data != null) {
                mLevel1Data.addAll(data);
            }
            mCategoryAdapter.notifyDataSetChanged();
            // 二级目录
            if (data != null && !data.isEmpty()) {
                // The second-level grid and goods pane are filled from the entry at the preset
                // position, the row highlighted in initSuccessView.
                GoodsClass preset = data.get(Integer.parseInt(mPosition));
                // Example: with classify_position "2" the third returned class is used. If it has
                // children, the grid shows them and the goods pane loads the first child;
                // otherwise only the empty image is shown.
                if (preset.getChildGoodsClassList() != null && !preset.getChildGoodsClassList().isEmpty()) {
                    // 二级目录
                    setSecondCategory(preset.getChildGoodsClassList());
                    //三级目录
                    switchF(preset.getChildGoodsClassList().get(0).getId());
                } else {
                    mIv_emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCategoryMsg(String msg, boolean isLevel1) {
    }

    // 一级目录
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight and scroll follow the tapped row even when its class has no children.
        GoodsClass category = mLevel1Data.get(position);
        mCategoryAdapter.setNewPosition(position);
        mCategoryAdapter.notifyDataSetChanged();
        mLevel1.smoothScrollToPositionFromTop(position, 0);

        if(category !=null){
            // 二级目录
            List<ChildGoodsClass> childGoodsClassList = category.getChildGoodsClassList();
            if (childGoodsClassList != null && !childGoodsClassList.isEmpty()) {
                //设置二级目录
                setSecondCategory(childGoodsClassList);
                // Hides the empty image that an earlier childless class may have shown.
                mIv_emptyView.setVisibility(View.GONE);
                //请求三级目录
                switchF(childGoodsClassList.get(0).getId());
            } else {
                mIv_emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    // 二级目录
    private void setSecondCategory(final List<ChildGoodsClass> childGoodsClassList) {
        // A new adapter is built on every first-level change, so its highlight starts again at 0,
        // matching switchF opening the first child.
        final CategorySecondAdapter categorySecondAdapter = new CategorySecondAdapter(mContext, childGoodsClassList);
        gv_category.setAdapter(categorySecondAdapter);
        gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mLevel1Data.isEmpty()) {
                    categorySecondAdapter.setNewPosition(position);
                    categorySecondAdapter.notifyDataSetChanged();
                    switchF(childGoodsClassList.get(position).getId());
                }
            }
        });
    }


    // 三级目录
    private void switchF(Long id) {
        // Uses the child manager, so the goods panes live inside this fragment's category_content
        // container.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (mCurrentF != null) {
            // Only one pane is visible at a time; the previous one is hidden, not removed, and
            // keeps its state.
            fragmentTransaction.hide(mCurrentF);
        }
        CategoryGoodsFragment categoryGoodsFragment = mGoodsFMaps.get(id);
        if (categoryGoodsFragment == null) {
            categoryGoodsFragment = CategoryGoodsFragment.newInstance(id, identify, false);
            mGoodsFMaps.put(id, categoryGoodsFragment);
            fragmentTransaction.add(R.id.category_content, categoryGoodsFragment);
        } else {
            // A cached pane reloads from page 1. Example: choosing id 42, then 57, then 42 again
            // adds two panes and refreshes the first one.
            categoryGoodsFragment.refresh(id);
        }
        mCurrentF = categoryGoodsFragment;
        fragmentTransaction.show(mCurrentF);
        fragmentTransaction.commit();
    }

}
