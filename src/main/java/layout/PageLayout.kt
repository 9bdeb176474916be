/*
 * Turns a chapter's title and paragraphs into pages of positioned characters. upViewSize and
 * upStyle fill the shared sizes and paints that getTextChapter reads, so they must hold current
 * values before a chapter is laid out. Lines are filled greedily by character width, and a page
 * ends when the next line would pass the bottom.
 */
package layout

import android.graphics.Typeface
import android.text.TextPaint
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.help.ReadBookConfig
import com.belbezo.yoxinovel.ui.read.page.entities.TextChapter
import com.belbezo.yoxinovel.ui.read.page.entities.TextChar
import com.belbezo.yoxinovel.ui.read.page.entities.TextLine
import com.belbezo.yoxinovel.ui.read.page.entities.TextPage
import helper.AppContextProvider

/**
 * Lays chapter text out in pages: the text area is the page view's content size less the
 * paddings; lines break at the character that would cross the right edge, pages at the line
 * that would cross the bottom.
 */
object PageLayout {
    var paddingLeft = 0
    var paddingTop = 0
    var visibleWidth = 0
    var visibleHeight = 0

    val contentPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    val titlePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD }
    var lineSpacingExtra = 0f
    var paragraphSpacing = 0f
    var titleBottomSpacing = 0f

    init {
        upStyle()
    }

    /** Sets the text area from the content view size (in px). */
    fun upViewSize(width: Int, height: Int) {
        // Paddings are in dp: at density 2.0 a padding of 16 becomes 32 px, leaving 1016 px of a
        // 1080 px width.
        val density = AppContextProvider.appContext().resources.displayMetrics.density
        paddingLeft = (ReadBookConfig.paddingHorizontal * density).toInt()
        paddingTop = (ReadBookConfig.paddingVertical * density).toInt()
        visibleWidth = width - paddingLeft * 2
        visibleHeight = height - paddingTop * 2
    }

    fun upStyle() {
        val metrics = AppContextProvider.appContext().resources.displayMetrics
        val textSize = ReadBookConfig.textSize * metrics.scaledDensity
        contentPaint.textSize = textSize
        contentPaint.color = ReadBookConfig.textColor
        titlePaint.textSize = textSize * 1.2f
        titlePaint.color = ReadBookConfig.textColor
        // A text size of 40 px and a spacing setting of 2 add 8 px between lines.
        lineSpacingExtra = textSize * ReadBookConfig.lineSpacingExtra / 10f
        paragraphSpacing = textSize / 2
        titleBottomSpacing = textSize
        // Before upViewSize has run, the whole screen serves as the text area.
        if (visibleWidth <= 0 || visibleHeight <= 0) {
            upViewSize(metrics.widthPixels, metrics.heightPixels)
        }
    }

    /** [contents]: the title first, then the paragraphs (see BookContentCache.convertAndSplitContent). */
    fun getTextChapter(chapter: BookChapter, contents: List<String>, chapterSize: Int): TextChapter {
        val pages = arrayListOf<TextPage>()
        var page = TextPage()
        var pageText = StringBuilder()
        var y = 0f
        // Closes the page with the text gathered so far; the next line starts at the top.
        fun newPage() {
            page.text = pageText.toString()
            pages.add(page)
            page = TextPage()
            pageText = StringBuilder()
            y = 0f
        }
        contents.forEachIndexed { index, paragraph ->
            val isTitle = index == 0
            val paint = if (isTitle) titlePaint else contentPaint
            val fm = paint.fontMetrics
            val lineHeight = fm.descent - fm.ascent
            val widths = FloatArray(paragraph.length)
            paint.getTextWidths(paragraph, widths)
            var start = 0
            // An empty paragraph still gets one empty line, then leaves by the final break.
            while (start < paragraph.length || (start == 0 && paragraph.isEmpty())) {
                var end = start
                var x = 0f
                // The end == start case puts at least one character on a line even when it is
                // wider than the area, so start always moves on. With widths of 30 and a width of
                // 100, three characters fit and the fourth opens a new line.
                while (end < paragraph.length && (x + widths[end] <= visibleWidth || end == start)) {
                    x += widths[end]
                    end++
                }
                // A page with no lines takes its first line even when that line is too tall.
                if (y + lineHeight > visibleHeight && page.textLines.isNotEmpty()) newPage()
                val line = TextLine(isTitle = isTitle, pageOffset = pageText.length)
                var cx = paddingLeft.toFloat()
                for (i in start until end) {
                    line.textChars.add(TextChar(paragraph[i].toString(), cx, cx + widths[i]))
                    cx += widths[i]
                }
                // The paragraph's last line ends in a newline, so page text offsets count
                // paragraph breaks.
                line.text = paragraph.substring(start, end) + if (end >= paragraph.length) "\n" else ""
                line.lineTop = paddingTop + y
                line.lineBase = line.lineTop - fm.ascent
                line.lineBottom = line.lineTop + lineHeight
                page.textLines.add(line)
                pageText.append(line.text)
                y += lineHeight + lineSpacingExtra
                start = end
                if (paragraph.isEmpty()) break
            }
            // This spacing is lost if the next line opens a page, since newPage resets y to 0.
            y += if (isTitle) titleBottomSpacing else paragraphSpacing
        }
        // Empty contents still give one empty page.
        if (page.textLines.isNotEmpty() || pages.isEmpty()) newPage()
        pages.forEachIndexed { i, p ->
            p.index = i
            p.pageSize = pages.size
            p.title = chapter.chapterName
            p.chapterIndex = chapter.chapterIndex
            p.chapterSize = chapterSize
        }
        return TextChapter(chapter.chapterIndex, chapter.chapterName, pages, chapterSize)
    }
}
