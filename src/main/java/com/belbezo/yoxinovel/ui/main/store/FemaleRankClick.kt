/*
 * Click handler that opens RankActivity with female genderType, rankType 1 and homeType 0,
 * starting from the adapter's context.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.rank.RankActivity

class FemaleRankClick(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Same extras as FemaleChannelRank1Click; only the target activity differs.
        ContextHelpers.startActivity(
            adapter.context,
            RankActivity::class.java, arrayOf(
                "genderType" to "female",
                "rankType" to 1,
                "homeType" to 0
            )
        )
    }
}
