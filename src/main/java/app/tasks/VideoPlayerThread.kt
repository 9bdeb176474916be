package app.tasks

import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity

/** Started when the player opens; the code reads nothing from it, so it has no work of its own. */
class VideoPlayerThread(val activity: VideoPlayerActivity) : Thread()
