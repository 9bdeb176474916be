package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import com.facebook.appevents.cloudbridge.f_2
import com.belbezo.yoxinovel.ui.channel.ChannelActivity

class FemaleChannelClick(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only genderType female is passed; no rankType or homeType pair is sent.
        f_2.r(adapter.context, ChannelActivity::class.java, arrayOf("genderType" to "female"))
    }
}
