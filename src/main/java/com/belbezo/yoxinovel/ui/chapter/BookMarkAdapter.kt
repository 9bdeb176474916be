/*
 * Binds each Bookmark to a list row that shows its chapter name and its content text. Rows are
 * inflated through createBinding and filled in through convert.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.db.entity.Bookmark
import com.belbezo.yoxinovel.databinding.ItemBookmarkBinding

class BookMarkAdapter : BaseBindingAdapter<Bookmark, ItemBookmarkBinding>(0) {

    override fun convert(holder: VBViewHolder<ItemBookmarkBinding>, item: Bookmark) {
        with(holder.binding) {
            chapterName.text = item.chapterName
            content.text = item.content
        }
    }

    /**
     * Passing false for attachToParent keeps the row out of parent here, so the RecyclerView can
     * attach it itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        ItemBookmarkBinding.inflate(inflater, parent, false)
}
