package com.belbezo.yoxinovel.ui.read.page.delegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.belbezo.yoxinovel.service.DispatchRunnable
import com.belbezo.yoxinovel.ui.read.page.PageView
import com.belbezo.yoxinovel.ui.read.page.PageViewCallback

/** The current page slides off to the left (next), or the previous page slides in over it. */
class CoverPageDelegate(pageView: PageView) : PageDelegate(pageView) {
    private var animator: ValueAnimator? = null

    override fun startAnimation(x: Float, y: Float, callback: PageViewCallback) {
        isRunning = true
        val direction = mDirection
        val width = view.width.toFloat()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener {
                val f = it.animatedValue as Float
                if (direction == PageDirection.NEXT) view.curPage.translationX = -width * f
                else view.prevPage.translationX = -width + width * f
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    callback(direction, isCancel)
                    view.curPage.translationX = 0f
                    view.prevPage.translationX = -width
                    view.post(DispatchRunnable(this@CoverPageDelegate, 6))
                }
            })
            start()
        }
    }

    override fun onDestroy() {
        animator?.cancel()
    }
}
