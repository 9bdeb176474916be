/*
 * Lets the page text report cursor positions, the end of a selection and requests for the action
 * menu to the reading screen.
 */
package com.belbezo.yoxinovel.ui.read.page

/** The reading screen, as the page text calls it while text is selected. */
interface ContentTextCallBack {
    /** Places the start cursor: [x] left edge of the first char, [y] its line bottom, [top] its line top. */
    fun upSelectedStart(x: Float, y: Float, top: Float)

    /**
     * Places the end cursor at the right edge of the last selected char and its line bottom.
     */
    fun upSelectedEnd(x: Float, y: Float)

    fun onCancelSelect()

    fun showTextActionMenu()
}
