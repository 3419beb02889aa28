/*
 * Collects a name and, for materials, a price in a custom dialog and reports the result to an
 * IMaterialView. showDialog records which list the entry is for and inflates a fresh form each
 * time. The confirm callback checks the input: on a failure it reports the error and leaves the
 * dialog open, otherwise it passes the entry back and dismisses.
 */
package com.brinomex.family.cuisine.service.release;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.EmojiMatch;
import com.brinomex.mall.R;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.PriceWatcher;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MaterialDialog implements DialogUtils.OnConfirmListener {

    private Context mContext;
    private DialogUtils dialogUtils;
    private IMaterialView iMaterialView;
    @ViewInject(R.id.dialog_title)
    private TextView mTitle;
    @ViewInject(R.id.material_name)
    private EditText mName;
    @ViewInject(R.id.price_layout)
    private LinearLayout mPriceLayout;
    @ViewInject(R.id.material_price)
    private EditText mPrice;

    /**
     * Type from the last showDialog call, handed back unchanged in onAddMaterial.
     */
    private int currentType;

    public MaterialDialog(Context ctx, DialogUtils dialogUtils, IMaterialView iMaterialView) {
        mContext = ctx;
        this.dialogUtils = dialogUtils;
        // Confirm must not close the dialog by itself, so a failed check leaves the user's input
        // on screen.
        this.dialogUtils.setConfirmAutoDismiss(false);
        this.iMaterialView = iMaterialView;
        dialogUtils.setOnConfirmClickListener(this);
    }

    public void showDialog(String title, boolean showPrice, int type) {
        currentType = type;
        // Each call makes a new view and re-injects the fields into this object, so earlier input
        // is dropped and the confirm handler reads the visible form.
        View dView = View.inflate(mContext, R.layout.dialog_add_material, null);
        x.view().inject(this, dView);
        mName.addTextChangedListener(new EmojiMatch(mContext, mName));
        mPrice.addTextChangedListener(new PriceWatcher(mPrice));
        mTitle.setText(title);
        mPriceLayout.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        dialogUtils.createCustomView2Dialog(dView);
    }

    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        String name = mName.getText().toString();
        String price = mPrice.getText().toString();
        // Same trailing-dot trimming as the seasoning fee, so "8." becomes "8".
        if (price.endsWith(".")) {
            price = price.substring(0, price.length() - 1);
        }
        if (TextUtils.isEmpty(name)) {
            iMaterialView.onAddMaterialFail("请输入名称");
        } else if (mPriceLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(price)) {
            iMaterialView.onAddMaterialFail("请输入价格");
        } else {
            iMaterialView.onAddMaterial(currentType, name, price);
            dialogUtils.dialogDismiss();
        }
    }

    public interface IMaterialView {
        void onAddMaterial(int type, String name, String price);

        void onAddMaterialFail(String msg);
    }
}
