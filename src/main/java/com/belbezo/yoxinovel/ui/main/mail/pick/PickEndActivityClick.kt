/*
 * Click handler that starts EndActivity from the adapter's context, passing genderType male as the
 * only extra; the clicked view is unused.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.View
import helper.ContextHelpers
import com.belbezo.yoxinovel.ui.end.EndActivity

class PickEndActivityClick(private val adapter: PickAdapter<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        ContextHelpers.startActivity(
            adapter.context,
            EndActivity::class.java,
            "genderType" to "male"
        )
    }
}
