/*
 * A click hides the menu with no follow-up action.
 */
package com.belbezo.yoxinovel.ui.read

import android.view.View

class ReadMenuDismissClick(private val menu: ReadMenu) : (View) -> Unit {

    override fun invoke(view: View) {
        menu.hideMenu(null)
    }
}
