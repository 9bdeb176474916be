/*
 * Holds state shared across the chapter list screens: the current book, its id, and the chapter
 * and bookmark hosts.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.app.Application
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.db.entity.Book

class ChapterListViewModel(application: Application) : BaseViewModel(application) {

    var book: Book? = null   //书籍信息
    var chapters: ChapterListHost? = null
    var bookmarks: BookmarkHost? = null //书签
    var bookId: String = ""
}
