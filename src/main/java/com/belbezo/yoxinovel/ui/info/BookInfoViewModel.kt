/*
 * Holds the book-details screen's state. It has LiveData for the details, the stored book, similar
 * books and load state, plus the reading place copied from the database.
 */
package com.belbezo.yoxinovel.ui.info

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.model.BookInfoResp
import com.belbezo.yoxinovel.data.model.BookListResp

class BookInfoViewModel(application: Application) : BaseViewModel(application) {
    /**
     * lazy builds the repository on the first .value access, with BookRepositoryProvider as the
     * initializer.
     */
    val repository = lazy(BookRepositoryProvider)
    val stateLiveData = MutableLiveData<Int>()
    val bookInfoLiveData = MutableLiveData<BookInfoResp>()
    val bookLiveData = MutableLiveData<Book>()
    val bookListLiveData = MutableLiveData<List<BookListResp>>()
    var mList: MutableList<BookListResp> = mutableListOf()
    /** Whether the book is on the shelf; the activity reads it from the database at start. */
    var isOnShelf = false
    var durChapterTime = 0L
    var durChapterIndex = 0
    var durChapterPos = 0
    var durChapterTitle: String? = null
}
