/*
 * Groups a titled list of EndRank rows as one list item, always reporting item type 4.
 */
package com.belbezo.yoxinovel.data.model

import adapter.ListItem

data class EndEntity(
    val title: String,
    val endRanks: List<EndRank>
) : ListItem {
    override val itemType: Int
        get() = 4
}
