package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import com.facebook.appevents.cloudbridge.f_2
import com.belbezo.yoxinovel.ui.channel.ChannelActivity

class PickChannelClick(private val adapter: PickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Unlike the rank variants, this passes only genderType, always male, to ChannelActivity.
        f_2.r(
            adapter.context,
            ChannelActivity::class.java,
            "genderType" to "male"
        )
    }
}
