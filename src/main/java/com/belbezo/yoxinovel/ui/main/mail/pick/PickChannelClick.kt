/*
 * Click handler that starts ChannelActivity from the adapter's context with genderType set to
 * male; the clicked view passed in is not read.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.channel.ChannelActivity

class PickChannelClick(private val adapter: PickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        ContextHelpers.startActivity(
            adapter.context,
            ChannelActivity::class.java,
            "genderType" to "male"
        )
    }
}
