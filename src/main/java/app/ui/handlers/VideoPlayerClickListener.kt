package app.ui.handlers

import android.animation.ValueAnimator
import android.view.View
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity
import xyz.doikki.videoplayer.util.PlayerUtils

class VideoPlayerClickListener(val activity: VideoPlayerActivity, val parent: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        // Parent 0 finishes the activity, and any other value toggles the panel.
        if(parent == 0){
            activity.finish()
        } else {
            // Toggles the top panel between expanded and collapsed height
            activity.panelExpanded = !activity.panelExpanded
            // A true panelExpanded expands to 344dp with a close icon, and false collapses to 44dp with a
            // down arrow.
            var height = PlayerUtils.dp2px(activity, 344f)
            activity.iconView.setImageResource(R.drawable.svg_close_24)
            if(!activity.panelExpanded){
                height = PlayerUtils.dp2px(activity, 44f)
                activity.iconView.setImageResource(R.drawable.svg_arrow_down_24)
            }
            // Starts from the panel's present height, not a fixed one.
            val animator = ValueAnimator.ofInt(activity.topPanel.height, height)
            animator.duration = 250
            animator.addUpdateListener(TopPanelHeightListener(activity, 7))
            animator.start()
        }
    }
}
