/*
 * Binds each BookListResp to a common book row showing cover, name, introduction, author and
 * category, and opens BookInfoActivity for the row's bid on tap. Implementing LoadMoreModule gives
 * the adapter the loadMoreModule that the activity uses for paging.
 */
package com.belbezo.yoxinovel.ui.rank

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.databinding.ItemBookCommonBinding
import com.belbezo.yoxinovel.ui.info.BookInfoActivity

class RankAdapter : BaseBindingAdapter<BookListResp, ItemBookCommonBinding>(0),
    com.chad.library.adapter.base.module.LoadMoreModule {
    override fun convert(holder: VBViewHolder<ItemBookCommonBinding>, resp: BookListResp) {
        holder.binding.run {
            ivCover.load(resp.bCover, resp.bBookName, resp.bAuthorName)
            tvName.text = resp.bBookName
            tvIntro.text = resp.bIntroduction
            tvAuthor.text = resp.bAuthorName
            // Cleared on every bind so that a recycled row does not keep text from another book.
            tvExtra.text = ""
            tvCategory.text = resp.bCategoryName
            holder.itemView.setOnClickListener {
                BookInfoActivity.start(context, resp.bid)
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBookCommonBinding = ItemBookCommonBinding.inflate(inflater, parent, false)
}
