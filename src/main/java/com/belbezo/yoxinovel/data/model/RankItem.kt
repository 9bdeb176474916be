/*
 * Pairs a rank's id with its display title.
 */
package com.belbezo.yoxinovel.data.model

data class RankItem(
    val id: String,
    val title: String
)
