/*
 * Banner entry whose image address is derived from bid alone, ignoring cover.
 */
package com.belbezo.yoxinovel.data.model

data class HomeRespBanner(
    val bid: String,
    val cover: String
) {

    val bCover: String
        get() = "http://us-east-1.linodeobjects.com/banner/$bid.jpg"
}
