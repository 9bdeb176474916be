/*
 * Rebuilds the reader's three pages from scratch: the page view is reset, all three pages are
 * recycled, the page cache is emptied, and then each page is refreshed.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.help.ReadBook
import pagecache.PageCache
import render.PageViewUtils

class PageRefreshAction(private val activity: ReadBookActivity) : (Boolean) -> Unit {

    override fun invoke(stopReadAloud: Boolean) {
        val pageView = activity.binding.pageView
        pageView.reset()
        pageView.curPage.recycle()
        pageView.prevPage.recycle()
        pageView.nextPage.recycle()
        PageCache.clear()
        pageView.curPage.refresh()
        pageView.prevPage.refresh()
        pageView.nextPage.refresh()
        // When read-aloud is stopping, the content is reloaded through ReadBook; otherwise only
        // the page view is redrawn.
        if (stopReadAloud) {
            ReadBook.loadContent(false)
        } else {
            PageViewUtils.updatePage(pageView, 1)
        }
    }
}
