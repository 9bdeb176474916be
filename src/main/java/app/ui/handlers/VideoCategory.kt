/*
 * Filled by VideoListLoadTask for type 6 replies; both fields stay null until they are set.
 */
package app.ui.handlers

import com.belbezo.yoxinovel.data.model.VideoInfo

/** One row of the featured tab: a category title and its videos. */
class VideoCategory {
    var title: String? = null
    var videos: List<VideoInfo>? = null
}
