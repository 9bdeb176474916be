/*
 * A long press hides the menu, passing ReadMenuHideAction, and returns true to consume it.
 */
package com.belbezo.yoxinovel.ui.read

import android.view.View

class ReadMenuBgLongClickAction(private val menu: ReadMenu) : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        menu.hideMenu(ReadMenuHideAction(menu))
        return true
    }
}
