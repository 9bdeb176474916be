/*
 * Click handler built from a FemalePickAdapter, whose context is used to start the activity; the
 * clicked view is ignored.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.channel.ChannelActivity

/**
 * Gives ContextHelpers.startActivity ChannelActivity plus genderType female, rankType 1 and homeType 0.
 */
class FemaleChannelRank1Click(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Sends the same extras as FemaleRankClick but targets ChannelActivity instead of
        // RankActivity.
        ContextHelpers.startActivity(
            adapter.context,
            ChannelActivity::class.java, arrayOf(
                "genderType" to "female",
                "rankType" to 1,
                "homeType" to 0
            )
        )
    }
}
