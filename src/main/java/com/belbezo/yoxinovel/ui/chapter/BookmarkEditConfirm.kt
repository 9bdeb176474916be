/*
 * Yes-button action for the bookmark dialog: it copies the edited text into the bookmark and saves
 * it, then refreshes the fragment's bookmark LiveData and the adapter.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.content.DialogInterface
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.Bookmark
import kotlin.jvm.internal.Ref

class BookmarkEditConfirm(
    private val editText: Ref.ObjectRef<EditText?>,
    private val bookmark: Bookmark,
    private val fragment: BookmarkFragment,
    private val book: Book,
    private val adapter: BaseQuickAdapter<*, *>
) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {

        // If the edit view was never inflated, the holder is null and the click saves nothing.
        val newContent = editText.element?.text?.toString() ?: return

        bookmark.content = newContent
        App.db.bookMarkDao.update(bookmark)

        fragment.bookmarksLiveData.value = App.db.bookMarkDao.observeByBook(book.bookId)

        adapter.notifyDataSetChanged()

    }
}
