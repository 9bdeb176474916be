/*
 * Draws a rotating 270-degree arc for as long as shown is true. Each frame advances the angle and
 * asks for another frame. When shown is false, drawing stops and no further frames are requested.
 */
package com.belbezo.yoxinovel.ui.widget.anim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import theme.ATH

/** A spinning arc in the accent colour; hidden it takes [hiddenVisibility]. */
class RotateLoading @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var shown = false
    var hiddenVisibility = GONE
    private var angle = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = ATH.accentColor(context)
    }
    private val arc = RectF()

    fun show() {
        // Cancels any pending view property animation, so it cannot act on the view after it has
        // been shown.
        animate().cancel()
        shown = true
        visibility = VISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!shown) return
        // Insetting by the stroke width keeps the thick round stroke inside the view's bounds.
        val inset = paint.strokeWidth
        arc.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(arc, angle, 270f, false, paint)
        // The angle moves 10 degrees per frame and wraps, for example from 350 to 0, so the speed
        // follows the display's frame rate.
        angle = (angle + 10f) % 360f
        // Requesting the next frame from onDraw keeps the loop going only while the view is drawn
        // and shown.
        postInvalidateOnAnimation()
    }
}
