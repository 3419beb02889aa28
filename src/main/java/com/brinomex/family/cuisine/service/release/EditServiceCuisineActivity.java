/*
 * Builds a service dish from a form: name, a category and a cooking method picked in child
 * activities, materials and seasonings added through MaterialDialog into two drag-flow lists, a
 * seasoning fee, a remark and a supply checkbox. commit checks the fields in order, sums the
 * prices, fills one ServiceCuisine, stores it through ReleaseUtils and returns Refresh_Cuisine to
 * the caller. Each flow list keeps a trailing add-button entry that both validation and string
 * joining rely on.
 */
package com.brinomex.family.cuisine.service.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.common.utils.EmojiMatch;
import com.android.common.utils.UIUtils;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.brinomex.family.cuisine.CuisineMaterial;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.category.SChooseCuisineActivity;
import com.brinomex.family.cuisine.method.SChoosePracticeActivity;
import com.brinomex.family.cuisine.service.CuisineMaterialAdapter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cuisine.Cuisine;
import com.brinomex.mall.cuisine.CuisineMethod;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.PriceWatcher;
import com.brinomex.mall.view.SettingCenterItem;

import java.math.BigDecimal;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 编辑服务菜品
 */

public class EditServiceCuisineActivity extends BaseActivity implements CuisineMaterialAdapter.IAddMaterial, MaterialDialog.IMaterialView {
    @ViewInject(R.id.dishes_name)
    private EditText mName;
    @ViewInject(R.id.sc_cuisine_category)
    private SettingCenterItem mScCuisineCategory;
    @ViewInject(R.id.sc_practice)
    private SettingCenterItem mScPractice;
    @ViewInject(R.id.flow_material)
    private DragFlowLayout mMaterialFlow;
    @ViewInject(R.id.flow_seasoning)
    private DragFlowLayout mSeasoningFlow;
    @ViewInject(R.id.seasoning_fee)
    private EditText mSeasoningFee;
    @ViewInject(R.id.remark) //备注
    private EditText mRemark;
    @ViewInject(R.id.is_support)//是否提供原材料
    private CheckBox mIsSupport;

    /**
     * Set only from onActivityResult; commit will not save while either choice is still null.
     */
    private Cuisine mChooseCuisine;
    private CuisineMethod mChooseCuisineMethod;

    private DragFlowLayout.DragItemManager mMaterialItemManager;
    private DragFlowLayout.DragItemManager mSeasoningItemManager;
    private MaterialDialog dialog;

    /**
     * A single ServiceCuisine instance, filled by commit and handed to ReleaseUtils.
     */
    private ServiceCuisine cuisine = new ServiceCuisine();
    /**
     * Running sum built in commit from the material prices plus the seasoning fee.
     */
    private BigDecimal totalPrice = new BigDecimal(0);

    @Override
    public int onLayoutId() {
        return R.layout.activity_edit_service_cuisine;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("编辑菜品");
        mName.addTextChangedListener(new EmojiMatch(this, mName));
        mSeasoningFee.addTextChangedListener(new PriceWatcher(mSeasoningFee));
        mRemark.addTextChangedListener(new EmojiMatch(this, mRemark));
        dialog = new MaterialDialog(this, dialogUtils, this);
        // Adapter type 1 marks the materials flow and 2 the seasonings flow; the same number comes
        // back through onAddMaterialClick and onAddMaterial to pick the target list.
        mMaterialFlow.setDragAdapter(new CuisineMaterialAdapter(this, 1));
        mMaterialFlow.beginDrag();
        mMaterialFlow.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close));
        mMaterialItemManager = mMaterialFlow.getDragItemManager();
        // Each flow starts with one entry built with the add-button flag, which renders the
        // tap-to-add item; commit's size checks and getMaterialList both count on it staying in
        // the list.
        mMaterialItemManager.addItem(new CuisineMaterial(true, false));
        mSeasoningFlow.setDragAdapter(new CuisineMaterialAdapter(this, 2));
        mSeasoningFlow.beginDrag();
        mSeasoningFlow.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close));
        mSeasoningItemManager = mSeasoningFlow.getDragItemManager();
        mSeasoningItemManager.addItem(new CuisineMaterial(true, false));
    }

    @Override
    public void onAddMaterialClick(int type) {
        switch (type) {
            case 1:
                // Only materials show the price field, so seasonings come back with whatever the
                // hidden price box holds, normally empty.
                dialog.showDialog("添加材料", true, type);
                break;
            case 2:
                dialog.showDialog("添加调料", false, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddMaterial(int type, String name, String price) {
        switch (type) {
            case 1:
                // Inserting at index 0 keeps the add-button entry last, which getMaterialList
                // assumes when it places separators.
                mMaterialItemManager.addItem(0, new CuisineMaterial(name, price));
                break;
            case 2:
                mSeasoningItemManager.addItem(0, new CuisineMaterial(name, price));
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddMaterialFail(String msg) {
        ShowInfo(msg);
    }

    /**
     * Both rows open a chooser for a result; the chosen object comes back through
     * onActivityResult.
     */
    @Event({R.id.sc_cuisine_category, R.id.sc_practice})
    private void choose(View v) {
        switch (v.getId()) {
            case R.id.sc_cuisine_category:
                UIUtils.openActivityForResult(this, SChooseCuisineActivity.class);
                break;
            case R.id.sc_practice:
                UIUtils.openActivityForResult(this, SChoosePracticeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReturnCode.ChooseCuisine) {
            mChooseCuisine = (Cuisine) data.getSerializableExtra("cuisine");
            mScCuisineCategory.setInfo(mChooseCuisine.getName());
        } else if (resultCode == Constants.ReturnCode.ChooseCuisineMethod) {
            mChooseCuisineMethod = (CuisineMethod) data.getSerializableExtra("cuisine_method");
            mScPractice.setInfo(mChooseCuisineMethod.getName());
        }
    }

    @Event(R.id.bar_btn)
    private void commit(View v) {
        String name = mName.getText().toString();
        String seasoningFee = mSeasoningFee.getText().toString();
        // Strips a trailing dot left by price input, so "12." becomes "12" and new BigDecimal
        // below can parse it.
        if (seasoningFee.endsWith(".")) {
            seasoningFee = seasoningFee.substring(0, seasoningFee.length() - 1);
        }
        String remark = mRemark.getText().toString();
        List<CuisineMaterial> materialList = mMaterialItemManager.getItems();
        List<CuisineMaterial> seasoningList = mSeasoningItemManager.getItems();
        // The checks run in order, and only the first missing field is reported.
        if (TextUtils.isEmpty(name)) {
            ShowInfo("请输入菜品名称");
        } else if (mChooseCuisine == null) {
            ShowInfo("请选择菜系");
        } else if (mChooseCuisineMethod == null) {
            ShowInfo("请选择做法");
        } else if (materialList.size() == 1) { // 只有添加按钮
            ShowInfo("请添加材料");
        } else if (seasoningList.size() == 1) {
            ShowInfo("请添加调料");
        } else if (TextUtils.isEmpty(seasoningFee)) {
            ShowInfo("请输入调料费");
        } else {
            //计算价格
            List<CuisineMaterial> items = mMaterialItemManager.getItems();
            // Only materials are summed, because seasonings carry no price. Example: materials
            // priced "5" and "3.5" plus a fee of "2" give 10.5.
            for(CuisineMaterial item:items){
                if (!item.getAddBtn()) {
                    totalPrice = BigDecimalUtils.add(totalPrice, new BigDecimal(item.getPrice()));
                }
            }
            totalPrice = BigDecimalUtils.add(totalPrice,new BigDecimal(seasoningFee));
            cuisine.setName(name);
            cuisine.setCuisineId(mChooseCuisine.getId());
            cuisine.setCuisineMethodId(mChooseCuisineMethod.getId());
            cuisine.setSeasoningFee(new BigDecimal(seasoningFee));
            cuisine.setDescription(remark);
            cuisine.setSupplyFood(mIsSupport.isChecked());
            // Materials are joined with their prices and seasonings by name only. The raw item
            // lists, add-button entry included, are also kept on the cuisine.
            cuisine.setRawMaterialList(getMaterialList(materialList, true));
            cuisine.setSeasoningList(getMaterialList(seasoningList, false));
            cuisine.setCuisine(mChooseCuisine);
            cuisine.setCuisineMethod(mChooseCuisineMethod);
            cuisine.setTotalPrice(totalPrice);
            cuisine.setAppMaterialList(materialList);
            cuisine.setAppSeasoningList(seasoningList);
            //保存菜品
            ReleaseUtils.getInstance().addServiceCuisine(cuisine);
            setResult(Constants.ReturnCode.Refresh_Cuisine);
            onBaseClosePage();
        }
    }

    /**
     * Joins the real entries into one string with a full-width comma between them and skips the
     * add-button entry. Example: for [beef(5), egg(3), add] size is 3, so i=0 appends "beef/5元，",
     * i=1 equals size-2 so "egg/3元" gets no comma, and i=2 is skipped.
     */
    private String getMaterialList(List<CuisineMaterial> materialList, boolean needPrice) {
        StringBuilder builder = new StringBuilder();
        int size = materialList.size();
        for (int i = 0; i < size; i++) {
            CuisineMaterial cuisineMaterial = materialList.get(i);
            if (!cuisineMaterial.getAddBtn()) {
                String txt = cuisineMaterial.getName();
                if (needPrice) {
                    txt =txt + "/" + cuisineMaterial.getPrice() + "元";
                }
                builder.append(txt);
                // the add button is the last item, so no separator after the last real entry
                if (i != size - 2) {
                    builder.append("，");
                }
            }
        }
        return builder.toString();
    }

}
