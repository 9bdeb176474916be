/*
 * Keeps one self-reposting Runnable on the main thread that turns the held reading activity to its
 * next page and schedules itself again. The activity is held weakly, so once it is collected the
 * loop stops on its next run. start removes any pending turn before posting, so calling it twice
 * never runs two loops.
 */
package com.belbezo.yoxinovel.ui.read

import android.os.Handler
import android.os.Looper
import com.belbezo.yoxinovel.ui.read.page.delegate.PageDirection
import helper.AppHelpers
import java.lang.ref.WeakReference

/** Turns a page every "autoReadSpeed" seconds while on. */
object AutoPager {
    private val handler = Handler(Looper.getMainLooper())
    private var activity = WeakReference<ReadBookActivity>(null)
    var isRunning = false
        private set

    private val turn = object : Runnable {
        override fun run() {
            // The loop ends when the activity is gone or the page view has no next page.
            val activity = activity.get() ?: return stop()
            if (!activity.binding.pageView.hasNext()) return stop()
            activity.binding.pageView.pageDelegate?.keyTurnPage(PageDirection.NEXT)
            // The delay is read again on every turn, so a speed change takes effect from the next
            // page.
            handler.postDelayed(this, delay(activity))
        }
    }

    fun start(activity: ReadBookActivity) {
        this.activity = WeakReference(activity)
        isRunning = true
        handler.removeCallbacks(turn)
        handler.postDelayed(turn, delay(activity))
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacks(turn)
    }

    /**
     * The stored value is raised to at least 1 before seconds become milliseconds: a stored 0
     * gives 1000 ms, and 5 gives 5000 ms.
     */
    private fun delay(activity: ReadBookActivity): Long = AppHelpers.getPrefInt(activity, 10, "autoReadSpeed").coerceAtLeast(1) * 1000L
}
