/*
 * On click, hands the menu a deferred action that opens the adjust dialog.
 */
package com.belbezo.yoxinovel.ui.read

import android.view.View

class ReadMenuAdjustClickAction(private val menu: ReadMenu) : (View) -> Unit {

    override fun invoke(view: View) {
        menu.showAction(ReadMenuAdjustDialogAction(menu))
    }

}
