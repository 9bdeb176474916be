/*
 * Moves the read-aloud highlight on the current page to a given chapter offset, then asks
 * PageViewUtils to refresh the page view. The chapter and page index are read from ReadBook each
 * time the task runs, not when it is built.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.BaseReadAloudService
import com.belbezo.yoxinovel.service.help.ReadBook
import render.PageViewUtils

/**
 * chapterStart is an offset from the chapter's start, in the same units as getReadLength.
 */
class AloudChapterStartTask(
    private val chapterStart: Int,
    private val activity: ReadBookActivity
) {

    suspend operator fun invoke() {
        // The highlight is updated only while read-aloud is running and not paused.
        if (BaseReadAloudService.isRunning && !BaseReadAloudService.isPaused) {
            val chapter = ReadBook.currentChapter
            if (chapter != null) {
                // Turns the chapter offset into a page offset: chapterStart 1200 minus a read
                // length of 1000 gives 200.
                val pageStart = chapterStart - chapter.getReadLength(ReadBook.pageIndex)
                val page = chapter.page(ReadBook.pageIndex)
                if (page != null) {
                    // pageStart is negative when chapterStart lies before the current page's
                    // start, and it is passed on unchanged.
                    page.upPageAloudSpan(pageStart)
                }
                // The refresh runs even when the page is missing.
                PageViewUtils.refreshPage(activity, false, 3)
            }
        }
    }
}
