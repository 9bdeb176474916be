/*
 * Pairs a section title with the HomeBook entries listed under it.
 */
package com.belbezo.yoxinovel.data.model

data class HomeRespBooks(
    val title: String,
    val data: List<HomeBook>
)
