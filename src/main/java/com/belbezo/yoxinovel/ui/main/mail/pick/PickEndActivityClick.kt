package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import com.facebook.appevents.cloudbridge.f_2
import com.belbezo.yoxinovel.ui.end.EndActivity

class PickEndActivityClick(private val adapter: PickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only genderType is passed, always male, with no rank or home type.
        f_2.r(
            adapter.context,
            EndActivity::class.java,
            "genderType" to "male"
        )
    }
}
