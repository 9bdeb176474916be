/*
 * Groups RankItem entries under a gender value.
 */
package com.belbezo.yoxinovel.data.model

data class RankResp(
    val gender: String,
    val list: List<RankItem>
)
