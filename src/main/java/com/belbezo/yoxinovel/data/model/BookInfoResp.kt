/*
 * Holds book details as plain strings, with getters that pass title, author, category and intro
 * through ChineseTextConverter on each access and build a cover link from site and bid.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter

data class BookInfoResp(
    val bid: String,
    val title: String,
    val author: String,
    val cover: String,
    val category: String,
    val intro: String,
    val words: String,
    val follow_num: String,
    val chapter_num: String,
    val grade: String,
    val site: String,
    val status: String,
    val update: String,
    val create: String,
) {
    val bBookName: String
        get() = ChineseTextConverter.convert(title)

    val bAuthorName: String
        get() = ChineseTextConverter.convert(author)

    /**
     * Joins site and bid as path segments, so site "x" and bid "42" give a link ending in
     * x/42.jpg.
     */
    val bCover: String
        get() = "http://us-east-1.linodeobjects.com/cover/" + "$site/$bid.jpg"

    val bCategoryName: String
        get() = ChineseTextConverter.convert(category)

    val bIntroduction: String
        get() = ChineseTextConverter.convert(intro)

}
