/*
 * Drives the app's main screen end to end against a local book server. Once the fetched config
 * turns the video tab on, the test opens the tab, waits for the category rows to load, taps the
 * first video of the first row and checks the URL the player receives. Every step waits through
 * waitUntil, because the lists fill from background loads that post to the main looper.
 */
package com.belbezo.yoxinovel.ui.video

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import bookserver.BookServer
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class VideoTabTest {

    @Test
    fun theConfigTurnsTheVideoTabOnAndATapPlaysTheFetchedUrl() {
        val base = BookServer.start()
        // Gives every media source a one-hour duration and no preparation delay, so Robolectric's
        // shadowed media player has media info for whatever URL it is given.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        waitUntil { main.hasVideoTab }
        nav.selectedItemId = main.videoMenuId
        // The video fragment is looked up at index 2 of fragmentCache. Waiting for a non-empty
        // categoryList confirms that its first load has arrived.
        waitUntil { main.fragmentCache[2] is VideoFragment && (main.fragmentCache[2] as VideoFragment).categoryList.isNotEmpty() }
        val fragment = main.fragmentCache[2] as VideoFragment
        waitUntil { fragment.exploreRecycler.findViewHolderForAdapterPosition(0) != null }
        // The explore list's first row holds a nested RecyclerView with id recycler_video, and the
        // first item of that row is the one tapped.
        val row = fragment.exploreRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_video)!!
        waitUntil { row.findViewHolderForAdapterPosition(0) != null }
        row.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Under Robolectric the click only records the intent without launching anything, so the
        // player activity is built by hand from that intent.
        val started: Intent = shadowOf(main).nextStartedActivity
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup().get()
        // The expected URL is the server base with the file path appended directly, which shows
        // that the tap passed the fetched address through unchanged.
        waitUntil { player.videoView.url == base + "video/file/v201/1.mp4" }
    }
}
