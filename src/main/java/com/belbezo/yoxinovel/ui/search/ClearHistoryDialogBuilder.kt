package com.belbezo.yoxinovel.ui.search

import com.ironsource.sdk.mediation.R

/**
 * Wires the R.string.yes choice of the confirm dialog to ClearHistoryAction.
 */
class ClearHistoryDialogBuilder(private val activity: SearchActivity) : (x6.a_2) -> Unit {

    override fun invoke(alert: x6.a_2) {
        val builder = alert as x6.c
        builder.c(R.string.yes, ClearHistoryAction(activity))
        builder.b(EmptyDialogAction)
    }
}
