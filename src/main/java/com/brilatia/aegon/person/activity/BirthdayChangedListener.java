/*
 * Copies each DatePicker change into the shared Calendar passed in by the activity.
 */
package com.brilatia.aegon.person.activity;

import android.widget.DatePicker;

import java.util.Calendar;

public final class BirthdayChangedListener implements DatePicker.OnDateChangedListener {
    public final UserInfoEditActivity activity;
    public final Calendar calendar;

    public BirthdayChangedListener(UserInfoEditActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // DatePicker and Calendar both count months from zero, so the month passes through
        // unchanged.
        calendar.set(year, month, day);
        // getTime makes Calendar recompute its fields after set; the returned Date is not kept.
        calendar.getTime();
    }
}
