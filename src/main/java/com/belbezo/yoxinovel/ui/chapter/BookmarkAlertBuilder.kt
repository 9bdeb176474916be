/*
 * Fills the bookmark edit dialog with a message naming the book and chapter, an editable text view
 * and three buttons. The yes button saves the edited text, the neutral button deletes the
 * bookmark, and the cancel button gets no handler.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import helper.ContextHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.Bookmark
import alert.AlertBuilder
import alert.AndroidAlertBuilder
import alert.DialogClickAdapter
import kotlin.jvm.internal.Ref

class BookmarkAlertBuilder(
    private val book: Book,
    private val bookmark: Bookmark,
    private val fragment: BookmarkFragment,
    private val adapter: BaseQuickAdapter<*, *>
) :
    Function1<AlertBuilder, Unit> {

    override fun invoke(alert: AlertBuilder) {
        // Shared holder: the view factory stores the inflated EditText here and the confirm action
        // reads it later, so both must get this same instance.
        val editText = Ref.ObjectRef<EditText?>()
        val message = "${book.bookName} • ${bookmark.chapterName}"
        (alert as AndroidAlertBuilder).run {
            builder.setMessage(message)
            ContextHelpers.setCustomView(alert, BookmarkEditViewFactory(fragment,editText,bookmark))
            yesButton(R.string.yes, BookmarkEditConfirm(editText,bookmark,fragment,book,adapter))
            cancelButton(null)
            // 中立按钮：删除书签
            builder.setNeutralButton(R.string.delete, DialogClickAdapter(2, BookmarkDeleteAction(bookmark,fragment,book,adapter)))
        }
    }

}
