/*
 * Holds one ranked book's raw fields and derives display values through getters that run
 * ChineseTextConverter.toTWCN again on every read.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter
import listitem.TypedItem

data class RecommendRank(
    val bid: String,
    val title: String,
    val author: String,
    val cover: String?,
    val category: String,
    val intro: String,
    val site:String,
    val status:String,

) : TypedItem {

    val bAuthorName: String get() = ChineseTextConverter.toTWCN(author)

    val bBookName: String get() = ChineseTextConverter.toTWCN(title)

    val bCategoryName: String get() = ChineseTextConverter.toTWCN(category)

    /**
     * Ignores the nullable cover field and builds the URL from site and bid alone, so site a and
     * bid 7 give .../cover/a/7.jpg.
     */
    val bCover: String get() = "http://us-east-1.linodeobjects.com/cover/${site}/${bid}.jpg"

    val bIntroduction: String get() = ChineseTextConverter.toTWCN(intro)

    override fun getItemType(): Int {
        return 3
    }
}
