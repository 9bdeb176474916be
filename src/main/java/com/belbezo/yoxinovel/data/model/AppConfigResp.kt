/*
 * Holds a status code plus l_-prefixed settings from a configuration response, with no logic of
 * its own.
 */
package com.belbezo.yoxinovel.data.model

data class AppConfigResp(
    val code: Int,
    val l_title: String,
    val l_content: String,
    val l_new_ads: Int,
    val l_state: Int,
    val l_minVc: Int,
    val l_maxVc: Int,
    val l_hasVideo: Boolean,
    val l_video_ads: Int,
    val l_videoUrl: String,
    val l_ob: Int,
    val l_pn: String
)
