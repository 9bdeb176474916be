/*
 * Fetches a book's chapter list on the IO dispatcher and turns each response entry into a
 * BookChapter, with an id built from the book id's key and name parts. Without a callback, it
 * stores the chapters, updates the book's chapter total, sets ReadBook's count, clears the message
 * and loads content, in that order. With a callback, the list only goes to the callback. An empty
 * result posts the load error hint instead.
 */
package com.belbezo.yoxinovel.ui.read

import android.text.TextUtils
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.data.model.ChapterResp
import com.belbezo.yoxinovel.service.help.ReadBook
import database.appDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBookChaptersTask(
    private val model: ReadBookViewModel,
    private val book: Book,
    private val changeDurChapterIndex: ((List<BookChapter>) -> Unit)?
) {

    suspend operator fun invoke() {
        // Only the fetch runs on IO; the rest continues on the caller's dispatcher.
        val list: List<ChapterResp> = withContext(Dispatchers.IO) {
            model.bookRequestHelper.getChapterList(book.bookId)
        }
        val chapters = ArrayList<BookChapter>()
        // bookId must hold an underscore: "abc_My Book" gives key "abc" and name "My Book".
        // Without one, indexOf is -1 and substring throws.
        var bookKey = book.bookId.substring(0, book.bookId.indexOf("_"))
        // removePrefix drops only the leading key and underscore, so further underscores stay in
        // the name: "abc_x_y" gives "x_y".
        var bookName = book.bookId.removePrefix("${bookKey}_")
        list.forEach { chapterResp ->
            var chapterId = "$bookKey/$bookName/${chapterResp.vid}/${chapterResp.cid}"
            // A null or empty vid leaves the volume part out, giving "abc/My Book/c9".
            if (TextUtils.isEmpty(chapterResp.vid)) {
                chapterId = "$bookKey/$bookName/${chapterResp.cid}"
            }
            // Response index is 1-based; the stored chapter index is 0-based.
            chapters.add(
                BookChapter(
                    chapterId,
                    book.bookId,
                    chapterResp.index - 1,
                    chapterResp.title,
                    0L,
                    "",
                    0L,
                    ""
                )
            )
        }
        if (chapters.isNotEmpty()) {
            // With a callback, the list is handed over and nothing is written to the database.
            if (changeDurChapterIndex == null) {
                appDb.chapterDao.insert(*chapters.toTypedArray())
                // The total is the number of chapters just built from the response.
                book.totalChapterNum = chapters.size
                appDb.bookDao.update(book)
                ReadBook.chapterCount = chapters.size
                ReadBook.postMessage(null)
                // Content loads last, after chapterCount is set and the message is cleared.
                ReadBook.loadContent(true)
            } else {
                changeDurChapterIndex.invoke(chapters)
            }
        } else {
            // An empty chapter list is reported as a load error.
            ReadBook.postMessage(model.context.getString(R.string.load_error_hint))
        }
    }
}
