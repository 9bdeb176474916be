/*
 * Runnable that makes a TextDialog's dialog cancelable for any mode, and does nothing when that
 * dialog is null.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

class CancelableEnablerRunnable(
    val dialog: TextDialog,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> dialog.dialog?.setCancelable(true)
            else -> dialog.dialog?.setCancelable(true)
        }
    }
}
