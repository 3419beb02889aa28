/*
 * A bottom dialog for picking a delivery slot, with a day list and a list of the chosen day's time
 * slots. The constructor runs initData, which preselects the first day and its first slot before
 * initView builds the adapters. Tapping a day swaps mDateData among three cached slot lists, and
 * tapping a slot leaves only that slot selected. Confirm scans the current list for the selected
 * slot, stores it per day, passes it to the listener and dismisses; with no selection it shows a
 * toast. Selection flags are written onto the caller's beans, so an earlier choice for a day is
 * still marked when that day is shown again.
 */
package com.brinomex.mall.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.utils.BaseDialog;
import com.brinomex.mall.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SendTimeDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView mRecyclerview_title;
    private RecyclerView mRecyclerview_date;
    private List<SendTimeBean> mTitleData;
    private List<SendTimeBean.TimesBean> mDateData;
    private SendTimeTitleAdapter mTitleAdapter;
    private SendTimeDateAdapter mDateAdapter;
    /**
     * One remembered slot per day index; a value stays set after a confirm and is reused if a
     * later confirm finds nothing selected for that day.
     */
    private SendTimeBean.TimesBean mSelectedTime3;
    private SendTimeBean.TimesBean mSelectedTime2;
    private SendTimeBean.TimesBean mSelectedTime1;
    private onSuccessClickListener mOnSuccessClickListener;
    /**
     * Index of the chosen day; only 0–2 map to slot lists and stored selections.
     */
    private int mTitlePosition = 0;
    private Context mContext;
    private final DialogUtils mDialogUtils;
    /**
     * mDateData1–3 are the lists owned by the first three day beans, not copies.
     */
    private List<SendTimeBean.TimesBean> mDateData2;
    private List<SendTimeBean.TimesBean> mDateData3;
    private TextView mTv_unsend;
    private StringBuilder mStringBuilder;
    private List<SendTimeBean.TimesBean> mDateData1;

    public SendTimeDialog(Context context, List<SendTimeBean> sendTimeBeanList) {
        super(context, View.inflate(context, R.layout.dialog_send_time, null), R.style.bottom_to_top_dialog_style);
        mContext = context;
        mTitleData = sendTimeBeanList;
        mDialogUtils = new DialogUtils(context);
        mDateData = new ArrayList<>();
        initData();
    }

    public void setOnSuccessClickListener(onSuccessClickListener onSuccessClickListener) {
        mOnSuccessClickListener = onSuccessClickListener;
    }

    private void initView() {
        findViewById(R.id.ib_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mTv_unsend = findViewById(R.id.tv_unsend);
        mRecyclerview_date = findViewById(R.id.recyclerview_date);
        mRecyclerview_title = findViewById(R.id.recyclerview_title);
        //设置管理器
        mRecyclerview_title.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview_date.setLayoutManager(new LinearLayoutManager(mContext));
        mTitleAdapter = new SendTimeTitleAdapter(mTitleData);
        // The date adapter starts on the first day's list, the same object that initData assigned
        // to mDateData.
        mDateAdapter = new SendTimeDateAdapter(mDateData1);
        //绑定适配器
        mRecyclerview_date.setAdapter(mDateAdapter);
        mRecyclerview_title.setAdapter(mTitleAdapter);

        // Both adapters share one listener; onItemClick tells them apart by adapter identity.
        mTitleAdapter.setOnItemClickListener(this);
        mDateAdapter.setOnItemClickListener(this);
    }

    private String sendTime = "尽快送达";

    private void initData() {
        if (mTitleData != null && mTitleData.size() > 0) {
            // The first day and its first slot start selected, so confirming straight away yields
            // that slot.
            mTitleData.get(0).setIs_select(true);
            mDateData1 = mTitleData.get(0).getTimes();
            mDateData = mDateData1;
            if (mTitleData.size() > 1) {
                mDateData2 = mTitleData.get(1).getTimes();
            }
            if (mTitleData.size() > 2) {
                mDateData3 = mTitleData.get(2).getTimes();
            }
            if (mDateData1 != null && mDateData1.size() > 0) {
                mDateData1.get(0).setIs_select(true);
                sendTime = mDateData1.get(0).getDays() + "-" + mDateData1.get(0).getSelectTime();
            }
        }
        // initView must run after the lists are assigned, because it hands mDateData1 to the
        // adapter. showEmptyView must run after initView, which looks up mTv_unsend.
        initView();
        showEmptyView(mDateData);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.equals(mTitleAdapter)) {
            changeTitleColor(position);
        } else {
            changeDateColor(position, mDateData);
        }
    }

    /**
     * 修改title颜色
     *
     * @param position
     */
    private void changeTitleColor(int position) {
        SendTimeBean item = mTitleAdapter.getItem(position);
        // All day flags are cleared before the tapped one is set, so exactly one day is selected.
        for (int i = 0; i < mTitleData.size(); i++) {
            mTitleData.get(i).setIs_select(false);
        }
        item.setIs_select(true);
        mTitleAdapter.notifyDataSetChanged();
        mTitlePosition = position;
        // Positions above 2 keep the previous slot list.
        if (position == 0) {
            mDateData = mDateData1;
        } else if (position == 1) {
            mDateData = mDateData2;
        } else if (position == 2) {
            mDateData = mDateData3;
        }
        showEmptyView(mDateData);
        // setNewData switches the date adapter to the chosen day's list.
        mDateAdapter.setNewData(mDateData);
    }

    /**
     * 修改日期颜色
     *
     * @param position
     */
    private void changeDateColor(int position, List<SendTimeBean.TimesBean> dateData) {
        SendTimeBean.TimesBean item = mDateAdapter.getItem(position);
        // Only the current day's list is cleared, so each day keeps its own selected slot.
        for (int i = 0; i < dateData.size(); i++) {
            dateData.get(i).setIs_select(false);
        }
        item.setIs_select(true);
        mDateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                // Both this dialog and the DialogUtils dialog are closed.
                mDialogUtils.dialogDismiss();
                break;
            case R.id.tv_confirm:
                // Confirm does not dismiss this dialog here; checkDataTime does that only when a
                // slot has been found.
                mDialogUtils.dialogDismiss();
                getEndData(mDateData);
                break;
        }
    }

    private void getEndData(List<SendTimeBean.TimesBean> dataTimes) {
        mStringBuilder = new StringBuilder();
        if (dataTimes != null && dataTimes.size() > 0) {
            for (int i = 0; i < dataTimes.size(); i++) {
                // If several slots are flagged, the last one wins; changeDateColor normally leaves
                // just one.
                if (dataTimes.get(i).getIs_select() != null && dataTimes.get(i).getIs_select()) {
                    if (mTitlePosition == 0) {
                        mSelectedTime1 = dataTimes.get(i);
                    } else if (mTitlePosition == 1) {
                        mSelectedTime2 = dataTimes.get(i);
                    } else if (mTitlePosition == 2) {
                        mSelectedTime3 = dataTimes.get(i);
                    }
                }
            }
        }
        // The builder gets a day prefix plus the slot time, but the listener receives only the
        // slot bean.
        switch (mTitlePosition) {
            case 0:
                mStringBuilder.append("今天-");
                checkDataTime(mSelectedTime1);
                break;
            case 1:
                mStringBuilder.append("明天-");
                checkDataTime(mSelectedTime2);
                break;
            case 2:
                checkDataTime(mSelectedTime3);
                mStringBuilder.append("后天-");
                break;
            default:
                mStringBuilder.append("今天-");
                checkDataTime(mSelectedTime1);
                break;
        }

    }

    /**
     * A null selection means nothing was picked for that day, so the user is prompted and the
     * dialog stays open.
     */
    private void checkDataTime(SendTimeBean.TimesBean selectedTime) {
        if (selectedTime != null) {
            mStringBuilder.append(selectedTime.getSelectTime());
            if (mOnSuccessClickListener != null && mStringBuilder.toString() != null) {
                mOnSuccessClickListener.getEndDataStr(selectedTime);
            }
            dismiss();
        } else {
            Toast.makeText(mContext, "请选择配送时间", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 无可选配送时间时显示提示
     *
     * @param dateData
     */
    public void showEmptyView(List<SendTimeBean.TimesBean> dateData) {
        // A null or empty slot list shows the "no delivery time" hint; otherwise the hint is
        // hidden.
        if (dateData != null && dateData.size() > 0) {
            mTv_unsend.setVisibility(View.GONE);
        } else {
            mTv_unsend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the chosen slot when confirm succeeds.
     */
    public interface onSuccessClickListener {
        void getEndDataStr(SendTimeBean.TimesBean selectedTime);
    }
}
