/*
 * Makes a TextView scroll its overflowing text.
 */
package com.belbezo.yoxinovel.ui.widget

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that scrolls its long text vertically. */
class InertiaScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        // ScrollingMovementMethod lets drags move the text inside the view; one shared instance
        // serves every view.
        movementMethod = ScrollingMovementMethod.getInstance()
    }
}
