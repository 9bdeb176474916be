/*
 * When run, hides the fragment's loading bar by setting it to View.GONE; every index has the same
 * effect.
 */
package app.ui.handlers

import android.view.View
import com.belbezo.yoxinovel.ui.video.VideoFragment

class VideoFragmentHideRunnable(val fragment: VideoFragment, val index: Int)
    : Runnable {
    override fun run() {
        when(index){
            0 -> fragment.loadingBar.visibility = View.GONE
            else -> fragment.loadingBar.visibility = View.GONE
        }
    }
}
