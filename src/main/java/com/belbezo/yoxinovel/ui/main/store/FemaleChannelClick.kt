/*
 * Opens ChannelActivity for the female channel when invoked as a click handler, using the
 * adapter's context; the clicked view is unused.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.channel.ChannelActivity

class FemaleChannelClick(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only genderType is sent here, unlike the rank clicks.
        ContextHelpers.startActivity(adapter.context, ChannelActivity::class.java, arrayOf("genderType" to "female"))
    }
}
