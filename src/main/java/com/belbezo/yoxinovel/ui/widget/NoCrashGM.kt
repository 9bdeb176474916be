/*
 * Wraps GridLayoutManager so that an inconsistent layout pass is logged instead of thrown.
 */
package com.belbezo.yoxinovel.ui.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A grid layout manager that skips a layout pass which finds its data changed under it. */
class NoCrashGM(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // Only IndexOutOfBoundsException is caught; that pass is abandoned with its stack
            // trace printed, and any other exception still propagates.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
