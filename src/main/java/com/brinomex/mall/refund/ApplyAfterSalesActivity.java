/*
 * Runs one screen in two modes chosen in initSuccessView: filling in an application, or viewing an
 * existing after-sale record. In edit mode the reason arrives through onActivityResult and photos
 * fill three slots. commit then uploads any photos, and onUploadFile hands the joined URLs to
 * submit, which posts the application. In detail mode requestInfo fetches the record,
 * onRefundOrder fills the views and stores mRefundState, and onClick reads that state to post
 * shipping details, reopen the page for re-application, or withdraw. onResult ends both flows,
 * closing the page after an application or refetching the record after an operation.
 */
package com.brinomex.mall.refund;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.ImageFactory;
import com.android.common.utils.PictureGrabbing;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.logistic.ChooseLogisticsActivity;
import com.brinomex.mall.logistic.ShipCompany;
import com.brinomex.mall.upload.Picture;
import com.brinomex.mall.upload.UploadPresenter;
import com.brinomex.mall.utils.GoodsPhotoSplit;
import com.brinomex.mall.view.SettingCenterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请售后 / 售后详情，针对订单中的一件商品。
 * <p>
 * extras：商品为 "item_order_data" 或 "sub_order"（OrderformItem），只给订单 "order_data" 时取它的第一件；
 * "apply" 为 true 时填写新的申请，"re_apply" 为 true 时重新申请被拒绝的售后，两者都没有时显示这件商品的售后记录
 * （被拒绝时可重新申请）；"AfterSaleType" 为售后类型（1 退款，2 退货，默认 2）。
 * 原因从 ReasonActivity 选（结果码 105，extra "reason"），最多三张照片先传到 upload/return。
 * 提交成功后以结果码 108 返回。
 * 售后详情里：卖家同意退货后填写退货物流（物流公司从 ChooseLogisticsActivity 选，结果码 114，extra "ship_company"），
 * 寄回商品之前可以撤销申请；两者成功后刷新本页，并以结果码 106 通知打开本页的列表。
 */
public class ApplyAfterSalesActivity extends BaseActivity implements IOkBaseView, IAfterSaleInfoView,
        UploadPresenter.IUploadFile {

    /**
     * Request codes for the photo picker; onActivityResult uses them to tell a camera shot from a
     * gallery pick.
     */
    private static final int CAMERA = 10001;
    private static final int GALLERY = 10000;

    @ViewInject(R.id.apply_goods_img)
    private ImageView mGoodsImg;
    @ViewInject(R.id.apply_goods_name)
    private TextView mGoodsName;
    @ViewInject(R.id.apply_goods_unit)
    private TextView mGoodsUnit;
    @ViewInject(R.id.apply_goods_price)
    private TextView mGoodsPrice;
    @ViewInject(R.id.apply_type)
    private TextView mType;
    @ViewInject(R.id.apply_state)
    private TextView mState;
    @ViewInject(R.id.apply_reason)
    private SettingCenterItem mReasonItem;
    @ViewInject(R.id.apply_description)
    private EditText mDescription;
    @ViewInject(R.id.apply_photo1)
    private ImageView mPhoto1;
    @ViewInject(R.id.apply_photo2)
    private ImageView mPhoto2;
    @ViewInject(R.id.apply_photo3)
    private ImageView mPhoto3;
    @ViewInject(R.id.apply_refuse)
    private TextView mRefuse;
    @ViewInject(R.id.apply_commit)
    private TextView mCommit;
    @ViewInject(R.id.apply_ship_root)
    private View mShipRoot;
    @ViewInject(R.id.apply_ship_company)
    private SettingCenterItem mShipCompanyItem;
    @ViewInject(R.id.apply_ship_code)
    private EditText mShipCode;
    @ViewInject(R.id.apply_withdraw)
    private TextView mWithdraw;

    /**
     * The goods item in question; every request takes its order number and goods ID from it.
     */
    private OrderformItem mItem;
    /**
     * 1 means refund and any other value means return goods. onRefundOrder replaces it with the
     * server's type when the record has one.
     */
    private int mReturnType;
    /**
     * Chooses the endpoint in submit through ApplyAfterSalePresenter.
     */
    private boolean mReApply;
    private boolean mEditable;              //填写申请（新申请或重新申请）
    /**
     * Null until a reason is picked. commit stops while it is null, and submit reads its ID.
     */
    private RefundReason mReason;
    /**
     * Null until onRefundOrder runs, and also when the status code matches no constant. onClick
     * compares it to choose the commit action.
     */
    private GoodsOrderRefundState mRefundState;     //详情里的售后状态
    /**
     * Null until a company is chosen; if none is chosen, shipping is sent with a null company
     * name.
     */
    private ShipCompany mShipCompany;
    /**
     * Same slot order as mPhotos: index 0, 1 and 2 for photo1 to photo3.
     */
    private ImageView[] mPhotoViews;
    private File[] mPhotos = new File[3];   //各位置选中的照片
    /**
     * Set in onClick before the picker opens and read back in onActivityResult, so it must not
     * change in between.
     */
    private int mPickSlot;                  //正在选照片的位置
    /**
     * The camera output file, kept only so onSubDestroy can delete it.
     */
    private File tempFile;

    @Override
    public int onLayoutId() {
        return R.layout.activity_apply_after_sales;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mReApply = intent.getBooleanExtra(Constants.Keys.ReApply, false);
        // A re-application is always an editable form, even without the apply extra.
        mEditable = mReApply || intent.getBooleanExtra(Constants.Keys.Apply, false);
        mReturnType = intent.getIntExtra("AfterSaleType", 2);
        // Looks for the item under three keys in turn. At least one must be present, and
        // order_data must hold at least one item, or the last lookup fails.
        mItem = (OrderformItem) intent.getSerializableExtra(Constants.Keys.ITEM_ORDER_DATA);
        if (mItem == null) mItem = (OrderformItem) intent.getSerializableExtra(Constants.Keys.SUB_ORDER);
        if (mItem == null) mItem = ((Orderform) intent.getSerializableExtra("order_data")).getItems().get(0);
        // Fixes the slot-to-view mapping used by onClick, onActivityResult and onRefundOrder.
        mPhotoViews = new ImageView[]{mPhoto1, mPhoto2, mPhoto3};

        mGoodsName.setText(mItem.getGoodsName());
        // For example, a count of 2 with unit "box" shows "2*box".
        mGoodsUnit.setText(mItem.getGoodsCount() + "*" + mItem.getUnit());
        // Without a price, the text set by the layout stays.
        if (mItem.getGoodsPrice() != null)
            mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(mItem.getGoodsPrice().toString(), R.string.param_price));
        GlideHelper.displayImage(this, GoodsPhotoSplit.getFirstPhoto(mItem.getGoodsPhoto()), mGoodsImg);

        if (mEditable) {
            setBaseTitle(mReturnType == 1 ? "申请退款" : "申请退货");
            mType.setText(mReturnType == 1 ? "退款" : "退货");
        } else {
            setBaseTitle("售后详情");
            // Detail mode stays read-only until onRefundOrder decides which actions the record's
            // state allows. The commit button is hidden until then.
            mDescription.setEnabled(false);
            mCommit.setVisibility(View.GONE);
            requestInfo();
        }
    }

    private void requestInfo() {
        // Asks for the record of this order number and goods ID, passing this activity as the
        // IAfterSaleInfoView. It is also rerun after each successful operation to refresh the
        // page.
        OrderformReturnRequest vo = new OrderformReturnRequest();
        vo.setOrderNumber(mItem.getOrderNumber());
        vo.setGoodsId(mItem.getGoodsId());
        new GetAfterSaleInfoPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onRefundOrder(OrderformReturn r) {
        // Keeps the current type when the record has none.
        mReturnType = r.getReturnType() == null ? mReturnType : r.getReturnType();
        mType.setText(mReturnType == 1 ? "退款" : "退货");
        // An unknown status code gives a null state and an empty status text.
        GoodsOrderRefundState state = state(r.getReturnStatus());
        mState.setText(stateText(state));
        mState.setVisibility(View.VISIBLE);
        mReasonItem.setInfo(r.getReturnReason());
        mDescription.setText(r.getBuyerReturnContext());
        // Splits the comma-separated list: "a.jpg,b.jpg" fills photo1 and photo2 and hides photo3.
        // URLs beyond the third are not shown.
        String[] urls = TextUtils.isEmpty(r.getPhotoUrls()) ? new String[0] : r.getPhotoUrls().split(",");
        for (int i = 0; i < mPhotoViews.length; i++) {
            if (i < urls.length) {
                GlideHelper.displayImage(this, urls[i], mPhotoViews[i]);
            } else {
                // INVISIBLE rather than GONE keeps the slot's space in the layout.
                mPhotoViews[i].setVisibility(View.INVISIBLE);
            }
        }
        if (!TextUtils.isEmpty(r.getSellerRefuseContext())) {
            mRefuse.setText("拒绝原因：" + r.getSellerRefuseContext());
            mRefuse.setVisibility(View.VISIBLE);
        }
        mRefundState = state;
        // 卖家拒绝后可以重新申请；卖家同意退货后填写退货物流，已寄回的显示物流
        boolean refused = state == GoodsOrderRefundState.APPLY_REFUND_REFUSE
                || state == GoodsOrderRefundState.APPLY_RETURN_GOODS_REFUSE;
        boolean sendBack = state == GoodsOrderRefundState.APPLY_RETURN_GOODS_AGREE;
        // For example, a record in APPLY_RETURN_GOODS_AGREE shows the button for shipping
        // submission, and a refused record shows it for re-application. All other states hide it.
        mCommit.setText(sendBack ? "提交物流" : "重新申请");
        mCommit.setVisibility(refused || sendBack ? View.VISIBLE : View.GONE);
        // The shipping block appears while goods must be sent back, or afterwards whenever a ship
        // code was recorded.
        mShipRoot.setVisibility(sendBack || !TextUtils.isEmpty(r.getShipCode()) ? View.VISIBLE : View.GONE);
        // Outside the send-back state the block only shows the recorded company and code, so both
        // inputs are filled and disabled. In that state they stay empty and editable.
        if (!sendBack) {
            mShipCompanyItem.setInfo(r.getShipCompanyName());
            mShipCompanyItem.setEnabled(false);
            mShipCode.setText(r.getShipCode());
            mShipCode.setEnabled(false);
        }
        // 商品寄回之前可以撤销申请
        boolean withdraw = refused || sendBack || state == GoodsOrderRefundState.APPLY_RETURN_INIT
                || state == GoodsOrderRefundState.APPLY_RETURN_GOODS_INIT;
        mWithdraw.setVisibility(withdraw ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefundOrderErr(String msg) {
        ShowInfo(msg);
    }

    /**
     * 售后状态码对应的状态，没有对应时为 null
     */
    private GoodsOrderRefundState state(Long code) {
        // Compares each constant's toString with the code's decimal text, scanning all constants
        // in order.
        for (GoodsOrderRefundState s : GoodsOrderRefundState.values()) {
            if (s.toString().equals(String.valueOf(code))) return s;
        }
        return null;
    }

    private String stateText(GoodsOrderRefundState state) {
        // A null or unlisted state gives an empty text.
        if (state == null) return "";
        switch (state) {
            case APPLY_RETURN_INIT:
                return "退款申请中，等待卖家处理";
            case APPLY_REFUND_AGREE:
                return "卖家已同意退款";
            case APPLY_REFUND_REFUSE:
                return "卖家拒绝退款";
            case APPLY_RETURN_GOODS_INIT:
                return "退货申请中，等待卖家处理";
            case APPLY_RETURN_GOODS_AGREE:
                return "卖家已同意退货，请寄回商品";
            case APPLY_RETURN_GOODS_REFUSE:
                return "卖家拒绝退货";
            case BUYER_SEND_GOODS:
                return "商品已寄回，等待卖家收货";
            case SELLER_CONFIRM_GOODS:
                return "卖家已收货";
            case RECEIVE_GOODS:
                return "买家已确认收货";
            case AFTER_SALE_FINISH:
                return "售后已结束";
            default:
                return "";
        }
    }

    @Event({R.id.apply_reason, R.id.apply_photo1, R.id.apply_photo2, R.id.apply_photo3, R.id.apply_commit,
            R.id.apply_ship_company, R.id.apply_withdraw})
    private void onClick(View v) {
        // In detail mode only the commit, ship company and withdraw views react; reason and photo
        // clicks do nothing.
        if (!mEditable) {
            // 售后详情：“重新申请”带着这件商品和售后类型重新打开本页；“提交物流”；“撤销申请”
            if (v.getId() == R.id.apply_commit && mRefundState == GoodsOrderRefundState.APPLY_RETURN_GOODS_AGREE) {
                OrderformReturn vo = request();
                // If no company was picked the name is sent as null; the code is trimmed.
                vo.setShipCompanyName(mShipCompany == null ? null : mShipCompany.getCompanyName());
                vo.setShipCode(mShipCode.getText().toString().trim());
                new AfterSaleOperatePresenter(this, Constants.API.BUYER_SET_SHIP).POST(getClass(), vo, true);
            } else if (v.getId() == R.id.apply_commit) {
                // Commit shows only in the send-back state or a refused state, so this branch is
                // re-application from a refused record.
                Bundle bundle = new Bundle();
                bundle.putBoolean(Constants.Keys.ReApply, true);
                bundle.putInt("AfterSaleType", mReturnType);
                bundle.putSerializable(Constants.Keys.ITEM_ORDER_DATA, mItem);
                // The reopened page's result comes back to onActivityResult under refreshOrder.
                UIUtils.openActivityForResult(this, ApplyAfterSalesActivity.class, bundle);
            } else if (v.getId() == R.id.apply_ship_company) {
                UIUtils.openActivityForResult(this, ChooseLogisticsActivity.class);
            } else if (v.getId() == R.id.apply_withdraw) {
                // Withdrawal sends only the order number and goods ID.
                new AfterSaleOperatePresenter(this, Constants.API.BUYER_CANCEL_REFUND).POST(getClass(), request(), true);
            }
            return;
        }
        // Edit mode ignores the ship company and withdraw views, which have no case here.
        switch (v.getId()) {
            case R.id.apply_reason:
                UIUtils.openActivityForResult(this, ReasonActivity.class);
                break;
            case R.id.apply_photo1:
            case R.id.apply_photo2:
            case R.id.apply_photo3:
                // Any view other than photo1 or photo2 maps to slot 2.
                mPickSlot = v == mPhoto1 ? 0 : v == mPhoto2 ? 1 : 2;
                PictureGrabbing.openDialogForImage(CAMERA, GALLERY, this, "com.brinomex.mall");
                break;
            case R.id.apply_commit:
                commit();
                break;
        }
    }

    /**
     * 有照片时先上传照片，上传完成后在 onUploadFile 里提交申请
     */
    private void commit() {
        if (mReason == null) {
            ShowInfo("请选择售后原因");
            return;
        }
        // Loading is hidden later in onResult or onUploadFileFail, not in this method.
        showLoading();
        List<OkHttp3Utils.FileInput> inputs = new ArrayList<>();
        for (int i = 0; i < mPhotos.length; i++) {
            if (mPhotos[i] == null) continue;
            String name = mPhotos[i].getName();
            // Slot index 1 with file "x.jpg" gives key "return_photo_2" and file name
            // "return_photo_2.jpg". The name must contain a dot, since substring from index -1
            // throws.
            String key = "return_photo_" + (i + 1);
            inputs.add(new OkHttp3Utils.FileInput(key, key + name.substring(name.lastIndexOf(".")), mPhotos[i]));
        }
        // With no photos, the upload is skipped and the application is submitted with null photo
        // URLs.
        if (inputs.isEmpty()) {
            submit(null);
        } else {
            // Passes this activity as the IUploadFile, so onUploadFile or onUploadFileFail
            // continues the flow.
            new UploadPresenter(null, this, this).uploadReturnFiles(inputs);
        }
    }

    @Override
    public void onUploadFile(String tag, List<Picture> pics) {
        // 存储地址为 path/name，多张用逗号分隔
        StringBuilder urls = new StringBuilder();
        // For example, path "p" with names "a.jpg" and "b.jpg" gives "p/a.jpg,p/b.jpg", in the
        // order of pics. The tag is not read.
        for (Picture pic : pics) {
            if (urls.length() > 0) urls.append(",");
            urls.append(pic.getPath()).append("/").append(pic.getName());
        }
        submit(urls.toString());
    }

    @Override
    public void onUploadFileFail(String msg) {
        // Nothing is submitted after a failed upload; the chosen photos stay, so the user can
        // commit again.
        hideLoading();
        ShowInfo("图片上传失败");
    }

    /**
     * 这件商品的售后请求：订单号和商品ID
     */
    private OrderformReturn request() {
        OrderformReturn vo = new OrderformReturn();
        vo.setOrderNumber(mItem.getOrderNumber());
        vo.setGoodsId(mItem.getGoodsId());
        return vo;
    }

    private void submit(String photoUrls) {
        // mReason is non-null here because commit checked it before any upload.
        OrderformReturn vo = request();
        vo.setReturnType(mReturnType);
        vo.setReturnReasonId(mReason.getId());
        vo.setBuyerReturnContext(mDescription.getText().toString());
        vo.setPhotoUrls(photoUrls);
        // mReApply and mReturnType pick the endpoint: a new application, a re-applied refund, or a
        // re-applied return.
        new ApplyAfterSalePresenter(this, mReApply, mReturnType).POST(getClass(), vo, true);
    }

    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        // The tag is not checked, so both application and operation results arrive here. The
        // server text is shown on success and on failure alike.
        hideLoading();
        ShowInfo(msg);
        // A successful application closes the page; a failed one keeps the form for another try.
        if (isOk && mEditable) {
            setResult(Constants.ReturnCode.refreshOrder);
            onBaseClosePage();
        } else if (isOk) {
            // 提交物流或撤销之后：刷新本页的售后记录，也让打开本页的列表刷新
            setResult(Constants.ReturnCode.RefreshRefund);
            requestInfo();
        }
    }

    /**
     * Branches on the result code first; request codes only matter for photo picks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picking a reason does not submit anything; it only sets mReason for commit.
        if (resultCode == Constants.ReturnCode.Reason && data != null) {
            mReason = (RefundReason) data.getSerializableExtra("reason");
            mReasonItem.setInfo(mReason.getName());
        } else if (resultCode == Constants.ReturnCode.ShipCompany && data != null) {
            mShipCompany = (ShipCompany) data.getSerializableExtra(Constants.Keys.SHIP_COMPANY);
            mShipCompanyItem.setInfo(mShipCompany.getCompanyName());
        } else if (resultCode == Constants.ReturnCode.refreshOrder) {
            // 重新申请已提交：刷新本页的售后记录，也让打开本页的列表刷新
            setResult(Constants.ReturnCode.refreshOrder);
            requestInfo();
        } else if (resultCode == RESULT_OK) { // 拍照/本地图片
            Uri uri = null;
            if (requestCode == CAMERA) {
                // The camera shot is read from a fixed file name on external storage and kept in
                // tempFile so it can be deleted later.
                tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
                if (tempFile.exists()) uri = Uri.fromFile(tempFile);
            } else if (requestCode == GALLERY && data != null) {
                uri = data.getData();
            }
            if (uri != null) {
                // The compressed file is what gets stored; a null result shows an error and leaves
                // the slot as it was.
                File file = ImageFactory.compressPic(this, uri);
                if (file != null) {
                    // Replaces any photo already in the slot chosen in onClick.
                    mPhotos[mPickSlot] = file;
                    GlideHelper.displaySDImage(this, file.getPath(), mPhotoViews[mPickSlot]);
                } else {
                    ShowInfo("获取失败,请重新选择");
                }
            }
        }
    }

    @Override
    public void onSubDestroy() {
        // Deletes the camera file if a shot was taken.
        if (tempFile != null) tempFile.delete();
    }
}
