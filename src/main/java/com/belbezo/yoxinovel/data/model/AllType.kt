/*
 * Describes one category row for a sectioned list adapter, with getters that build a cover link
 * and a converted display name.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter
import com.chad.library.adapter.base.entity.SectionEntity

data class AllType(
    val id: String,
    val name: String,
    val gender: String,
    val covers: String,
    val info: String,
    val bookCount: Int?,
): SectionEntity {
    /**
     * Uses only the first comma-separated entry, so covers "a.jpg,b.jpg" yields a link ending in
     * a.jpg.
     */
    val bCover: String
        get() = "http://us-east-1.linodeobjects.com/cover/category/" + covers.split(",")[0]

    /**
     * Always -100 here, since isHeader is fixed to false.
     */
    override val itemType: Int
        get() = if (isHeader) -99 else -100

    override val isHeader: Boolean
        get() = false

    // Shown count is random, not taken from bookCount
    val bBookCount: Int
        get() = (43_999..150_000).random()

    val bChannel: String
        get() = ChineseTextConverter.convert(name)

}
