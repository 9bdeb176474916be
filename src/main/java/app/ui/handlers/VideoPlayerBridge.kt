/*
 * Shares a video by posting IndexedRunnable 4 with the url to the UI thread, then stores the
 * current episode index in preferences.
 */
package app.ui.handlers

import helper.AppContextProvider
import helper.AppHelpers
import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity
import runnables.IndexedRunnable

class VideoPlayerBridge(val activity: VideoPlayerActivity) : VideoShareListener {
    override fun shareVideo(url: String) {
        // The preference is written on the calling thread, possibly before the posted runnable has
        // run. If videoInfo is null, the !! throws.
        activity.runOnUiThread(IndexedRunnable(4, activity, url))
        // Stores the current episode index under the video's key
        AppHelpers.putPrefInt(AppContextProvider.appContext(), activity.episodeIndex, "v_${activity.videoInfo!!.id}")
    }
}
