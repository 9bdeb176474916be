/*
 * Click handler that opens ChannelActivity with female genderType and rankType 4 from the
 * adapter's context; the view is ignored.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.channel.ChannelActivity

class FemaleChannelRank4Click(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Differs from the other channel rank clicks only in rankType.
        ContextHelpers.startActivity(
            adapter.context,
            ChannelActivity::class.java, arrayOf(
                "genderType" to "female",
                "rankType" to 4,
                "homeType" to 0
            )
        )
    }
}
