/*
 * Groups AllType entries under a gender value.
 */
package com.belbezo.yoxinovel.data.model

data class OneChannelResp(
    val gender: String,
    val list: List<AllType>
)
