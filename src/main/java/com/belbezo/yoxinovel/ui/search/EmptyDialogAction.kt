/*
 * A dialog callback with an empty body, used for the no button.
 */
package com.belbezo.yoxinovel.ui.search

import android.content.DialogInterface

object EmptyDialogAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
    }
}
