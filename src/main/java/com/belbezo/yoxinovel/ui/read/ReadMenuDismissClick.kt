package com.belbezo.yoxinovel.ui.read

import android.view.View

class ReadMenuDismissClick(outerMenu: ReadMenu) : (View) -> Unit {
    private val menu = outerMenu

    override fun invoke(view: View) {
        // No after-hide action is passed, unlike the long-click path.
        menu.hideMenu(null)
    }
}
