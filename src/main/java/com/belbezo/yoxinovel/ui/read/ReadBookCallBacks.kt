/*
 * Declares the two interfaces the reading screen implements, so the select-text popup and the read
 * menu can call back into it.
 */
package com.belbezo.yoxinovel.ui.read

/** The reading screen, as the select-text popup calls it. */
interface TextActionCallBack {
    /** After a popup action: closes the popup and drops the selection. */
    fun onMenuActionFinally()
}

/** The reading screen, as the read menu calls it. */
interface ReadMenuCallBack {
    fun openChapterList()

    fun onClickReadAloud()

    fun showAutoRead()
}
