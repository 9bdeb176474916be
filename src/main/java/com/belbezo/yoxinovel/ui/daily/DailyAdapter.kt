/*
 * Binds each BookListResp into the common book row layout and opens its detail screen on tap.
 * Implementing LoadMoreModule gives the adapter the loadMoreModule that DailyActivity drives.
 */
package com.belbezo.yoxinovel.ui.daily

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.databinding.ItemBookCommonBinding
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import com.chad.library.adapter.base.module.LoadMoreModule

class DailyAdapter : BaseBindingAdapter<BookListResp, ItemBookCommonBinding>(), LoadMoreModule {
    override fun convert(holder: VBViewHolder<ItemBookCommonBinding>, item: BookListResp) {
        // The listener is set again on every bind, so a recycled row opens the book it currently
        // shows.
        holder.itemView.setOnClickListener {
            BookInfoActivity.start(context, item.getBid())
        }
        val binding = holder.binding
        binding.ivCover.load(item.getBCover(), item.getBBookName(), item.getBAuthorName())
        binding.tvName.setText(item.getBBookName())
        binding.tvIntro.setText(item.getBIntroduction())
        binding.tvAuthor.setText(item.getBAuthorName())
        // Words are shown in units of ten thousand with integer division, so 253000 becomes 25 and
        // anything under 10000 becomes 0.
        binding.tvWords.setText(context.getString(R.string.book_words_format, item.getWords().toInt() / 10000))
        binding.tvCategory.setText(item.getBCategoryName())
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBookCommonBinding {
        return ItemBookCommonBinding.inflate(inflater, parent, false)
    }
}
