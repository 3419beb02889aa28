/* Replacement for com.jeek.calendar.widget.calendar in stubs/: the members this app calls, written from its callers. */
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The list under the calendar of a ScheduleLayout.
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        super(context);
    }
}
