/*
 * Click handler that closes its AutoReadDialog by calling dismiss on each click.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.view.View

class AutoReadDismissClickListener(
    private val dialog: AutoReadDialog,
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
