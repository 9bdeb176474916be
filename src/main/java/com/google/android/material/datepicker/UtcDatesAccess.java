/*
 * Exposes UtcDates.getTodayCalendar from inside the package where it is visible.
 */
package com.google.android.material.datepicker;

import java.util.Calendar;

/** Reaches Material's UtcDates, which is package-private. */
public final class UtcDatesAccess {
    public static Calendar getTodayCalendar() {
        return UtcDates.getTodayCalendar();
    }
}
