/* Replacement for com.jeek.calendar.widget.calendar in stubs/: the members this app calls, written from its callers. */
package com.jeek.calendar.widget.calendar;

/**
 * Dates from the calendar; month is zero-based (0 = January) as in java.util.Calendar.
 */
public interface OnCalendarClickListener {
    /** A day was clicked. */
    void onClickDate(int year, int month, int day);

    /** Another month is shown; the date is the one now selected in it. */
    void onPageChange(int year, int month, int day);
}
