/*
 * Click handler that starts RankActivity, not ChannelActivity, from the adapter's context with
 * genderType male, rankType 1 and homeType 0, ignoring the clicked view.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.rank.RankActivity

class PickRankActivityClick(private val adapter: PickAdapter<*>) : (View) -> Unit{
    override fun invoke(view: View) {
        ContextHelpers.startActivity(
            adapter.context,
            RankActivity::class.java,
            "genderType" to "male",
            "rankType" to 1,
            "homeType" to 0
        )
    }
}
