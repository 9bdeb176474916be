/*
 * On each click, opens a new ReadAloudConfigDialog in the AutoReadDialog's child fragment manager,
 * tagged readAloudConfigDialog.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.view.View

class AutoReadReadAloudClickListener(
    private val dialog: AutoReadDialog,
) : (View) -> Unit {
    override fun invoke(view: View) {
        ReadAloudConfigDialog().show(dialog.childFragmentManager, "readAloudConfigDialog")
    }
}
