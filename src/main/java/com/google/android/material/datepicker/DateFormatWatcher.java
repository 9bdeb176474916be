/*
 * Holds the text field and the date format that an invalid-format callback reads, from inside
 * Material's date picker package.
 */
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/** Material's DateFormatTextWatcher as far as its invalid-format callback reads it (the real class is package-private). */
public class DateFormatWatcher {
    public final TextInputLayout textInputLayout;
    public final DateFormat dateFormat;

    /**
     * Both values are stored as given, and the final fields are never reassigned.
     */
    public DateFormatWatcher(TextInputLayout textInputLayout, DateFormat dateFormat) {
        this.textInputLayout = textInputLayout;
        this.dateFormat = dateFormat;
    }

    /** Called after the invalid-format error is shown. */
    public void onInvalidDate() {
    }
}
