/*
 * Holds one page's laid-out lines and per-character flags. The read-aloud highlight finds the line
 * that contains a text offset by adding up line lengths. It then widens the highlight to whole
 * paragraphs, using lines that end in "\n" as paragraph ends.
 */
package com.belbezo.yoxinovel.ui.read.page.entities

/** One page of a chapter: its lines and text. */
data class TextPage(
    var index: Int = 0,
    var text: String = "",
    var title: String = "",
    val textLines: ArrayList<TextLine> = arrayListOf(),
    var chapterIndex: Int = 0,
    var chapterSize: Int = 0,
    var pageSize: Int = 0
) {
    /** Page progress as shown in the status line, e.g. "3/12". */
    val readProgress: String get() = "${index + 1}/$pageSize"

    /**
     * Highlights the paragraph being read aloud: [aloudSpanStart] is an offset into this page's
     * text; the chars from the paragraph start it lies in up to the next paragraph break light up.
     */
    fun upPageAloudSpan(aloudSpanStart: Int) {
        // Clearing first keeps at most one paragraph lit; an offset beyond the page's text leaves
        // nothing lit.
        removePageAloudSpan()
        var lineStart = 0
        for ((index, line) in textLines.withIndex()) {
            val lineLength = line.text.length
            if (aloudSpanStart >= lineStart && aloudSpanStart < lineStart + lineLength) {
                // Walks back from the line before the one found; a line ending in "\n" closes the
                // previous paragraph, so it is left unlit.
                for (i in index - 1 downTo 0) {
                    if (textLines[i].text.endsWith("\n")) break
                    textLines[i].textChars.forEach { it.isReadAloud = true }
                }
                for (i in index until textLines.size) {
                    textLines[i].textChars.forEach { it.isReadAloud = true }
                    if (textLines[i].text.endsWith("\n")) break
                }
                return
            }
            lineStart += lineLength
        }
    }

    fun removePageAloudSpan() {
        textLines.forEach { line -> line.textChars.forEach { it.isReadAloud = false } }
    }
}
