/*
 * Holds one ranked book's raw fields and exposes display values derived from them on each read.
 * Text getters pass the raw strings through ChineseTextConverter, while the cover getter builds an
 * address from site and bid.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter

data class ClickRank(
    val bid : String,
    val title: String,
    val author: String,
    val cover : String?,
    val category : String,
    val intro : String,
    val site : String,
    val status : String,
) {

    /**
     * Each b-prefixed text getter reruns convertChinese on every access; no result is cached.
     */
    val bAuthorName get() = ChineseTextConverter.convertChinese(author)
    val bBookName get() = ChineseTextConverter.convertChinese(title)
    val bCategoryName get() = ChineseTextConverter.convertChinese(category)
    /**
     * Ignores the nullable cover field, so bCover is never null; e.g. site x and bid 7 end in
     * cover/x/7.jpg.
     */
    val bCover get() = "http://us-east-1.linodeobjects.com/cover/$site/$bid.jpg"
    val bIntroduction get() = ChineseTextConverter.convertChinese(intro)

}
