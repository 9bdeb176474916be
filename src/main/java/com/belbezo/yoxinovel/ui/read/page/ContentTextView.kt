/*
 * Draws a TextPage line by line and char by char. The selection lives in each TextChar's selected
 * flag, set by comparing encoded selectStart and selectEnd positions from positionValue. When a
 * size change alters PageLayout's visible area, the page cache is cleared and the open book is
 * reloaded. Cursor points go to the activity's ContentTextCallBack, shifted down by headerTop.
 */
package com.belbezo.yoxinovel.ui.read.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.belbezo.yoxinovel.help.ReadBookConfig
import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.ui.read.page.entities.TextChar
import com.belbezo.yoxinovel.ui.read.page.entities.TextPage
import helper.AppHelpers
import layout.PageLayout

/**
 * Draws one page of text and keeps its selection. Selection positions are
 * [relative page, line, char]; only the page itself (relative page 0) is drawn here.
 */
class ContentTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var textPage = TextPage()
        private set
    val visibleRect = RectF()
    val selectStart = IntArray(3)
    val selectEnd = IntArray(3)
    /**
     * This is a cast on every access, so it throws if the activity does not implement
     * ContentTextCallBack.
     */
    val callBack: ContentTextCallBack get() = AppHelpers.findActivity(this) as ContentTextCallBack
    /**
     * This paint fills the rectangle drawn behind each selected char.
     */
    private val selectedPaint = Paint().apply { color = 0x553F7F6A }
    /**
     * Makes cancelSelect report onCancelSelect once per selection, not on every touch down.
     */
    private var hasSelection = false

    fun setContent(page: TextPage) {
        textPage = page
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        visibleRect.set(0f, 0f, w.toFloat(), h.toFloat())
        // The old size is read before upViewSize, so an unchanged size skips the cache clear and
        // the reload.
        val oldWidth = PageLayout.visibleWidth
        val oldHeight = PageLayout.visibleHeight
        PageLayout.upViewSize(w, h)
        if (oldWidth != PageLayout.visibleWidth || oldHeight != PageLayout.visibleHeight) {
            pagecache.PageCache.clear()
            // A reload only happens when a book is open. The new layout uses the new PageLayout
            // size.
            if (ReadBook.book != null) ReadBook.loadContent(false)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (line in textPage.textLines) {
            val paint = if (line.isTitle) PageLayout.titlePaint else PageLayout.contentPaint
            for (char in line.textChars) {
                // The highlight is drawn before the char, so the text stays on top of it.
                if (char.selected) canvas.drawRect(char.start, line.lineTop, char.end, line.lineBottom, selectedPaint)
                // The shared paint's color is set for every char, so read-aloud chars and plain
                // chars can sit on the same line.
                paint.color = if (char.isReadAloud) 0xFFE0813A.toInt() else ReadBookConfig.textColor
                canvas.drawText(char.charData, char.start, line.lineBase, paint)
            }
        }
        // Only contentPaint is put back to the text color. titlePaint keeps whatever color its
        // last char set.
        PageLayout.contentPaint.color = ReadBookConfig.textColor
    }

    /** Offset of a relative page from this one: pages lie a text-area height apart. */
    fun relativeOffset(relativePos: Int): Float = relativePos * PageLayout.visibleHeight.toFloat()

    /**
     * Without a PageView ancestor, or when the neighbor page does not exist, this falls back to
     * the current page.
     */
    fun relativePage(relativePos: Int): TextPage =
        if (relativePos == 0) textPage
        else pageView()?.relativeTextPage(relativePos) ?: textPage

    private fun pageView(): PageView? {
        var p = parent
        // Walks up through the parents until it finds a PageView or runs out of parents.
        while (p != null && p !is PageView) p = p.parent
        return p as? PageView
    }

    /** Long press: selects the character under ([x], [y]) and shows the action menu. */
    fun selectText(x: Float, y: Float): Boolean {
        for ((lineIndex, line) in textPage.textLines.withIndex()) {
            // The bounds are inclusive, so a y on the border between two lines picks the earlier
            // one.
            if (y < line.lineTop || y > line.lineBottom) continue
            for ((charIndex, char) in line.textChars.withIndex()) {
                if (x >= char.start && x <= char.end) {
                    // Start and end point at the same char on relative page 0, so the selection
                    // begins as one char.
                    selectStart[0] = 0; selectStart[1] = lineIndex; selectStart[2] = charIndex
                    selectEnd[0] = 0; selectEnd[1] = lineIndex; selectEnd[2] = charIndex
                    setStartPoint(char.start, line.lineBottom, line.lineTop)
                    setEndPoint(char.end, line.lineBottom)
                    onSelectChanged()
                    callBack.showTextActionMenu()
                    return true
                }
            }
        }
        // PageView uses false to keep passing the touch on to page turning.
        return false
    }

    fun setStartPoint(x: Float, y: Float, top: Float) = callBack.upSelectedStart(x, y + headerTop(), top + headerTop())

    fun setEndPoint(x: Float, y: Float) = callBack.upSelectedEnd(x, y + headerTop())

    /**
     * Adds the parent's top to this view's top, giving the offset from the text view to the
     * parent's container for the cursor callbacks.
     */
    private fun headerTop(): Float = ((parent as? View)?.top ?: 0) + top.toFloat()

    /** Marks the chars from selectStart to selectEnd (on this page) as selected. */
    fun onSelectChanged() {
        hasSelection = true
        val start = positionValue(selectStart)
        val end = positionValue(selectEnd)
        forEachChar { lineIndex, charIndex, char ->
            val pos = lineIndex * 100000 + charIndex
            char.selected = pos in start..end
        }
        invalidate()
    }

    val selectedText: String
        get() {
            val builder = StringBuilder()
            // Selected chars are joined in page order with no separator between lines.
            forEachChar { _, _, char -> if (char.selected) builder.append(char.charData) }
            return builder.toString()
        }

    fun cancelSelect() {
        // All flags are cleared on every call, but the callback fires only when a selection
        // existed.
        forEachChar { _, _, char -> char.selected = false }
        invalidate()
        if (hasSelection) {
            hasSelection = false
            callBack.onCancelSelect()
        }
    }

    private inline fun forEachChar(f: (Int, Int, TextChar) -> Unit) {
        textPage.textLines.forEachIndexed { lineIndex, line ->
            line.textChars.forEachIndexed { charIndex, char -> f(lineIndex, charIndex, char) }
        }
    }

    companion object {
        /**
         * [0, 2, 5] gives 200005 and [1, 0, 0] gives 10,000,000. The order holds only while line <
         * 100 and char < 100000.
         */
        fun positionValue(position: IntArray): Int = position[0] * 10000000 + position[1] * 100000 + position[2]
    }
}
