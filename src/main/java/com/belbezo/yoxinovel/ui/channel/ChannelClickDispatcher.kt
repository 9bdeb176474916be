/*
 * Wraps a (View) -> Any function as a View.OnClickListener and keeps an integer action code beside
 * it.
 */
package com.belbezo.yoxinovel.ui.channel

import android.view.View

class ChannelClickDispatcher(
    val action: Int,
    val handler: (View) -> Any
) : View.OnClickListener {

    /**
     * Every action value, 0 through 24 and any other through else, leads to the same call: the
     * handler gets the clicked view, and its return value is discarded.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> handler.invoke(view)
            1 -> handler.invoke(view)
            2 -> handler.invoke(view)
            3 -> handler.invoke(view)
            4 -> handler.invoke(view)
            5 -> handler.invoke(view)
            6 -> handler.invoke(view)
            7 -> handler.invoke(view)
            8 -> handler.invoke(view)
            9 -> handler.invoke(view)
            10 -> handler.invoke(view)
            11 -> handler.invoke(view)
            12 -> handler.invoke(view)
            13 -> handler.invoke(view)
            14 -> handler.invoke(view)
            15 -> handler.invoke(view)
            16 -> handler.invoke(view)
            17 -> handler.invoke(view)
            18 -> handler.invoke(view)
            19 -> handler.invoke(view)
            20 -> handler.invoke(view)
            21 -> handler.invoke(view)
            22 -> handler.invoke(view)
            23 -> handler.invoke(view)
            24 -> handler.invoke(view)
            else -> handler.invoke(view)
        }
    }
}
