/*
 * Replaces the activity adapter's whole list with each book list it receives.
 */
package com.belbezo.yoxinovel.ui.channel

import com.belbezo.yoxinovel.data.model.BookListResp

class ChannelListUpdater(private val activity: ChannelInfoActivity) : (List<BookListResp>) -> Unit {
    override fun invoke(nextList: List<BookListResp>) {
        activity.adapter.setList(nextList)
    }
}
