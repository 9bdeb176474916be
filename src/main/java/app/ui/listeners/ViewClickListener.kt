/*
 * Walks up from view through its parents until it reaches a VideoView, then starts it. If no
 * VideoView is found above the view, the tap does nothing.
 */
package app.ui.listeners

import android.view.View
import xyz.doikki.videoplayer.player.VideoView

/** Index 1: a tap on the player's prepare view starts the VideoView it sits in. */
class ViewClickListener(val view: View, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        var parent = view.parent
        while (parent != null && parent !is VideoView) parent = parent.parent
        (parent as? VideoView)?.start()
    }
}
