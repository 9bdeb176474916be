package com.belbezo.yoxinovel.ui.search

import android.app.Activity
import android.content.Intent
import android.view.View
import com.belbezo.yoxinovel.data.model.SearchResp
import helper.AppContextProvider

/**
 * Opens the clicked result by its bid; for the reader's "Change source" it returns the bid instead.
 */
class BookClickAction(
    private val adapter: SearchAdapter,
    private val item: SearchResp
) : (View) -> Unit {

    override fun invoke(view: View) {
        val activity = adapter.context as? SearchActivity
        if (activity?.intent?.hasExtra("key") == true) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("bookId", item.bid))
            activity.finish()
        } else AppContextProvider.startBookInfo(adapter.context, item.bid)
    }
}
