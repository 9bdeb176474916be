package com.belbezo.yoxinovel.ui.read.config

/** The reading screen, as the style dialogs call it. */
interface ReadConfigCallBack {
    /** The reading style changed: restyle the pages and lay the text out again. */
    fun upStyle()
}
