/*
 * Holds the reading position of the open book and a window of three laid-out chapters around it:
 * previous, current and next. It loads those chapters on IO coroutines and applies the results on
 * the main thread. A load takes the first source that has the chapter: the page cache, then the
 * chapter content cache, then the server, with server text saved to the cache. A generation
 * counter discards loads started before the latest reset or reload. Moving across a chapter
 * boundary shifts the window by one and loads only the new neighbour. Each page move stores the
 * position back into the book and the database.
 */
package com.belbezo.yoxinovel.service.help

import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.BookContentCache
import com.belbezo.yoxinovel.network.repository.BookRequestHelper
import com.belbezo.yoxinovel.network.repository.fetchChapterContentCall
import com.belbezo.yoxinovel.service.BaseReadAloudService
import com.belbezo.yoxinovel.ui.read.page.entities.TextChapter
import database.appDb
import helper.AppContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.PageLayout
import pagecache.PageCache
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The book being read: its position (chapter, page), the laid-out previous/current/next
 * chapters, and the loading of chapter text (from the chapter cache, else from the server,
 * which is then cached).
 */
object ReadBook : CoroutineScope by MainScope() {
    var book: Book? = null
    var currentBook: Book?
        get() = book
        set(value) {
            book = value
        }
    var inBookshelf = false
    /**
     * Called with pageChanged when the position changes and with upContent when the shown content
     * must be redrawn.
     */
    var callBack: ReadBookCallBack? = null
    /** The message to show on the page (loading errors); null clears it. */
    val stateData = MutableLiveData<String?>()
    /**
     * The last message posted, cleared once the current chapter loads.
     */
    var pendingMessage: String? = null
    /**
     * Chapter indexes are valid from 0 to chapterSize - 1.
     */
    var chapterSize = 0
    var chapterCount: Int
        get() = chapterSize
        set(value) {
            chapterSize = value
        }
    var durChapterIndex = 0
    var durPageIndex = 0
    val pageIndex: Int get() = durPageIndex
    var prevTextChapter: TextChapter? = null
    var curTextChapter: TextChapter? = null
    var nextTextChapter: TextChapter? = null
    var currentChapter: TextChapter?
        get() = curTextChapter
        set(value) {
            curTextChapter = value
        }
    var readStartTime = System.currentTimeMillis()
    /** Character offset in the current chapter to open at once it is laid out. */
    private var pendingCharIndex = -1
    /**
     * Holds the chapter indexes with a load in flight. A failed add stops a second load of the
     * same index.
     */
    private val loadingChapters = CopyOnWriteArraySet<Int>()
    /** Counts full reloads; a load started before the latest one drops its result. */
    private var generation = 0
    private val requestHelper by lazy { BookRequestHelper() }

    /**
     * Takes the position from the book. The saved character offset waits in pendingCharIndex until
     * the chapter is laid out and can be turned into a page.
     */
    fun resetData(book: Book) {
        this.book = book
        durChapterIndex = book.durChapterIndex
        durPageIndex = 0
        pendingCharIndex = book.durChapterPos
        chapterSize = book.totalChapterNum
        prevTextChapter = null
        curTextChapter = null
        nextTextChapter = null
        pendingMessage = null
        // Raising the generation makes loads still running for the earlier book drop their
        // results.
        generation++
        loadingChapters.clear()
        PageCache.clear()
    }

    fun showMessage(message: String) = postMessage(message)

    fun postMessage(message: String?) {
        pendingMessage = message
        // postValue lets this be called from the IO coroutine in loadContent.
        stateData.postValue(message)
        callBack?.upContent()
    }

    /** Loads the current chapter and its neighbours. */
    fun loadContent(resetPageOffset: Boolean) {
        // Keeps the position as a character offset, so the same text reopens after a new layout.
        // For example, if the page starts at char 1200, the page that holds char 1200 opens.
        if (curTextChapter != null) pendingCharIndex = curTextChapter!!.getReadLength(durPageIndex)
        prevTextChapter = null
        curTextChapter = null
        nextTextChapter = null
        // Stale loads now drop their results, and clearing the set lets all three chapters load
        // again.
        generation++
        loadingChapters.clear()
        loadContent(durChapterIndex, true, resetPageOffset)
        loadContent(durChapterIndex + 1, false, resetPageOffset)
        loadContent(durChapterIndex - 1, false, resetPageOffset)
    }

    fun loadContent(index: Int, upContent: Boolean, resetPageOffset: Boolean) {
        val book = book ?: return
        // Out-of-range neighbours, such as index -1 at the first chapter, are skipped.
        if (index < 0 || index >= chapterSize) return
        if (!loadingChapters.add(index)) return
        // The generation captured here is compared after each step.
        val gen = generation
        launch(Dispatchers.IO) {
            try {
                // With no chapter row the load ends, and finally still clears the mark.
                val chapter = appDb.chapterDao.getChapter(book.bookId, index) ?: return@launch
                val textChapter = PageCache.get(book.bookId, index) ?: run {
                    val content = BookContentCache.getContent(book, chapter)
                        ?: requestHelper.fetchChapterContentCall(book, chapter).bContent.also {
                            BookContentCache.saveChapterContent(book, chapter, it)
                        }
                    val contents = BookContentCache.convertAndSplitContent(chapter.chapterName, content)
                    PageLayout.getTextChapter(chapter, contents, chapterSize).also {
                        // Results from an old generation are not put in the page cache.
                        if (gen == generation) PageCache.put(book.bookId, index, it)
                    }
                }
                // Switches to the main thread, so the window and position change on the same
                // thread as the move methods.
                withContext(Dispatchers.Main) {
                    if (gen == generation) contentLoadFinish(book, textChapter, upContent || index == durChapterIndex)
                }
            } catch (e: Exception) {
                // Only a failure of the current chapter is shown, and failed neighbours are left
                // empty.
                if (index == durChapterIndex) postMessage(e.localizedMessage ?: e.toString())
            } finally {
                // After a reload the set was cleared and may hold a newer load of this index, so a
                // stale load must not remove that mark.
                if (gen == generation) loadingChapters.remove(index)
            }
        }
    }

    private fun contentLoadFinish(book: Book, textChapter: TextChapter, upContent: Boolean) {
        // A result for a book that was replaced in the meantime is dropped.
        if (book !== this.book) return
        // The slot is chosen from the chapter's position relative to the current index. A chapter
        // that is no longer adjacent is dropped.
        when (textChapter.position) {
            durChapterIndex -> {
                curTextChapter = textChapter
                if (pendingCharIndex >= 0) {
                    // pendingCharIndex may be Int.MAX_VALUE, which moveToPrevChapter sets to ask
                    // for the last page.
                    durPageIndex = textChapter.getPageIndexByCharIndex(pendingCharIndex)
                    pendingCharIndex = -1
                }
                // Keeps the page within 0..lastIndex, also when openChapter asked for a page
                // beyond the end.
                durPageIndex = durPageIndex.coerceIn(0, textChapter.lastIndex)
                pendingMessage = null
                callBack?.pageChanged()
            }
            durChapterIndex - 1 -> prevTextChapter = textChapter
            durChapterIndex + 1 -> nextTextChapter = textChapter
            else -> return
        }
        // A neighbour always triggers upContent. The current chapter triggers it only when asked.
        if (upContent || textChapter.position != durChapterIndex) callBack?.upContent()
    }

    fun setPageIndex(index: Int) {
        durPageIndex = index
        callBack?.pageChanged()
        callBack?.upContent()
    }

    fun moveToNextPage() {
        val chapter = curTextChapter ?: return
        if (durPageIndex < chapter.lastIndex) {
            durPageIndex++
            callBack?.pageChanged()
        } else {
            moveToNextChapter(false)
        }
        // Runs on every move, including when the chapter changes.
        saveRead()
    }

    fun moveToPrevPage() {
        if (durPageIndex > 0) {
            durPageIndex--
            callBack?.pageChanged()
        } else {
            // toLast true opens the previous chapter at its last page.
            moveToPrevChapter(false, true)
        }
        saveRead()
    }

    /** Moves to the first page of the next chapter; false at the last chapter. */
    fun moveToNextChapter(upContent: Boolean): Boolean {
        // Returns false at the last chapter, and also when chapterSize is 0, because the bound is
        // then -1.
        if (durChapterIndex >= chapterSize - 1) return false
        durChapterIndex++
        durPageIndex = 0
        // Shifts the window by one. The old previous chapter is dropped and only the new next
        // chapter is loaded.
        prevTextChapter = curTextChapter
        curTextChapter = nextTextChapter
        nextTextChapter = null
        // If the next chapter was not ready, it is loaded as the current one, and its load
        // triggers upContent.
        if (curTextChapter == null) loadContent(durChapterIndex, true, false)
        else if (upContent) callBack?.upContent()
        loadContent(durChapterIndex + 1, false, false)
        callBack?.pageChanged()
        // Keeps reading aloud in the new chapter, sending play or, when paused, pause.
        if (BaseReadAloudService.isRun && curTextChapter != null) readAloud(!BaseReadAloudService.pause)
        return true
    }

    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean): Boolean {
        if (durChapterIndex <= 0) return false
        durChapterIndex--
        nextTextChapter = curTextChapter
        curTextChapter = prevTextChapter
        prevTextChapter = null
        val chapter = curTextChapter
        if (chapter == null) {
            durPageIndex = 0
            // Asks for the last page once the chapter is laid out, and contentLoadFinish keeps the
            // value within range.
            if (toLast) pendingCharIndex = Int.MAX_VALUE
            loadContent(durChapterIndex, true, false)
        } else {
            // Uses the chapter already laid out, so no load is needed.
            durPageIndex = if (toLast) chapter.lastIndex else 0
            if (upContent) callBack?.upContent()
        }
        loadContent(durChapterIndex - 1, false, false)
        callBack?.pageChanged()
        return true
    }

    /** Opens chapter [index] at page [pageIndex]. */
    fun openChapter(index: Int, pageIndex: Int = 0) {
        if (index < 0 || index >= chapterSize) return
        durChapterIndex = index
        durPageIndex = pageIndex
        pendingCharIndex = -1
        prevTextChapter = null
        curTextChapter = null
        nextTextChapter = null
        // curTextChapter is null here, so the stored character position keeps the book's earlier
        // value.
        saveRead()
        loadContent(index, true, true)
        loadContent(index + 1, false, false)
        loadContent(index - 1, false, false)
        // Redraws at once, before any of the three loads finishes.
        callBack?.upContent()
    }

    /** Stores the reading position in the book (and the shelf database). */
    fun saveRead() {
        val book = book ?: return
        book.durChapterIndex = durChapterIndex
        // Without a laid-out chapter the previous offset and title are kept.
        book.durChapterPos = curTextChapter?.getReadLength(durPageIndex) ?: book.durChapterPos
        book.durChapterTitle = curTextChapter?.title ?: book.durChapterTitle
        book.durChapterTime = System.currentTimeMillis()
        val copy = book.copy()
        // The database write runs on IO with the copy, while book stays in use on the main thread.
        launch(Dispatchers.IO) {
            appDb.bookDao.update(copy)
        }
    }

    /** Starts reading the current chapter aloud from the current page ([play] false: paused). */
    fun readAloud(play: Boolean) {
        // Both guards mean no command is sent until a book is open and its current chapter is laid
        // out.
        book ?: return
        curTextChapter ?: return
        val context = AppContextProvider.appContext()
        if (play) ReadAloud.play(context) else ReadAloud.pause(context)
    }
}
