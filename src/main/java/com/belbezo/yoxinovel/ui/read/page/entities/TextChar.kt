package com.belbezo.yoxinovel.ui.read.page.entities

/** One laid-out character: its text and its left/right x on the line. */
data class TextChar(
    val charData: String,
    var start: Float,
    var end: Float,
    var selected: Boolean = false,
    var isReadAloud: Boolean = false
)
