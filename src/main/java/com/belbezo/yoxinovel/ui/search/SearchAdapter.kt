/*
 * Binds each search result to a common book row and makes the row open the book when tapped.
 */
package com.belbezo.yoxinovel.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.model.SearchResp
import com.belbezo.yoxinovel.databinding.ItemBookCommonBinding
import com.belbezo.yoxinovel.ui.channel.ChannelClickDispatcher
import com.chad.library.adapter.base.module.LoadMoreModule

/** Search results; a tap opens the book's details. */
class SearchAdapter : BaseBindingAdapter<SearchResp, ItemBookCommonBinding>(), LoadMoreModule {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBookCommonBinding =
        ItemBookCommonBinding.inflate(inflater, parent, false)

    override fun convert(holder: VBViewHolder<ItemBookCommonBinding>, item: SearchResp) {
        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener(ChannelClickDispatcher(3, BookClickAction(this, item)))
        holder.binding.run {
            // The name and author go along with the cover URL, so the cover view can draw them
            // while no image is shown.
            ivCover.load(item.bCover, item.bBookName, item.bAuthorName)
            tvName.text = item.bBookName
            tvIntro.text = item.bIntroduction
            tvAuthor.text = item.bAuthorName
            // Word count and extra text are cleared on every bind, so a recycled row keeps no text
            // from an earlier book.
            tvWords.text = ""
            tvCategory.text = item.bCategoryName
            tvExtra.text = ""
        }
    }
}
