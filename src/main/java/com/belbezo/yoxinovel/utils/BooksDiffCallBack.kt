/*
 * Tells a RecyclerView list differ how to compare Book rows. Rows match by bookId. When a matched
 * row's displayed fields differ, a Bundle of only the changed values is built so the row can
 * update in part.
 */
package com.belbezo.yoxinovel.utils

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import com.belbezo.yoxinovel.data.db.entity.Book

class BooksDiffCallBack : DiffUtil.ItemCallback<Book>() {
    override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
        // Only bookId decides identity, so a renamed book with the same id is treated as a change
        // to one row, not as a removal plus an insertion.
        return oldItem.bookId == newItem.bookId
    }

    /**
     * Name, introduction, author, cover, current chapter title, last update date and reading time
     * decide whether a row must be redrawn.
     */
    override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
        return oldItem.bookName == newItem.bookName &&
            oldItem.introduction == newItem.introduction &&
            oldItem.authorPenname == newItem.authorPenname &&
            oldItem.coverImageUrl == newItem.coverImageUrl &&
            oldItem.durChapterTitle == newItem.durChapterTitle &&
            oldItem.lastUpdateChapterDate == newItem.lastUpdateChapterDate &&
            oldItem.durChapterTime == newItem.durChapterTime
    }

    /**
     * Fields whose new values the row can use directly are put under their own keys, and the two
     * time fields collapse into one flag.
     */
    override fun getChangePayload(oldItem: Book, newItem: Book): Any? {
        val bundle = bundleOf()
        if (oldItem.bookName != newItem.bookName) {
            bundle.putString("name", newItem.bookName)
        }
        if (oldItem.authorPenname != newItem.authorPenname) {
            bundle.putString("author", newItem.authorPenname)
        }
        if (oldItem.durChapterTitle != newItem.durChapterTitle) {
            bundle.putString("dur", newItem.durChapterTitle)
        }
        if (oldItem.coverImageUrl != newItem.coverImageUrl) {
            bundle.putString("cover", newItem.coverImageUrl)
        }
        // Either date change sets only "refresh"; the row is expected to recompute its time text
        // rather than receive values.
        if (oldItem.lastUpdateChapterDate != newItem.lastUpdateChapterDate || oldItem.durChapterTime != newItem.durChapterTime) {
            bundle.putBoolean("refresh", true)
        }
        // Introduction is compared in areContentsTheSame but never added to the payload. If only
        // the introduction changes, the bundle stays empty and null is returned, so RecyclerView
        // rebinds the row in full.
        if (bundle.isEmpty) {
            return null
        }
        return bundle
    }
}
