/*
 * Delete action for the bookmark dialog: it removes the bookmark from the database, then reloads
 * the book's bookmarks into the fragment's LiveData and redraws the list.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.content.DialogInterface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.Bookmark

class BookmarkDeleteAction(
    private val bookmark: Bookmark,
    private val fragment: BookmarkFragment,
    private val book: Book,
    private val adapter: BaseQuickAdapter<*, *>
) :
    Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        App.db.bookMarkDao.delete(bookmark)
        // Querying again by bookId keeps the shown list in step with the deletion.
        fragment.bookmarksLiveData.value = App.db.bookMarkDao.observeByBook(book.bookId)

        adapter.notifyDataSetChanged()
    }
}
