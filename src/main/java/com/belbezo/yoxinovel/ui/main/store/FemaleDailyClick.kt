/*
 * Click handler that opens DailyActivity for the female side from the adapter's context; the
 * clicked view is ignored.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.daily.DailyActivity

class FemaleDailyClick(private val adapter: FemalePickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        ContextHelpers.startActivity(adapter.context, DailyActivity::class.java, arrayOf("genderType" to "female"))
    }
}
