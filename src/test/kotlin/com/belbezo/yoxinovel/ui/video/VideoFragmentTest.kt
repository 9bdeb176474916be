/*
 * Shows the video fragment alone in a plain FragmentActivity against the video test server and
 * checks its tabs. It covers the featured tab's category rows and their cache, a category tab's
 * grid and the history tab, which reads the preferences without a load. It also checks that cells
 * in the grid and in featured rows start VideoPlayerActivity with the tapped VideoInfo.
 */
package com.belbezo.yoxinovel.ui.video

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.model.VideoInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {
    @Before
    fun setUp() {
        // Each test starts the video server before the fragment loads anything.
        videoServer()
    }

    private fun show(): VideoFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VideoFragment()
        // commitNow attaches the fragment at once, so its views can be read right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun theFeaturedTabShowsCategoryRowsFromTheServer() {
        val fragment = show()
        // The loading bar turning GONE marks the end of the load.
        waitUntil { fragment.loadingBar.visibility == View.GONE }
        assertEquals(listOf("都市", "古装", "悬疑", "喜剧"), fragment.categoryList.map { it.title })
        assertEquals(listOf("v201", "v202"), fragment.categoryList[0].videos!!.map { it.id })
        // The featured response is cached under v_list_cache6, and its data array holds the four
        // categories.
        assertEquals(4, JSONObject(prefs().getString("v_list_cache6", "")).getJSONArray("data").length())
        assertEquals(View.VISIBLE, fragment.exploreRecycler.visibility)
    }

    @Test
    fun aCategoryTabShowsItsVideosInTheGrid() {
        val fragment = show()
        fragment.categoryTab4.performClick()
        waitUntil { fragment.loadingBar.visibility == View.GONE }
        assertEquals(listOf("第七个房间", "雾中灯塔"), fragment.videoList.map { it.title })
        assertEquals(View.VISIBLE, fragment.videoRecycler.visibility)
    }

    @Test
    fun theHistoryTabShowsTheCachedHistoryOnly() {
        // The history goes into the cache as the list's string form. The title with an apostrophe
        // checks that this form is read back intact.
        val history = listOf(VideoInfo("v301", "青石巷", 20, 0), VideoInfo("v9", "It's", 2, 0))
        prefs().edit().putString("v_list_cache1", history.toString()).commit()
        val fragment = show()
        fragment.categoryTab0.performClick()
        assertEquals(listOf("青石巷", "It's"), fragment.videoList.map { it.title })
        // The history tab fills from the preferences only, so the loading bar is never shown.
        assertEquals(View.GONE, fragment.loadingBar.visibility)
    }

    @Test
    fun tappingAGridCellOpensThePlayer() {
        val fragment = show()
        fragment.categoryTab2.performClick()
        // Waits for both the data and a bound view holder at position 1, because binding follows
        // the data.
        waitUntil { fragment.videoList.isNotEmpty() && fragment.videoRecycler.findViewHolderForAdapterPosition(1) != null }
        fragment.videoRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("v202", started.getParcelableExtra<VideoInfo>("extra_video_info")!!.id)
    }

    @Test
    fun tappingAVideoInAFeaturedRowOpensThePlayer() {
        val fragment = show()
        // Position 1 of the featured list holds a row whose nested list starts with v301. The
        // nested list binds separately, so the test waits for it too.
        waitUntil { fragment.exploreRecycler.findViewHolderForAdapterPosition(1) != null }
        val row = fragment.exploreRecycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.recycler_video)!!
        waitUntil { row.findViewHolderForAdapterPosition(0) != null }
        row.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("v301", started.getParcelableExtra<VideoInfo>("extra_video_info")!!.id)
    }
}
