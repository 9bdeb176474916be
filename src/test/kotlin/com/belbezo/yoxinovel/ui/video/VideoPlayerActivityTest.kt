/*
 * Drives VideoPlayerActivity against the video test server with ShadowMediaPlayer. It checks the
 * starting episode, episode taps, the wrap after the last episode, interstitial and banner ads,
 * the episode panel, leaving the player and the stored history. Completion is simulated by calling
 * onPlayStateChanged, since the shadow streams never end on their own. The saved episode is a
 * zero-based index stored under v_ plus the video id, while episode URLs and labels count from 1.
 */
package com.belbezo.yoxinovel.ui.video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.model.VideoInfo
import com.google.android.gms.ads.AdView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.PlayerUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private lateinit var base: String
    /**
     * This video has twelve episodes, as the wrap test shows: index 11 plays episode 12, and the
     * next completion goes back to episode 1.
     */
    private val video = VideoInfo("v201", "楼下的便利店", 12, 0)

    @Before
    fun setUp() {
        base = videoServer()
        // Every stream is an hour long, so no episode completes by itself during a test.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
    }

    /**
     * Passing null starts the player with no video extra.
     */
    private fun open(info: VideoInfo? = video): VideoPlayerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)
        if (info != null) intent.putExtra("extra_video_info", info)
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
    }

    private fun episodeUrl(n: Int) = base + "video/file/v201/$n.mp4"

    /**
     * Waits until the video view holds the URL of episode n, counted from 1.
     */
    private fun VideoPlayerActivity.awaitUrl(n: Int) = waitUntil { videoView.url == episodeUrl(n) }

    @Test
    fun playsTheFetchedUrlOfTheFirstEpisode() { // titles show in Traditional script by default
        val activity = open()
        activity.awaitUrl(1)
        assertEquals("第1集", activity.findViewById<TextView>(R.id.episode_text)!!.text.toString())
        // The stored title is converted to Traditional script for display.
        assertEquals("樓下的便利店", activity.findViewById<TextView>(R.id.videoTitle)!!.text.toString())
    }

    @Test
    fun resumesAtTheSavedEpisode() {
        // Saved index 4 resumes at episode 5 and selects adapter item 4.
        prefs().edit().putInt("v_v201", 4).commit()
        val activity = open()
        activity.awaitUrl(5)
        assertEquals("第5集", activity.episodeText.text.toString())
        assertEquals(4, activity.adapter.selectedIndex)
    }

    @Test
    fun tappingAnEpisodeCellLoadsThatEpisode() {
        val activity = open()
        activity.awaitUrl(1)
        // Cell 5 loads episode 6 and saves index 5.
        activity.episodeList.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        activity.awaitUrl(6)
        assertEquals(5, activity.adapter.selectedIndex)
        assertEquals(5, prefs().getInt("v_v201", -1))
    }

    @Test
    fun completingTheLastEpisodeWrapsToTheFirst() {
        prefs().edit().putInt("v_v201", 11).commit()
        val activity = open()
        activity.awaitUrl(12)
        // Index 11 is the last episode, so completion goes to index 0 and episode 1.
        activity.onPlayStateChanged(VideoView.STATE_PLAYBACK_COMPLETED)
        activity.awaitUrl(1)
        assertEquals(0, activity.num)
    }

    @Test
    fun anInterstitialShowsEveryNCompletions() {
        // With videoAds set to 2, an interstitial is shown on every second completion, and a new
        // one is loaded after it is dismissed.
        prefs().edit().putInt("lightConfig_videoAds", 2).commit()
        val activity = open()
        activity.awaitUrl(1)
        val first = activity.mInterstitialAd!!
        activity.onPlayStateChanged(VideoView.STATE_PLAYBACK_COMPLETED)
        activity.awaitUrl(2)
        // After one completion the ad loaded at start is still held.
        assertSame(first, activity.mInterstitialAd)
        activity.onPlayStateChanged(VideoView.STATE_PLAYBACK_COMPLETED)
        activity.awaitUrl(3) // loaded when the ad is dismissed
        val second = activity.mInterstitialAd!!
        assertNotSame(first, second)
        activity.onPlayStateChanged(VideoView.STATE_PLAYBACK_COMPLETED)
        // Completions three and four reach the next multiple of 2, so another new ad replaces the
        // second.
        activity.onPlayStateChanged(VideoView.STATE_PLAYBACK_COMPLETED)
        activity.awaitUrl(5)
        assertNotSame(second, activity.mInterstitialAd)
    }

    @Test
    fun theBannerRetriesAFailedLoadAFewTimesOnly() {
        val activity = open()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.adContainer.getChildAt(0) is AdView)
        // After the looper drains, the container holds an AdView and the retry counter has stopped
        // at -2.
        assertEquals(-2, activity.bannerRetries)
    }

    @Test
    fun theEpisodePanelExpandsAndCollapses() {
        val activity = open()
        val panel = activity.findViewById<View>(R.id.bottom_panel)!!
        panel.performClick()
        // 400 ms lets the panel height change finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Expanded, the top panel is 344 dp tall and shows a close icon. Collapsed, it is back to
        // 44 dp.
        assertEquals(PlayerUtils.dp2px(activity, 344f), activity.topPanel.layoutParams.height)
        assertEquals(R.drawable.svg_close_24, shadowOf(activity.iconView.drawable).createdFromResId)
        panel.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(PlayerUtils.dp2px(activity, 44f), activity.topPanel.layoutParams.height)
    }

    @Test
    fun closeAndBackLeaveThePlayer() {
        val closed = open()
        closed.findViewById<View>(R.id.close_button)!!.performClick()
        assertTrue(closed.isFinishing)
        val backed = open()
        backed.onBackPressed()
        assertTrue(backed.isFinishing)
        // Without a video extra, the player finishes at once.
        assertTrue(open(null).isFinishing)
    }

    @Test
    fun theHistoryKeepsTitlesWithQuotes() {
        // The apostrophe, double quotes and backslash test the escaping of the stored history.
        val quoted = VideoInfo("v9", "It's a \"test\" \\ title", 3, 0)
        open(quoted)
        open()
        val history = JSONArray(prefs().getString("v_list_cache1", ""))
        assertEquals(2, history.length())
        // The newest entry comes first: v201, opened second, is at index 0, and the quoted title
        // reads back unchanged at index 1.
        assertEquals("v201", history.getJSONObject(0).getString("id"))
        assertEquals(quoted.title, history.getJSONObject(1).getString("title"))
    }
}
