/*
 * Holds a title and RecommendRank list as one TypedItem of type 3.
 */
package com.belbezo.yoxinovel.data.model

import listitem.TypedItem

data class RecommendEntity(
    val title: String,
    val recommendRanks: List<RecommendRank>
) : TypedItem {

    override fun getItemType(): Int {
        return 3
    }
}
