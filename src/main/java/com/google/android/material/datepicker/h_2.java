package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/** Material's date-format text watcher under its R8 name (the real class is package-private). */
public class h_2 {
    public final TextInputLayout b;
    public final DateFormat d;

    public h_2(TextInputLayout b, DateFormat d) {
        this.b = b;
        this.d = d;
    }

    /** Called after the invalid-format error is shown. */
    public void a() {
    }
}
