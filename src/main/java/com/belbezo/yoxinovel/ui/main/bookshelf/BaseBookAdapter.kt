/*
 * Shared row binding for the shelf adapters. Name, cover and updating spinner are filled here,
 * while subclasses bind their own fields and map each payload key to a partial update.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.ui.widget.image.CoverImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The shelf rows (list or grid). A row shows a spinner while its book is being updated; a Bundle
 * payload from BooksDiffCallBack rebinds only the changed parts.
 */
abstract class BaseBookAdapter(private val fragment: BookshelfFragment, layoutResId: Int) :
    BaseQuickAdapter<Book, BaseViewHolder>(layoutResId) {

    /**
     * Returns the adapter's own backing list rather than a copy.
     */
    fun getItems(): MutableList<Book> = data

    protected fun bindRow(cover: CoverImageView, name: TextView, loading: View, item: Book) {
        name.text = item.bookName
        cover.setCover(item.coverImageUrl, item.bookName, item.authorPenname)
        upRefresh(loading, item)
    }

    protected fun upRefresh(loading: View, item: Book) {
        // The spinner shows while updatingBookIds holds the book's id, and it changes only when
        // the row is rebound.
        loading.visibility =
            if (fragment.mainViewModel.updatingBookIds.contains(item.bookId)) View.VISIBLE else View.GONE
    }

    /**
     * Payloads that are not Bundles are skipped, and each key of a Bundle, such as "refresh",
     * causes one convertPayload call.
     */
    override fun convert(holder: BaseViewHolder, item: Book, payloads: List<Any>) {
        for (payload in payloads) {
            val bundle = payload as? Bundle ?: continue
            for (key in bundle.keySet()) convertPayload(holder, item, key)
        }
    }

    protected abstract fun convertPayload(holder: BaseViewHolder, item: Book, key: String)
}
