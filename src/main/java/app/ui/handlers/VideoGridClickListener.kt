/*
 * The tapped video is read from fragment.videoList at click time, so position must still be within
 * that list. The extra key matches the one MultiCallback uses.
 */
package app.ui.handlers

import android.content.Intent
import com.belbezo.yoxinovel.ui.video.VideoFragment
import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity

/** A tap on the flat grid opens the player on that video. */
class VideoGridClickListener(val fragment: VideoFragment) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        val intent = Intent(fragment.requireContext(), VideoPlayerActivity::class.java)
        intent.putExtra("extra_video_info", fragment.videoList[position])
        fragment.startActivity(intent)
    }
}
