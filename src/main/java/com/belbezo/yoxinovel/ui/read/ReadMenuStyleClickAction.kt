/*
 * On click, hands the menu a deferred action that opens the style dialog.
 */
package com.belbezo.yoxinovel.ui.read

import android.view.View

class ReadMenuStyleClickAction(private val menu: ReadMenu) : (View) -> Unit {

    override fun invoke(view: View) {
        menu.showAction(ReadMenuStyleDialogAction(menu))
    }

}
