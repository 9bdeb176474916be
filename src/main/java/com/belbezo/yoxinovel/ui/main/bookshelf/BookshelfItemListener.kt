/*
 * Handles user actions on the bookshelf on behalf of its fragment. Pull-to-refresh launches an
 * update-queueing task over the adapter's current book list in the main view model's scope. Tap
 * and long press first record the chosen book in the fragment's selectBook, then start the reader
 * or the info screen with that book's id. The listener reads and writes the fragment's binding,
 * view model, adapter and selection directly.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import adapter.ItemLongPressListener
import adapter.ItemTapListener
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import helper.ContextHelpers
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchInScope
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.BookKeyHelper
import com.belbezo.yoxinovel.ui.QueueUpdatableBooksTask
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import com.belbezo.yoxinovel.ui.read.ReadBookActivity

class BookshelfItemListener(private val fragment: BookshelfFragment) : SwipeRefreshLayout.OnRefreshListener,
    ItemTapListener, ItemLongPressListener {
    override fun onRefresh() {
        // The spinner is cleared at once rather than when the update finishes, so the gesture
        // never leaves it spinning.
        fragment.binding.refreshLayout.isRefreshing = false
        val mainViewModel = fragment.mainViewModel
        mainViewModel.launchInScope(
            QueueUpdatableBooksTask(
                fragment.booksAdapter.data,
                mainViewModel
            )
        )
    }

    // Opens the details page of the clicked book
    override fun onLongPress(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every adapter item is a Book, and selectBook is set even when no screen
        // opens below.
        fragment.selectBook = adapter.data[position] as Book
        fragment.activity?.let {
            BookInfoActivity.start(it, fragment.selectBook.bookId)
        }
    }

    // Opens the reader for the clicked book
    override fun onTap(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        fragment.selectBook = adapter.data[position] as Book
        // The activity is null while the fragment is detached, and then nothing starts.
        fragment.activity?.let {
            ContextHelpers.startActivity(
                it,
                ReadBookActivity::class.java,
                arrayOf(Pair("bookId", fragment.selectBook.bookId), Pair("key", BookKeyHelper.keyOf(fragment.selectBook)))
            )
        }
    }
}
