/* Replacement for com.jeek.calendar.widget.calendar in stubs/: the members this app calls, written from its callers. */
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;

import java.util.Calendar;

/**
 * A month calendar over a list, built in code: a bar with ‹ 年月 ›, the week day names, six rows of
 * seven days, then a ScheduleRecyclerView taking the rest of the height. Children from XML come
 * after the list. Today starts selected; a click on a day selects it and reports it, ‹ and › show
 * the month before or after (keeping the selected day as far as the month has it) and report it.
 */
public class ScheduleLayout extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /** 选中日的底色、今天的字色 */
    private static final int ACCENT = 0xFFFF9800;

    private final TextView mTitle;
    private final TextView[] mDays = new TextView[42];
    private final ScheduleRecyclerView mRecyclerView;
    private OnCalendarClickListener mListener;
    /** Shown month and selected day; month zero-based. */
    private int mYear;
    private int mMonth;
    private int mDay;

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(8);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = cell(context, "‹");
        mTitle = cell(context, "");
        TextView next = cell(context, "›");
        prev.setPadding(pad * 2, pad, pad * 2, pad);
        next.setPadding(pad * 2, pad, pad * 2, pad);
        bar.addView(prev);
        bar.addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(next);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(row(context, WEEK, null));
        for (int r = 0; r < 6; r++) {
            addView(row(context, new String[7], r));
        }

        mRecyclerView = new ScheduleRecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });

        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH);
        mDay = today.get(Calendar.DAY_OF_MONTH);
        showMonth();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mListener = listener;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return mRecyclerView;
    }

    private void changeMonth(int delta) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth, 1);
        c.add(Calendar.MONTH, delta);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = Math.min(mDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        showMonth();
        if (mListener != null) {
            mListener.onPageChange(mYear, mMonth, mDay);
        }
    }

    private void onDayClick(int day) {
        mDay = day;
        showMonth();
        if (mListener != null) {
            mListener.onClickDate(mYear, mMonth, mDay);
        }
    }

    /** Fills the grid for mYear/mMonth: blank cells before the 1st and after the last day. */
    private void showMonth() {
        mTitle.setText(mYear + "年" + (mMonth + 1) + "月");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth, 1);
        int first = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) == mMonth;
        for (int i = 0; i < mDays.length; i++) {
            TextView cell = mDays[i];
            int day = i - first + 1;
            if (day < 1 || day > count) {
                cell.setText("");
                cell.setTag(null);
                cell.setClickable(false);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            cell.setText(String.valueOf(day));
            cell.setTag(day);
            cell.setClickable(true);
            boolean selected = day == mDay;
            cell.setBackgroundColor(selected ? ACCENT : Color.TRANSPARENT);
            boolean isToday = thisMonth && day == today.get(Calendar.DAY_OF_MONTH);
            cell.setTextColor(selected ? Color.WHITE : isToday ? ACCENT : 0xFF333333);
        }
    }

    /** A row of seven cells; with a row index the cells are day cells of the grid. */
    private LinearLayout row(Context context, String[] texts, Integer rowIndex) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView cell = cell(context, texts[i]);
            if (rowIndex != null) {
                mDays[rowIndex * 7 + i] = cell;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            onDayClick((Integer) v.getTag());
                        }
                    }
                });
            }
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    private TextView cell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, dp(6), 0, dp(6));
        cell.setTextColor(0xFF333333);
        cell.setText(text);
        return cell;
    }

    private int dp(int value) {
        return (int) (getResources().getDisplayMetrics().density * value);
    }
}
