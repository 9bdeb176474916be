/*
 * A list item whose item type is always 0.
 */
package com.belbezo.yoxinovel.data.model

import adapter.ListItem

/**
 * The head row of the store's pick list.
 */
class TypeEntity : ListItem {
    override val itemType: Int
        get() = 0
}
