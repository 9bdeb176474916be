/*
 * Holds one chapter's laid-out pages and maps between page indexes and character offsets by adding
 * up the lengths of the pages' texts in order.
 */
package com.belbezo.yoxinovel.ui.read.page.entities

/** A chapter laid out in pages. */
data class TextChapter(
    val position: Int,
    val title: String,
    val pages: List<TextPage>,
    val chaptersSize: Int
) {
    val pageSize: Int get() = pages.size

    val lastIndex: Int get() = pages.size - 1

    fun page(index: Int): TextPage? = pages.getOrNull(index)

    /** Characters on the pages before [pageIndex]. */
    fun getReadLength(pageIndex: Int): Int {
        var length = 0
        // Clamped to the page count, so an index past the end gives the whole chapter's length,
        // and a negative index gives 0. With page lengths 100, 120 and 80, index 2 gives 220.
        for (i in 0 until minOf(pageIndex, pages.size)) length += pages[i].text.length
        return length
    }

    /** The page holding character [charIndex] of the chapter. */
    fun getPageIndexByCharIndex(charIndex: Int): Int {
        var length = 0
        for ((i, page) in pages.withIndex()) {
            length += page.text.length
            // With page lengths 100, 120 and 80, charIndex 150 passes page 0 (running total 100)
            // and stops at page 1 (220 > 150).
            if (length > charIndex) return i
        }
        // An offset past the end gives the last page; a chapter with no pages gives 0.
        return maxOf(0, lastIndex)
    }
}
