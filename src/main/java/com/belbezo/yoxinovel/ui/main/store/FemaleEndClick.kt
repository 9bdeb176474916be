package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import com.facebook.appevents.cloudbridge.f_2
import com.belbezo.yoxinovel.ui.end.EndActivity

class FemaleEndClick(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Sends EndActivity with genderType female as the only pair.
        f_2.r(adapter.context, EndActivity::class.java, arrayOf("genderType" to "female"))
    }
}
