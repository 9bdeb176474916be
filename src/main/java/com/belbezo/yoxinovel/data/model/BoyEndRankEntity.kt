/*
 * Wraps a list of BoyEndRank entries as one list item of type 7.
 */
package com.belbezo.yoxinovel.data.model

import listitem.TypedItem

data class BoyEndRankEntity(val boyEndRanks: List<BoyEndRank>) : TypedItem {
    override fun getItemType(): Int {
        return 7
    }
}
