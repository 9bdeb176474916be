package com.belbezo.yoxinovel.ui.channel

import android.view.View
import com.belbezo.yoxinovel.data.model.BookListResp
import helper.AppContextProvider

class BookItemClickHandler(private val itemView: View, private val item: BookListResp) : (View) -> Unit {
    override fun invoke(view: View) {
        // Uses itemView's context, not the clicked view's, to open the book by bid.
        AppContextProvider.startBookInfo(itemView.context, item.bid)
    }
}
