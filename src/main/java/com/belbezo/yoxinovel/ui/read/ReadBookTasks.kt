/*
 * Each class wraps one reader step as a suspend function that takes a CoroutineScope, so a caller
 * can start it as a coroutine body, and none of them uses the scope. The steps work on the shared
 * ReadBook state and the app database. The reload tasks delete cached chapter files under
 * cacheDir/book_cache/<folderName>, clear the page cache, and only then ask ReadBook to load
 * again, so the new load cannot reuse text or pages from before. The source and chapter tasks set
 * the reading position and pass the book on to the view model or to ReadBook.
 */
package com.belbezo.yoxinovel.ui.read

import android.content.Intent
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.BookContentCache
import com.belbezo.yoxinovel.service.help.ReadBook
import database.appDb
import kotlinx.coroutines.CoroutineScope
import utils.FileUtils
import kotlin.coroutines.Continuation

// Coroutine bodies started by ReadBookActivity (the trailing continuation argument is unused).

/** Opens the book the intent names: the same as [LoadBookFromIntentTask]. */
class InitBookTask(
    private val intent: Intent,
    private val model: ReadBookViewModel,
    cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LoadBookFromIntentTask(intent, model)()
}

/** Shows why the book could not be opened. */
class InitBookErrorHandler(cont: Continuation<*>?) : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, error: Throwable) {
        // localizedMessage can be null, so toString() is the fallback and a message is always
        // posted, even if it is only the throwable's class name.
        ReadBook.postMessage(error.localizedMessage ?: error.toString())
    }
}

/** Deletes the book's downloaded chapters and loads the current ones again. */
class BookReloadTask(private val book: Book, cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The whole book folder goes first, and then every laid-out page, so that the load that
        // follows cannot reuse any old chapter text.
        FileUtils.deleteRecursive(FileUtils.joinPath(BookContentCache.cacheDir, "book_cache", book.folderName))
        pagecache.PageCache.clear()
        ReadBook.loadContent(true)
    }
}

/** A book chosen from another source (result 123): opens it at chapter [index]. */
class SourceResultTask(
    private val data: Intent,
    private val activity: ReadBookActivity,
    private val index: Int,
    cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A source not stored yet takes the current book's fields under its own bookId.
        val book = data.getStringExtra("bookId")?.let { appDb.bookDao.getBook(it) ?: ReadBook.book?.copy(bookId = it) } ?: ReadBook.book ?: return
        // The book opens at the very start of the chosen chapter: index [index] and position 0.
        book.durChapterIndex = index
        book.durChapterPos = 0
        activity.viewModel.bindBook(book)
    }
}

/** Opens chapter [index]; [resetPageOffset] starts it at its first page. */
class LoadChapterTask(
    private val activity: ReadBookActivity,
    private val index: Int,
    private val resetPageOffset: Boolean,
    cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When resetPageOffset is false, the page number carries over. Page 3 of the old chapter
        // opens page 3 of chapter [index].
        ReadBook.openChapter(index, if (resetPageOffset) 0 else ReadBook.durPageIndex)
    }
}

/** Fetches the current chapter from the server again. */
class RefreshBookTask(private val activity: ReadBookActivity, cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val book = ReadBook.book ?: return
        // The task returns quietly when no book is open or the database has no row for the current
        // chapter index.
        val chapter = appDb.chapterDao.getChapter(book.bookId, ReadBook.durChapterIndex) ?: return
        // Only this chapter's cached file is removed, and the result of delete() is ignored. The
        // page cache is cleared next, so this chapter is fetched and laid out again.
        java.io.File(FileUtils.joinPath(BookContentCache.cacheDir, "book_cache", book.folderName, BookContentCache.chapterFileName(chapter))).delete()
        pagecache.PageCache.clear()
        ReadBook.postMessage(activity.getString(R.string.reader_loading))
        ReadBook.loadContent(false)
    }
}
