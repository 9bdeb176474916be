/*
 * Click handler whose invoke returns at once, leaving the view and dialog untouched.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.view.View

class AutoReadNoOpClickListener(
    private val dialog: AutoReadDialog,
) : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
