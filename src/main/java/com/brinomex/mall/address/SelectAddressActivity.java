/*
 * Walks the area tree one level per request: initSuccessView loads the top level, and each tap
 * either returns the tapped area at once (province-only mode) or asks for that area's children.
 * onAreaList then uses the reply to decide whether the tap was a leaf. mChooseArea and mAddressStr
 * carry the selection across these asynchronous steps, so the path text grows only when a reply
 * with children arrives. A failed request shows its message and leaves the current list and path
 * unchanged.
 */
package com.brinomex.mall.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Area;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择所在地区：从省开始逐级点选，点到没有下级的区域时，把它（"area"）和一路选过的名称
 * （"edit_address"，以空格相连，如 "浙江省 杭州市 西湖区"）以 result 125 回传。
 * "only_province" 为 true 时点选的省直接回传。
 */
public class SelectAddressActivity extends BaseActivity implements AreaListPresenter.IAreaListView, AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_area)
    private ListView mLvArea;

    /**
     * Read once from the intent; when true, a tap never requests a next level.
     */
    private boolean onlyProvince;
    private List<Area> mData;
    private ChooseAreaAdapter mAdapter;
    private Area mChooseArea;                                   //最后点选的区域
    /**
     * Every name goes in with a trailing space, so returnArea can append the final name directly.
     */
    private StringBuilder mAddressStr = new StringBuilder();    //已选上级区域的名称

    @Override
    public int onLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("选择地区");
        onlyProvince = getIntent().getBooleanExtra("only_province", false);
        mData = new ArrayList<>();
        mAdapter = new ChooseAreaAdapter(this, mData);
        mLvArea.setAdapter(mAdapter);
        mLvArea.setOnItemClickListener(this);
        // Null asks for the top level; mChooseArea is still null at this point, so that reply adds
        // nothing to the path.
        request(null);
    }

    /**
     * parentId 为 null 时请求省列表
     */
    private void request(Long parentId) {
        showLoading();
        // A new presenter is built for each request, and the id is sent as its decimal string.
        new AreaListPresenter(this).GET(getClass(), parentId == null ? null : String.valueOf(parentId), false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the request so that onAreaList knows which area the reply belongs to; a
        // second tap before the reply arrives replaces it.
        mChooseArea = mData.get(position);
        if (onlyProvince) {
            returnArea();
        } else {
            request(mChooseArea.getId());
        }
    }

    @Override
    public void onAreaList(List<Area> areas) {
        hideLoading();
        // Example: with the path "浙江省 杭州市 ", tapping 西湖区 gets an empty reply, so the result is
        // "浙江省 杭州市 西湖区". An empty reply to the first, parentless request returns nothing, because
        // mChooseArea is null.
        if (areas == null || areas.isEmpty()) {
            // 没有下级：点选的就是所在地区
            if (mChooseArea != null) returnArea();
        } else {
            // The tapped area becomes a level of the path only once its sub-areas are shown.
            if (mChooseArea != null) mAddressStr.append(mChooseArea.getAreaName()).append(" ");
            mData.clear();
            mData.addAll(areas);
            mAdapter.notifyDataSetChanged();
            // Scrolls back to the top so that the new level starts at its first item.
            mLvArea.setSelection(0);
        }
    }

    @Override
    public void onAreaListFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    private void returnArea() {
        Intent intent = new Intent();
        intent.putExtra("area", mChooseArea);
        intent.putExtra("edit_address", mAddressStr + mChooseArea.getAreaName());
        setResult(Constants.ReturnCode.Area, intent);
        finish();
    }
}
