package com.belbezo.yoxinovel.ui.read.page.delegate

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.belbezo.yoxinovel.service.DispatchRunnable
import com.belbezo.yoxinovel.ui.read.page.PageView
import com.belbezo.yoxinovel.ui.read.page.PageViewCallback
import kotlin.math.abs

/**
 * Turns pages on touch and keys: a swipe or a tap on the left/right third turns back/forward,
 * a tap in the middle third goes to the page view's callback. The turn itself is animated by
 * [startAnimation], started through the page view (DispatchRunnable case 5).
 */
abstract class PageDelegate(val view: PageView) {
    var isRunning = false
    var isCancel = false
    var isCanceled: Boolean
        get() = isCancel
        set(value) {
            isCancel = value
        }
    var mDirection = PageDirection.NONE
    private var startX = 0f
    private var startY = 0f
    private val slop = ViewConfiguration.get(view.context).scaledTouchSlop

    fun onTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - startX
                val direction = when {
                    abs(dx) > slop && abs(dx) > abs(event.y - startY) ->
                        if (dx < 0) PageDirection.NEXT else PageDirection.PREV
                    event.x < view.width / 3f -> PageDirection.PREV
                    event.x > view.width * 2 / 3f -> PageDirection.NEXT
                    else -> PageDirection.NONE
                }
                if (direction == PageDirection.NONE) view.callBack.clickCenter()
                else turnPage(direction, event.x, event.y)
            }
        }
    }

    fun keyTurnPage(direction: PageDirection) {
        val x = if (direction == PageDirection.NEXT) view.width * 0.9f else view.width * 0.1f
        turnPage(direction, x, view.height / 2f)
    }

    private fun turnPage(direction: PageDirection, x: Float, y: Float) {
        if (isRunning) return
        val has = if (direction == PageDirection.NEXT) view.hasNext() else view.hasPrev()
        if (!has) return
        mDirection = direction
        view.touchX = x
        view.touchY = y
        view.post(DispatchRunnable(view, 5))
    }

    /** Animates the turn in [mDirection] from ([x], [y]); [callback] moves the page at the end. */
    abstract fun startAnimation(x: Float, y: Float, callback: PageViewCallback)

    open fun onDestroy() {
    }
}
