package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import com.facebook.appevents.cloudbridge.f_2
import com.belbezo.yoxinovel.ui.channel.ChannelActivity

/**
 * Gives f_2.r ChannelActivity plus genderType female, rankType 1 and homeType 0.
 */
class FemaleChannelRank1Click(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        f_2.r(
            adapter.context,
            ChannelActivity::class.java, arrayOf(
                "genderType" to "female",
                "rankType" to 1,
                "homeType" to 0
            )
        )
    }
}
