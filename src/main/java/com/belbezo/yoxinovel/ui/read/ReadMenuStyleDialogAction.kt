/*
 * Opens the read style dialog over the menu's host activity.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.ui.read.config.ReadStyleDialog

class ReadMenuStyleDialogAction(private val menu: ReadMenu) : () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException unless the menu's activity is a ReadBookActivity.
        val activity = menu.activity as ReadBookActivity
        val dialogFragment: BaseDialogFragment = ReadStyleDialog()
        dialogFragment.show(activity.supportFragmentManager, "readStyle")
    }

}
