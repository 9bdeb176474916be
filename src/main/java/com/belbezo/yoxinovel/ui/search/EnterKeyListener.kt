package com.belbezo.yoxinovel.ui.search

import android.view.KeyEvent
import android.view.View

/**
 * Runs a search when Enter is pressed.
 */
class EnterKeyListener(private val activity: SearchActivity) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Enter (down and up) so the field does not get it; the search runs
        // once, on key up. Other keys pass through.
        return if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event?.action == KeyEvent.ACTION_UP) activity.performSearch()
            true
        } else {
            false
        }
    }
}
