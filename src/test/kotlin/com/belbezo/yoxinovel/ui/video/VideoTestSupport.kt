/*
 * Helpers shared by the video tests. They start the local server with prefs that point at it, poll
 * the main looper until background results arrive, and read the URL a player view holds through
 * reflection on the private mUrl field of BaseVideoView.
 */
package com.belbezo.yoxinovel.ui.video

import android.os.Looper
import androidx.preference.PreferenceManager
import bookserver.BookServer
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.doikki.videoplayer.player.BaseVideoView

/** Starts the book server replacement and points the video prefs at it, as its app config would. */
fun videoServer(): String {
    val base = BookServer.start()
    // commit() writes synchronously, so the prefs are in place before any screen reads them.
    prefs().edit().putString("lightConfig_vUrl", base + "video/list").putInt("lightConfig_ob", 1).commit()
    return base
}

fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

/** Runs the main looper until [done] holds (background loads post their results to it). */
fun waitUntil(done: () -> Boolean) {
    // Runs at most 1200 rounds of 25 ms looper time plus 25 ms real sleep, about 30 s of each,
    // before the test fails.
    repeat(1200) {
        // Advances the paused main looper and runs any tasks that fall due, including results that
        // background loads have posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        if (done()) return
        // The real sleep gives background threads time to finish and post their work before the
        // next round.
        Thread.sleep(25)
    }
    fail("condition not reached")
}

/** The URL the player was handed. */
val BaseVideoView<*>.url: String?
    get() = BaseVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(this) as String?
