/*
 * List-mode shelf adapter. A full bind fills every field, and a payload key rebinds only its own
 * field.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The shelf as a list: cover, name, author, chapter read and latest chapter. */
class BookShelfAdapter(fragment: BookshelfFragment) : BaseBookAdapter(fragment, R.layout.item_bookshelf_list) {

    override fun convert(holder: BaseViewHolder, item: Book) {
        // A new binder wraps the row view on every bind, so no binder outlives a row.
        BookshelfListBinder(holder.itemView).run {
            bindRow(ivCover, tvName, pbUpdating, item)
            tvAuthor.text = item.authorPenname
            tvRead.text = item.durChapterTitle
            tvLast.text = item.lastChapterName
        }
    }

    override fun convertPayload(holder: BaseViewHolder, item: Book, key: String) {
        BookshelfListBinder(holder.itemView).run {
            // Unknown keys match no branch and change nothing.
            when (key) {
                "name" -> tvName.text = item.bookName
                "author" -> tvAuthor.text = item.authorPenname
                "dur" -> tvRead.text = item.durChapterTitle
                "cover" -> ivCover.setCover(item.coverImageUrl, item.bookName, item.authorPenname)
                "refresh" -> {
                    // "refresh" updates the latest chapter and the spinner together, since a
                    // finished update changes both.
                    tvLast.text = item.lastChapterName
                    upRefresh(pbUpdating, item)
                }
            }
        }
    }
}
