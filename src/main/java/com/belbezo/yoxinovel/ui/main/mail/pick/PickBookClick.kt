/*
 * Click handler that opens BookInfoActivity for the RecommendRank item it was built with, passing
 * item.bid and using runView's context.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import com.belbezo.yoxinovel.data.model.RecommendRank
import com.belbezo.yoxinovel.ui.info.BookInfoActivity

class PickBookClick(private val runView: View, private val item: RecommendRank) : (View) -> Unit {

    override fun invoke(view: View) {
        BookInfoActivity.start(runView.context, item.bid)
    }

}
