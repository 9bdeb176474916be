/*
 * Turns a fetched chapter list into BookChapter rows for one book, writes them to the database and
 * records the new chapter count on the book. Each chapter id joins the book id's prefix, the rest
 * of the book id, an optional volume id and the chapter's own id. An empty result writes nothing
 * and reports an update error instead.
 */
package com.belbezo.yoxinovel.ui

import android.text.TextUtils
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.data.model.ChapterResp
import com.belbezo.yoxinovel.service.help.ReadBook
import helper.AppContextProvider

suspend fun insertChapters(
    model: MainViewModel,
    bookId: String,
    chapterList: List<ChapterResp>,
    book: Book,
) {

    val chapters: MutableList<BookChapter> = ArrayList()
    // bookId must contain "_", or substring throws; "ab_123" gives bookKey "ab" and gid "123".
    val bookKey = bookId.substring(0, bookId.indexOf("_"))
    // removePrefix keeps everything after the first underscore, so "ab_12_3" gives bookKey "ab"
    // and gid "12_3".
    val gid = bookId.removePrefix("${bookKey}_")
    for (chapterResp in chapterList) {
        var cid = "$bookKey/$gid/${chapterResp.vid}/${chapterResp.cid}"
        // An empty vid drops the volume segment, giving "ab/123/7" rather than "ab/123/v/7".
        if (TextUtils.isEmpty(chapterResp.vid))
            cid = "$bookKey/$gid/${chapterResp.cid}"
        // Response indexes are treated as 1-based; stored chapter indexes start at 0.
        chapters.add(
            BookChapter(
                cid,
                bookId,
                chapterResp.index - 1,
                chapterResp.title,
                0L,
                "",
                0L,
                ""
            )
        )
    }
    // An empty list leaves the book untouched and only shows an error message.
    if (!chapters.isEmpty()) {
        // All rows go to insert in one call through the spread operator, before the book row is
        // updated.
        AppContextProvider.appDb().chapterDao.insert(*chapters.toTypedArray())
        // The count is the number of rows built from this response, not what was stored before.
        book.totalChapterNum = chapters.size
        book.lastUpdateChapterDate = chapters.last().updateDate
        AppContextProvider.appDb().bookDao.update(book)
    } else
        ReadBook.showMessage(model.getContext().getString(R.string.update_error))
}
