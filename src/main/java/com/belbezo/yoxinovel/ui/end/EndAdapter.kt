/*
 * Binds each book entry to a common book row: cover, name, introduction, author, rounded-down word
 * count and category. It also attaches a click handler that opens that book.
 */
package com.belbezo.yoxinovel.ui.end

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.databinding.ItemBookCommonBinding
import com.belbezo.yoxinovel.ui.channel.ChannelClickDispatcher
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Implementing LoadMoreModule is what makes adapter.loadMoreModule available to the activity and
 * LoadStateObserver.
 */
class EndAdapter : BaseBindingAdapter<BookListResp, ItemBookCommonBinding>(0), LoadMoreModule {

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        ItemBookCommonBinding.inflate(inflater, parent, false)

    /**
     * A words value of 123456 becomes 12 here, because toInt and integer division drop the
     * remainder.
     */
    override fun convert(holder: VBViewHolder<ItemBookCommonBinding>, item: BookListResp) {
        // The listener is set again on every bind. A recycled row therefore opens the book it
        // currently shows, not the one it showed before.
        holder.itemView.setOnClickListener(ChannelClickDispatcher(4, BookClickHandler(this, item)))

        val binding = holder.binding

        binding.ivCover.load(item.bCover, item.bBookName, item.bAuthorName)
        binding.tvName.text = item.bBookName
        binding.tvIntro.text = item.bIntroduction
        binding.tvAuthor.text = item.bAuthorName
        // word count shown in units of ten thousand
        binding.tvWords.text = context.getString(R.string.book_words_format, (item.words.toInt() / 10000))
        binding.tvCategory.text = item.bCategoryName
    }
}
