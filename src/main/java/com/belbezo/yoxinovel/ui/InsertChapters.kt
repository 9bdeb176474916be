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
    chapterResp: List<ChapterResp>,
    book: Book,
) {

    val chapters: MutableList<BookChapter> = ArrayList()
    // bookId must contain "_", or substring throws; "ab_123" gives spition "ab" and gid "123".
    val spition = bookId.substring(0, bookId.indexOf("_"))
    val gid = bookId.removePrefix("${spition}_")
    for (oneChapter in chapterResp) {
        var cid = "$spition/$gid/${oneChapter.vid}/${oneChapter.cid}"
        // An empty vid drops the volume segment, giving "ab/123/7" rather than "ab/123/v/7".
        if (TextUtils.isEmpty(oneChapter.vid))
            cid = "$spition/$gid/${oneChapter.cid}"
        // Response indexes are treated as 1-based; stored chapter indexes start at 0.
        chapters.add(
            BookChapter(
                cid,
                bookId,
                oneChapter.index - 1,
                oneChapter.title,
                0L,
                "",
                0L,
                ""
            )
        )
    }
    // An empty list leaves the book untouched and only shows an error message.
    if (!chapters.isEmpty()) {
        AppContextProvider.appDb().chapterDao.insert(*chapters.toTypedArray())
        book.totalChapterNum = chapters.size
        book.lastUpdateChapterDate = chapters.last().updateDate
        AppContextProvider.appDb().bookDao.update(book)
    } else
        ReadBook.showMessage(model.getContext().getString(R.string.update_error))
}
