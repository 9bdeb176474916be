/*
 * A RankEntity that can also be asked for its integer item type.
 */
package listitem

import rank.RankEntity

/**
 * The method form of the list item type (the property form is adapter.ListItem).
 */
interface TypedItem : RankEntity {
    fun getItemType(): Int
}
