/*
 * Shows a count as text and hides the view when there is nothing to count.
 */
package com.belbezo.yoxinovel.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A small count; hidden when the count is 0 or less. */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setBadgeCount(count: Int) {
        // The text is set even for 0 or less, while the view is gone; 3 shows "3", and 0 hides.
        text = count.toString()
        visibility = if (count > 0) VISIBLE else GONE
    }
}
