/*
 * Clears the read-aloud highlight span from the page now shown and redraws the page view, but only
 * for kinds 0 and 3.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.help.ReadBook
import render.PageViewUtils

class AloudSpanResetAction(private val activity: ReadBookActivity) : (Int) -> Unit {

    override fun invoke(kind: Int) {
        if (kind == 0 || kind == 3) {
            val chapter = ReadBook.currentChapter
            // With no current chapter or no page at pageIndex, nothing is cleared or redrawn.
            if (chapter != null) {
                val page = chapter.page(ReadBook.pageIndex)
                if (page != null) {
                    page.removePageAloudSpan()
                    PageViewUtils.updatePage(activity.binding.pageView, 1)
                }
            }
        }
    }
}
