/*
 * Click handler that opens EndActivity for the female side from the adapter's context; the clicked
 * view is ignored.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.end.EndActivity

class FemaleEndClick(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        ContextHelpers.startActivity(adapter.context, EndActivity::class.java, arrayOf("genderType" to "female"))
    }
}
