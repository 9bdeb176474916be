package com.google.android.exoplayer2.offline

import android.content.Intent
import app.ui.handlers.OnItemClickListener
import com.belbezo.yoxinovel.ui.video.VideoFragment
import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity

/** A tap on the flat grid opens the player on that video. */
class g_2(val fragment: VideoFragment) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        val intent = Intent(fragment.requireContext(), VideoPlayerActivity::class.java)
        intent.putExtra("extra_video_info", fragment.videoList[position])
        fragment.startActivity(intent)
    }
}
