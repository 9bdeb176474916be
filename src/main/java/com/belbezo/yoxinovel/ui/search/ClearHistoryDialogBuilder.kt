package com.belbezo.yoxinovel.ui.search

import alert.AlertBuilder
import alert.AndroidAlertBuilder
import com.belbezo.yoxinovel.R

/**
 * Wires the R.string.yes choice of the confirm dialog to ClearHistoryAction.
 */
class ClearHistoryDialogBuilder(private val activity: SearchActivity) : (AlertBuilder) -> Unit {

    override fun invoke(alert: AlertBuilder) {
        val builder = alert as AndroidAlertBuilder
        builder.yesButton(R.string.yes, ClearHistoryAction(activity))
        builder.noButton(EmptyDialogAction)
    }
}
