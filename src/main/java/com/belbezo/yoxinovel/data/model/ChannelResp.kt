/*
 * Picks one gender's channel list; getBChannelList throws NoSuchElementException when no entry
 * matches.
 */
package com.belbezo.yoxinovel.data.model

/**
 * Channel (category) lists of every gender.
 */
data class ChannelResp(
    val code: Int,
    val message: String,
    val data: List<OneChannelResp>
) {
    fun getBChannelList(gender: String): OneChannelResp = data.first { it.gender == gender }
}
