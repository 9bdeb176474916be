package com.belbezo.yoxinovel.data.model

import listitem.TypedItem as a_2

data class RecommendEntity(
    val title: String,
    val recommendRanks: List<RecommendRank>
) : a_2 {

    /**
     * Returns the same item type, 3, as RecommendRank.
     */
    override fun getItemType(): Int {
        return 3
    }
}
