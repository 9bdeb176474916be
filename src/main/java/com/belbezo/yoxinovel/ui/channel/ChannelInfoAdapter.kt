/*
 * Binds each BookListResp into a common book row showing cover, name, intro, author, word count
 * and category, and adds load-more paging. A click is routed through ChannelClickDispatcher to a
 * BookItemClickHandler built from the row view and the item.
 */
package com.belbezo.yoxinovel.ui.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.databinding.ItemBookCommonBinding

class ChannelInfoAdapter : BaseBindingAdapter<BookListResp, ItemBookCommonBinding>(0), LoadMoreModule {

    override fun convert(holder: VBViewHolder<ItemBookCommonBinding>, item: BookListResp) {
        holder.itemView.setOnClickListener(
            ChannelClickDispatcher(1, BookItemClickHandler(holder.itemView, item))
        )

        val binding = holder.binding
        binding.ivCover.load(
            item.bCover,
            item.bBookName,
            item.bAuthorName
        )

        binding.tvName.setText(item.bBookName)
        binding.tvIntro.setText(item.bIntroduction)
        binding.tvAuthor.setText(item.bAuthorName)
        
        // Integer division truncates; for example, words "125000" gives 12 for the
        // book_words_format string.
        val wordCount = Integer.parseInt(item.words) / 10000
        binding.tvWords.setText(context.getString(R.string.book_words_format, wordCount))
        binding.tvCategory.setText(item.bCategoryName)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBinding {
        // attachToParent is false because the RecyclerView adds the row itself.
        return ItemBookCommonBinding.inflate(inflater, parent, false)
    }
}
