/*
 * Draws a line one density-pixel thick, in a fixed translucent colour, between the rows of a
 * vertical RecyclerView.
 */
package com.belbezo.yoxinovel.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.DividerItemDecoration

/** A thin line between the rows of a vertical list. */
class VerticalDivider(context: Context) : DividerItemDecoration(context, VERTICAL) {
    init {
        setDrawable(GradientDrawable().apply {
            setColor(0x1F000000)
            // The height is the density truncated to whole pixels but at least 1: density 2.75
            // gives 2 px, and 0.75 gives 1.
            setSize(0, (context.resources.displayMetrics.density).toInt().coerceAtLeast(1))
        })
    }
}
