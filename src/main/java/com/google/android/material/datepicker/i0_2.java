package com.google.android.material.datepicker;

import java.util.Calendar;

/** Material's UtcDates under its R8 name; UtcDates is package-private. */
public final class i0_2 {
    public static Calendar h() {
        return UtcDates.getTodayCalendar();
    }
}
