package com.belbezo.yoxinovel.ui.search

import android.view.View
import com.belbezo.yoxinovel.data.model.SearchResp
import helper.AppContextProvider

/**
 * Opens the clicked result by its bid.
 */
class BookClickAction(
    private val adapter: SearchAdapter,
    private val item: SearchResp
) : (View) -> Unit {

    override fun invoke(view: View) {
        AppContextProvider.open(adapter.context, item.bid)
    }
}
