/*
 * Holds one search result's raw fields; its getters recompute converted author, title, category
 * and intro text on every access instead of storing them.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter

data class SearchResp (
    val bid: String,
    val title: String,
    val author: String,
    val cover: String,
    val category: String,
    val intro: String,
    val chapter_num: String,
    val site: String,
    val status: String,
    val update: String,
    val create: String,
) {

    val bAuthorName: String get() = ChineseTextConverter.toTWCN(author)

    val bBookName: String get() = ChineseTextConverter.toTWCN(title)

    val bCategoryName: String get() = ChineseTextConverter.toTWCN(category)

    /**
     * Built from site and bid alone; the cover field is never read here.
     */
    val bCover: String get() = "http://us-east-1.linodeobjects.com/cover/${site}/${bid}.jpg"

    val bIntroduction: String get() = ChineseTextConverter.toTWCN(intro)
}
