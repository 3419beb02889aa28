/*
 * Shows a full-screen popup that lists category names in a grid, tracks the tapped position and
 * hands it to an IShopCategoryView on confirm. The constructor order matters: initView inflates
 * the layout and finds the grid, setPopConfig sizes and measures that layout, and initData fills
 * the grid, so each step relies on the one before. The names are wrapped as ChildGoodsClass items
 * so the shared CategorySecondAdapter can display and highlight them.
 */
package com.brinomex.mall.store;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brinomex.mall.R;
import com.brinomex.mall.category.CategorySecondAdapter;
import com.brinomex.mall.category.ChildGoodsClass;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowView extends PopupWindow implements View.OnClickListener {
    private View parentView;
    private int popupWidth, popupHeight;
    private Context mContext;
    private GridView mGv_category;

    private IShopCategoryView mIShopCategoryView;
    /** 所选分类的位置，默认第一个（与适配器的高亮一致） */
    private int mSelected;

    /**
     * The listener can be set at any time before confirm; if it is never set, confirm does
     * nothing.
     */
    public void setIShopCategoryView(IShopCategoryView iShopCategoryView) {
        mIShopCategoryView = iShopCategoryView;
    }

    public PopupWindowView(Context context, ArrayList<String> popBeans) {
        super(context);
        this.mContext = context;
        initView(context);
        setPopConfig();
        initData(context, popBeans);
    }

    private void initView(Context context) {
        parentView = View.inflate(context, R.layout.layout_popup_window, null);
        mGv_category = parentView.findViewById(R.id.gv_category);
        setContentView(parentView);
        parentView.findViewById(R.id.tv_negative).setOnClickListener(this);
        parentView.findViewById(R.id.tv_positive).setOnClickListener(this);
    }

    private void initData(Context context, ArrayList<String> popBeans) {
        List<ChildGoodsClass> data = new ArrayList<>();
        // Each name becomes one ChildGoodsClass with only its class name set, so an empty list
        // gives an empty grid.
        for (String name : popBeans) {
            ChildGoodsClass g = new ChildGoodsClass();
            g.setClassName(name);
            data.add(g);
        }

        final CategorySecondAdapter categorySecondAdapter = new CategorySecondAdapter(context, data);
        mGv_category.setAdapter(categorySecondAdapter);
        mGv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both the field and the adapter get the tapped index, then notifyDataSetChanged
                // redraws the grid so the highlight moves; without the notify, the old cell stays
                // highlighted.
                mSelected = i;
                categorySecondAdapter.setNewPosition(i);
                categorySecondAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setPopConfig() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xCC000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        //获取自身的长宽高
        parentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = parentView.getMeasuredHeight();
        popupWidth = parentView.getMeasuredWidth();
    }

    public void showUp(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Opens the window anchored below the given view.
        showAsDropDown(v);
    }

    public void showUp2(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        showAsDropDown(v);
    }

    /**
     * Cancel dismisses the window. Confirm only hands the chosen position to the listener, if one
     * is set, and leaves the window to it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_negative:
                dismiss();
                break;
            case R.id.tv_positive:
                if (mIShopCategoryView != null) {
                    mIShopCategoryView.selectCategory(mSelected);
                }
                break;
        }
    }


    public void setBackgroundAlpha(float bgAlpha) {
        // mContext must be an Activity, or this cast throws ClassCastException. An alpha below 1,
        // such as 0.5f, dims the whole activity window, and 1f restores it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Receives the confirmed grid position, which indexes the names passed to the constructor.
     */
    public interface IShopCategoryView {
        void selectCategory(int position);
    }
}
