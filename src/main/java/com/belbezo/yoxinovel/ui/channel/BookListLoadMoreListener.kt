/*
 * Routes the list's load-more event by kind, either to a channel next-page request or to the
 * completed-books screen.
 */
package com.belbezo.yoxinovel.ui.channel

import androidx.lifecycle.ViewModelProvider
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.ui.end.EndActivity
import com.chad.library.adapter.base.listener.OnLoadMoreListener

/** Load-more of the book lists: 0 the next page of a channel, 2 the completed books again. */
class BookListLoadMoreListener(private val owner: Any, private val kind: Int) : OnLoadMoreListener {

    override fun onLoadMore() {
        // Any kind other than 0, not only 2, reaches EndActivity.loadBooks, and an owner of the
        // wrong activity type makes the cast throw ClassCastException.
        when (kind) {
            0 -> {
                // The model comes from the activity's store, so it is the same instance the
                // activity itself uses.
                val model = ViewModelProvider(owner as ChannelInfoActivity)[ChannelInfoViewModel::class.java]
                model.launchRequest(NextPageLoader(model), NextPageErrorHandler(model))
            }
            else -> (owner as EndActivity).loadBooks()
        }
    }
}
