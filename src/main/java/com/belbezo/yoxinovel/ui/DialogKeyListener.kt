/*
 * Dialog key listener whose onKey returns false for every key, so it never consumes a key press.
 */
package com.belbezo.yoxinovel.ui

import android.content.DialogInterface
import android.view.KeyEvent

class DialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.action
        }
        return false
    }
}
