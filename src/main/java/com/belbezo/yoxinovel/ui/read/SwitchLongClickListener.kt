/*
 * Forwards every long click to the callback whatever the kind is; the callback's result decides
 * whether the event is consumed.
 */
package com.belbezo.yoxinovel.ui.read

import android.view.View

class SwitchLongClickListener(
    private val kind: Int,
    private val callback: (View) -> Boolean
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> return callback(view)
            1 -> return callback(view)
            else -> return callback(view)
        }
    }
}
