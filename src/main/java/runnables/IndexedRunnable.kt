/*
 * Deferred work chosen by kind. Only kind 4 acts; every other kind does nothing when run.
 */
package runnables

import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity

/** Kind 4: plays the fetched episode URL [payload] in the player [target]. */
class IndexedRunnable(val kind: Int, val target: Any, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as VideoPlayerActivity).videoView.run {
                setUrl(payload as String)
                start()
            }
        }
    }
}
