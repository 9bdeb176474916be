/*
 * Click handler that starts ChannelActivity from the adapter's context with genderType male,
 * rankType 2 and homeType 0; only rankType differs from the One and Three handlers.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.channel.ChannelActivity

class PickChannelRankTwoClick(private val adapter: PickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        ContextHelpers.startActivity(
            adapter.context,
            ChannelActivity::class.java,
            "genderType" to "male",
            "rankType" to 2,
            "homeType" to 0
        )
    }
}
