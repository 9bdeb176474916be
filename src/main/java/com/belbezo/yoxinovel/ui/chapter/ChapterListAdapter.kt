/*
 * Renders each BookChapter as a row and marks its state. The current chapter gets the theme color
 * and a play icon, and cached chapters are bold with no icon. Other chapters show a download
 * arrow. A chapter counts as cached when the book is local or its cache file name is in
 * cachedChapters. convert casts its callback to ChapterListFragment to read durChapterIndex and
 * the view model, so the callback passed in must be that fragment.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseBindingAdapter
import com.belbezo.yoxinovel.base.VBViewHolder
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.databinding.ItemChapterListBinding
import com.belbezo.yoxinovel.help.BookContentCache
import helper.AppContextProvider

class ChapterListAdapter(val callback: ChapterItemCallback) :
    BaseBindingAdapter<BookChapter, ItemChapterListBinding>(0) {
    /** 已缓存章节 */
    val cachedChapters: HashSet<String> = hashSetOf()


    override fun convert(holder: VBViewHolder<ItemChapterListBinding>, item: BookChapter) {
        val binding = holder.binding
        val chapter = item
        val fragment = callback as ChapterListFragment
        val isCurrentChapter = fragment.durChapterIndex == chapter.chapterIndex
        // Local books count as fully cached. Otherwise a chapter is cached when its cache file
        // name is in cachedChapters.
        val isCached = fragment.viewModel.book?.isLocalBook ?: false || cachedChapters.contains(BookContentCache.chapterFileName(chapter))
        if (isCurrentChapter) {
            binding.chapterName.setTextColor(
                AppContextProvider.getThemeColor(context)
            )
        } else {
            binding.chapterName.setTextColor(
                ContextCompat.getColor(context, R.color.primaryText)
            )
        }
        binding.chapterName.text = chapter.chapterName
        // A null or empty updateDate hides the date line (gone) instead of leaving it blank.
        if (!chapter.updateDate.isNullOrEmpty()) {
            binding.updateDate.text = chapter.updateDate
            AppHelpers.visible(binding.updateDate)
        } else {
            AppHelpers.visibleOrGone(binding.updateDate, false)
        }
        binding.chapterName.paint.isFakeBoldText = isCached
        // The arrow is reset on every bind because a recycled holder may still carry the play icon
        // from another row.
        binding.icon.setImageResource(R.drawable.ic_arrow_down_24dp)
        AppHelpers.visibleOrGone(binding.icon, !isCached)
        // The current chapter overrides the cached rule. For example, a cached chapter at
        // durChapterIndex is bold and still shows the play icon.
        if (isCurrentChapter) {
            binding.icon.setImageResource(R.drawable.ic_play_24dp)
            AppHelpers.visible(binding.icon)
        }
        // A new click listener bound to this holder is created on every bind.
        holder.itemView.setOnClickListener(ChapterListClickListener(0, this, holder))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        ItemChapterListBinding.inflate(inflater, parent, false)
}
