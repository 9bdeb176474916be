package com.belbezo.yoxinovel.ui.read.page.entities

/** One laid-out line; [lineBase] is the text baseline. */
data class TextLine(
    var text: String = "",
    val textChars: ArrayList<TextChar> = arrayListOf(),
    var lineTop: Float = 0f,
    var lineBase: Float = 0f,
    var lineBottom: Float = 0f,
    val isTitle: Boolean = false,
    /** Start of this line's text within its page text. */
    var pageOffset: Int = 0
)
