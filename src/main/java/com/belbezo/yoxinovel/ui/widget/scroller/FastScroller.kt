/*
 * Lays out a scrollbar and a position bubble as two plain child views. Each one has its own slot
 * for the animator that hides it.
 */
package com.belbezo.yoxinovel.ui.widget.scroller

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

/** A scroll handle with its position bubble; each part is hidden by its own animator. */
class FastScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBubbleView: View = View(context)
    val mScrollbar: View = View(context)
    var mBubbleAnimator: ViewPropertyAnimator? = null
    var mScrollbarAnimator: ViewPropertyAnimator? = null

    init {
        // The scrollbar is added first, so the bubble is drawn above it.
        addView(mScrollbar)
        addView(mBubbleView)
    }
}
