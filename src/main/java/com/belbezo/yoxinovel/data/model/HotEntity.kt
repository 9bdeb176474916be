/*
 * Wraps a list of HotRank entries as one typed list item.
 */
package com.belbezo.yoxinovel.data.model

import listitem.TypedItem

data class HotEntity(
    val hotRanks: List<HotRank>
) : TypedItem {
    /**
     * Every instance reports the same fixed type, 1.
     */
    override fun getItemType(): Int {
        return 1
    }

}
