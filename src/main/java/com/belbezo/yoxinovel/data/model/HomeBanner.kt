/*
 * Plain data record for one home-page banner entry, with no logic.
 */
package com.belbezo.yoxinovel.data.model

data class HomeBanner(
    val bannerId: Int,
    val bookChannelId: Long,
    val bookId: Int,
    val createTime: String,
    val imgUrl: String,
    val isDel: Int,
    val type: Int
)
