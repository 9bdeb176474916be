/*
 * Sets up the clear-history confirmation dialog. Yes runs ClearHistoryAction for the activity, and
 * no does nothing.
 */
package com.belbezo.yoxinovel.ui.search

import alert.AlertBuilder
import com.belbezo.yoxinovel.R

class ClearHistoryDialogBuilder(private val activity: SearchActivity) : (AlertBuilder) -> Unit {

    override fun invoke(alert: AlertBuilder) {
        alert.yesButton(R.string.yes, ClearHistoryAction(activity))
        alert.noButton(EmptyDialogAction)
    }
}
