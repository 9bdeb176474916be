/*
 * Groups a titled list of ClickRank rows as one list item, always reporting item type 2.
 */
package com.belbezo.yoxinovel.data.model

import adapter.ListItem

data class ClickEntity(
    val title:String,
    val clickRanks: List<ClickRank>
) : ListItem {
    override val itemType: Int
        get() = 2
}
