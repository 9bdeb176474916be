/*
 * Holds one ranked book's raw fields and derives display text and a cover address on each read,
 * matching ClickRank. Unlike ClickRank, each row is itself a list item.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter
import adapter.ListItem

data class EndRank(
    val bid : String,
    val title : String,
    val author : String,
    val cover : String?,
    val category : String,
    val intro : String,
    val site : String,
    val status : String,
) : ListItem{

    /**
     * Converted text is recomputed on every read instead of being stored.
     */
    val bAuthorName get() = ChineseTextConverter.convertChinese(author)
    val bBookName get() = ChineseTextConverter.convertChinese(title)
    val bCategoryName get() = ChineseTextConverter.convertChinese(category)
    /**
     * Built only from site and bid, so a null cover still yields an address.
     */
    val bCover get() = "http://us-east-1.linodeobjects.com/cover/$site/$bid.jpg"
    val bIntroduction get() = ChineseTextConverter.convertChinese(intro)

    /**
     * Reports 4, the same type EndEntity returns, so item type alone does not tell a row from its
     * group.
     */
    override val itemType: Int
        get() = 4
}
