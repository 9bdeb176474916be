/*
 * Click handler that dismisses the AutoReadDialog it was built with.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.view.View

class AutoReadCancelClickListener(
    private val dialog: AutoReadDialog,
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
