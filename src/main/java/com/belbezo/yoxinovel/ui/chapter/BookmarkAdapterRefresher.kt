/*
 * Callback that hands a bookmark list to the fragment's adapter through setList, which replaces
 * the rows it shows.
 */
package com.belbezo.yoxinovel.ui.chapter

import com.belbezo.yoxinovel.data.db.entity.Bookmark

class BookmarkAdapterRefresher(private val fragment: BookmarkFragment) :
    Function1<List<Bookmark>, Unit> {

    override fun invoke(bookmarks: List<Bookmark>) {
        fragment.adapter.setList(bookmarks)
    }
}
