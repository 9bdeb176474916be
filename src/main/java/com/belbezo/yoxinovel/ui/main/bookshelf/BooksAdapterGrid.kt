/*
 * Grid-mode shelf adapter that binds only the cover, the name and the updating spinner.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The shelf as a grid of covers with names. */
class BooksAdapterGrid(fragment: BookshelfFragment) : BaseBookAdapter(fragment, R.layout.item_bookshelf_grid) {

    override fun convert(holder: BaseViewHolder, item: Book) {
        // bindRow does the whole full bind, because the grid cell has no other fields.
        BookshelfGridBinder(holder.itemView).run {
            bindRow(ivCover, tvName, pbUpdating, item)
        }
    }

    override fun convertPayload(holder: BaseViewHolder, item: Book, key: String) {
        BookshelfGridBinder(holder.itemView).run {
            // Keys for fields the grid lacks, such as "author" or "dur", are ignored.
            when (key) {
                "name" -> tvName.text = item.bookName
                "cover" -> ivCover.setCover(item.coverImageUrl, item.bookName, item.authorPenname)
                "refresh" -> upRefresh(pbUpdating, item)
            }
        }
    }
}
