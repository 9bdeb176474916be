/*
 * Animator listener that finishes a FastScroller fade-out: whether the animation ends or is
 * cancelled, it makes the chosen view invisible and clears the scroller's matching animator field.
 */
package scrollbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.belbezo.yoxinovel.ui.widget.scroller.FastScroller

// Mode 0 hides the bubble view, any other mode hides the scrollbar.
class ScrollerHideListener(val scroller: FastScroller, val mode: Int) :
    AnimatorListenerAdapter() {

    /**
     * Cancel does the same cleanup as end, so a fade stopped midway still leaves the view hidden
     * and the animator slot null, which lets the scroller start a fresh animation.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationCancel(animation)
                scroller.mBubbleView.visibility = View.INVISIBLE
                scroller.mBubbleAnimator = null
            }

            else -> {
                super.onAnimationCancel(animation)
                scroller.mScrollbar.visibility = View.INVISIBLE
                scroller.mScrollbarAnimator = null
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                scroller.mBubbleView.visibility = View.INVISIBLE
                scroller.mBubbleAnimator = null
            }

            else -> {
                super.onAnimationEnd(animation)
                scroller.mScrollbar.visibility = View.INVISIBLE
                scroller.mScrollbarAnimator = null
            }
        }
    }
}
