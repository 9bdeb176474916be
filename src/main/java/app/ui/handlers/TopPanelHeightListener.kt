/*
 * The animator must produce Int values, such as one made with ValueAnimator.ofInt, because
 * animatedValue is cast to Int.
 */
package app.ui.handlers

import android.animation.ValueAnimator
import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity

/** Kind 7: each animation frame sets the player's episode panel to the animated height. */
class TopPanelHeightListener(val activity: VideoPlayerActivity, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = activity.topPanel.layoutParams
        params.height = animation.animatedValue as Int
        // Reassigning the params makes the panel lay itself out again, so each new height appears
        // on screen.
        activity.topPanel.layoutParams = params
    }
}
