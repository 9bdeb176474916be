/*
 * Binds each Book to a row showing its name, author, cover and a delete control, and passes delete
 * clicks to the ArrangeCallback given at construction. onCreateViewHolder builds the row binding,
 * and convert fills it for each item.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf.arrange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import helper.ContextHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.databinding.ItemArrangeBookBinding
import com.belbezo.yoxinovel.ui.widget.image.CoverImageView

class ArrangeBookAdapter(val callBack: ArrangeCallback) :
    BaseBindingAdapter<Book, ItemArrangeBookBinding>() {

    override fun convert(
        holder: VBViewHolder<ItemArrangeBookBinding>,
        item: Book
    ) {
        holder.itemView.setBackgroundColor(ContextHelpers.backgroundColor(context))
        holder.binding.run {
            tvName.text = item.bookName
            tvAuthor.text = item.authorPenname
            // An empty pen name hides the author view so the row shows no blank line.
            tvAuthor.visibility = if (item.authorPenname.isEmpty()) View.GONE else View.VISIBLE
            ivCover.setCover(item.coverImageUrl, item.bookName, item.authorPenname)
            // The book is looked up at click time from holder.layoutPosition, not from the item
            // captured at bind time.
            tvDelete.setOnClickListener {
                val book = getItem(holder.layoutPosition)
                callBack.deleteBook(book)
            }
        }
    }

    /**
     * Looks up the row's views in the order iv_cover, tv_author, tv_delete, tv_name, updating id
     * before each lookup. If tv_delete is missing, the exception names tv_delete.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemArrangeBookBinding {
        val view = inflater.inflate(R.layout.item_arrange_book, parent, false)
        var id = R.id.iv_cover
        val ivCover = ViewBindings.findChildViewById<CoverImageView>(view, R.id.iv_cover)
        if (ivCover != null) {
            id = R.id.tv_author
            val tvAuthor = ViewBindings.findChildViewById<TextView>(view, R.id.tv_author)
            if (tvAuthor != null) {
                id = R.id.tv_delete
                val tvDelete = ViewBindings.findChildViewById<TextView>(view, R.id.tv_delete)
                if (tvDelete != null) {
                    id = R.id.tv_name
                    val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name)
                    if (tvName != null) {
                        return ItemArrangeBookBinding(view as ConstraintLayout, ivCover, tvAuthor, tvDelete, tvName)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
