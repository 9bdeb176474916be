/*
 * Holds three ContentViews added as next, current, previous, so the previous page is drawn on top.
 * It is held one width to the left by translationX. Touches first reach a gesture detector that
 * turns a long press into a text selection; otherwise they go to the page delegate, which is
 * CoverPageDelegate at first. When a turn ends, PageViewCallback calls fillPage, which moves
 * ReadBook's position and refills all three pages from relativeTextPage.
 */
package com.belbezo.yoxinovel.ui.read.page

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.ui.read.page.delegate.CoverPageDelegate
import com.belbezo.yoxinovel.ui.read.page.delegate.PageDelegate
import com.belbezo.yoxinovel.ui.read.page.delegate.PageDirection
import com.belbezo.yoxinovel.ui.read.page.entities.TextPage
import helper.AppHelpers

/**
 * The reading area: three pages (previous, current, next) stacked, the current one in front of
 * the next and the previous one waiting off-screen to the left; the delegate animates the turns.
 */
class PageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), PageHost {
    val callBack: PageViewCallBack get() = AppHelpers.findActivity(this) as PageViewCallBack
    val nextPage = ContentView(context)
    val curPage = ContentView(context)
    val prevPage = ContentView(context)
    var pageDelegate: PageDelegate? = CoverPageDelegate(this)
    /**
     * Throws if pageDelegate has been set to null.
     */
    val delegate: PageDelegate get() = pageDelegate!!
    var isAnimating = false
    val pageAnimating: Boolean get() = isAnimating
    var touchX = 0f
    var touchY = 0f
    private var longPressed = false
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val textView = curPage.binding.contentTextView
            // Moves the touch into text-view coordinates by taking away the view's left edge and
            // the header height above it.
            longPressed = textView.selectText(e.x - textView.left, e.y - curPage.headerHeight)
        }
    })

    init {
        addView(nextPage)
        addView(curPage)
        addView(prevPage)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        prevPage.translationX = -w.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Every new touch clears the long-press flag and any selection, so the delegate gets the
        // DOWN.
        if (event.action == MotionEvent.ACTION_DOWN) {
            longPressed = false
            curPage.binding.contentTextView.cancelSelect()
        }
        // After a long press has selected text, the rest of that gesture no longer turns pages.
        if (!longPressed) pageDelegate?.onTouch(event)
        // Returns true so this view keeps receiving the whole gesture.
        return true
    }

    fun hasNext(): Boolean {
        val chapter = ReadBook.curTextChapter ?: return false
        // On the last page (index 4 of lastIndex 4) of chapter 2 of 10, this is still true because
        // a later chapter exists.
        return ReadBook.durPageIndex < chapter.lastIndex || ReadBook.durChapterIndex < ReadBook.chapterSize - 1
    }

    fun hasPrev(): Boolean {
        ReadBook.curTextChapter ?: return false
        return ReadBook.durPageIndex > 0 || ReadBook.durChapterIndex > 0
    }

    /** The page [relativePos] pages away from the current one, across chapter ends. */
    fun relativeTextPage(relativePos: Int): TextPage? {
        val chapter = ReadBook.curTextChapter ?: return null
        // With lastIndex 9 and page 9, relative +1 gives index 10, which maps to page 0 of the
        // next chapter. Index -1 maps to the previous chapter's last page. A missing neighbor
        // chapter gives null.
        val index = ReadBook.durPageIndex + relativePos
        return when {
            index < 0 -> ReadBook.prevTextChapter?.let { it.page(it.lastIndex) }
            index > chapter.lastIndex -> ReadBook.nextTextChapter?.page(index - chapter.pageSize)
            else -> chapter.page(index)
        }
    }

    /** After a turn animation: moves the reading position one page. */
    fun fillPage(direction: PageDirection) {
        when (direction) {
            // Any other direction returns without refilling the pages.
            PageDirection.NEXT -> ReadBook.moveToNextPage()
            PageDirection.PREV -> ReadBook.moveToPrevPage()
            else -> return
        }
        updateContent()
    }

    fun updateContent(relativePosition: Int = 0, resetPageOffset: Boolean = true) {
        curPage.setContent(relativeTextPage(0))
        prevPage.setContent(relativeTextPage(-1))
        nextPage.setContent(relativeTextPage(1))
        // A pending message is shown only while no chapter is laid out.
        val message = if (ReadBook.curTextChapter == null) ReadBook.pendingMessage else null
        curPage.setMessage(message)
    }

    override fun refreshPage(relativePosition: Int, resetPageOffset: Boolean) =
        updateContent(relativePosition, resetPageOffset)

    fun refreshContent() {
        curPage.refresh()
        prevPage.refresh()
        nextPage.refresh()
    }

    /** Ends any running turn. */
    fun reset() {
        // Stops the delegate and puts the current and previous pages back in their resting
        // positions.
        pageDelegate?.isRunning = false
        isAnimating = false
        curPage.translationX = 0f
        prevPage.translationX = -width.toFloat()
    }
}
