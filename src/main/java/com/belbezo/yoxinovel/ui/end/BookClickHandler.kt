/*
 * Opens the book detail screen for one list entry when its row is clicked, using the adapter's
 * context.
 */
package com.belbezo.yoxinovel.ui.end

import android.view.View
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.ui.info.BookInfoActivity

class BookClickHandler(
    private val adapter: EndAdapter,
    private val resp: BookListResp
) : (View) -> Unit {
    override fun invoke(view: View) {
        BookInfoActivity.start(adapter.context, resp.bid)
    }
}
