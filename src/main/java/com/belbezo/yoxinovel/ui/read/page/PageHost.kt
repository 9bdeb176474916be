/*
 * Lets helpers ask for a page redraw without depending on PageView itself.
 */
package com.belbezo.yoxinovel.ui.read.page

/** What the page refresh helpers reach on the page view. */
interface PageHost {
    fun refreshPage(relativePosition: Int, resetPageOffset: Boolean)
}
