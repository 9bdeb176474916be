/*
 * PageViewCallBack lets the page view report a center tap to the reading screen. PageViewCallback
 * runs when a turn animation ends: it always clears the animating flag, and moves a page only if
 * the turn was not canceled.
 */
package com.belbezo.yoxinovel.ui.read.page

import com.belbezo.yoxinovel.ui.read.page.delegate.PageDirection

/** The reading screen, as the page view calls it. */
interface PageViewCallBack {
    /** A tap in the middle of the page. */
    fun clickCenter()
}

/** Ends a page-turn animation: the page view moves to the page in [PageDirection]. */
class PageViewCallback(val pageView: PageView) : (PageDirection, Boolean) -> Unit {
    override fun invoke(direction: PageDirection, canceled: Boolean) {
        // Cleared before the page moves, so a canceled turn also ends in the idle state.
        pageView.isAnimating = false
        if (!canceled) pageView.fillPage(direction)
    }
}
