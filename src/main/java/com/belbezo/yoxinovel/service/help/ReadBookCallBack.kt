/*
 * Callbacks the reading logic uses to refresh the screen's content and views and to react to page
 * changes.
 */
package com.belbezo.yoxinovel.service.help

/** The reading screen, as ReadBook calls it; any thread may call. */
interface ReadBookCallBack {
    fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true)

    fun upView()

    fun pageChanged()
}
