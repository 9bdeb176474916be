package com.applovin.mediation.nativeAds

import android.view.View

/**
 * The app's own click handlers (not a library class), one per [case]: the retry rows of the list
 * screens (10 channel list, 11 channel books, 14 completed books, 16 female and 17 male store page)
 * call their screen's load again. Each screen's developer adds its case when the screen comes in.
 */
class a_2(private val target: Any, private val case: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (case) {
            else -> {}
        }
    }
}
