/*
 * Helpers shared by the screen tests. launch starts the book server and then an activity.
 * idleUntil polls the main looper while server answers arrive on other threads. row and texts
 * build on these to reach laid-out rows and the visible text under a view.
 */
package com.belbezo.yoxinovel.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import bookserver.BookServer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts [cls] as its launcher does, with [extras], against the book server replacement. */
fun <A : Activity> launch(cls: Class<A>, vararg extras: Pair<String, Any?>): ActivityController<A> {
    // The server is started before the activity is built, so the activity's first requests can be
    // answered.
    BookServer.start()
    val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtras(bundleOf(*extras))
    // setup() takes the activity through create, start, resume and visible.
    return Robolectric.buildActivity(cls, intent).setup()
}

/** Runs the main looper until [done] holds (requests answer on other threads meanwhile). */
fun idleUntil(what: String, done: () -> Boolean) {
    // Each wait gives up after 60 seconds with an error naming what it waited for.
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        // Advancing the looper clock by 20 ms runs tasks that were posted or delayed. The 10 ms
        // sleep then gives background threads time to deliver their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** The row view at [position], laid out. */
fun RecyclerView.row(position: Int): View {
    // Rows exist only after layout, so it waits until the holder for that position is present.
    idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts the user sees under [view]. */
fun texts(view: View): List<String> = when {
    // A hidden view contributes nothing, and neither do its children. Other views are walked depth
    // first, in child order.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
