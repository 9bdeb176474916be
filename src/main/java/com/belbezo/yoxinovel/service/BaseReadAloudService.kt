/*
 * Holds the state that every read-aloud engine shares: the chapter's paragraphs, the paragraph
 * being read and its character offset. Subclasses turn this state into sound in play. A play
 * action rebuilds the paragraphs from ReadBook's current chapter and chooses the first paragraph.
 * Pause and resume only set the flag and post the state here, and subclasses also stop or restart
 * the audio. The static flags are true or false from onCreate to onDestroy, and ReadBook reads
 * them to decide whether to keep reading after a chapter change.
 */
package com.belbezo.yoxinovel.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseService
import com.belbezo.yoxinovel.service.help.ReadBook
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Reads the current chapter aloud paragraph by paragraph, from the paragraph that holds the
 * current page's first character. Posts "aloud_state" (0 stopped, 1 playing, 3 paused) and,
 * as each paragraph starts, "ttsStart" with its character offset in the chapter.
 * Actions: play, pause, resume, stop, setTimer (extra "minute"). Media buttons reach it through
 * its media session.
 */
abstract class BaseReadAloudService : BaseService() {

    companion object {
        @JvmStatic
        var isRun = false
        @JvmStatic
        var pause = true
        /** Stop reading when the main screen is left with back. */
        @JvmStatic
        var finishOnBack = true
        /**
         * Reads and writes the same fields as isRun and pause, so either name sees the same value.
         */
        var isRunning: Boolean
            get() = isRun
            set(value) {
                isRun = value
            }
        var isPaused: Boolean
            get() = pause
            set(value) {
                pause = value
            }
        /**
         * Differs from the id CacheBookService uses, so the two services' notifications do not
         * replace each other.
         */
        const val NOTIFICATION_ID = 1144775
    }

    val handler = Handler(Looper.getMainLooper())
    /** The paragraphs of the chapter (the title first). */
    var paragraphs: List<String> = emptyList()
    /** The paragraph being read. */
    var index = 0
    /** Character offset of paragraph [index] in the chapter. */
    var corOffset = 0
    var timeMinute = 0
    /**
     * A single instance, so setTimer can remove the earlier post before it schedules a new one.
     */
    private val stopRunnable = IndexedRunnable(this, 0)
    lateinit var mediaSession: MediaSessionCompat

    override fun onCreate() {
        super.onCreate()
        isRun = true
        pause = false
        mediaSession = MediaSessionCompat(this, "readAloud")
        mediaSession.setCallback(MediaSessionCallback(this))
        mediaSession.isActive = true
        // ReadAloud starts the service with startForegroundService, so it must go to the
        // foreground here, before any action is handled.
        startForeground(NOTIFICATION_ID, notification(getString(R.string.read_aloud)))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "play" -> newReadAloud()
            "pause" -> pauseReadAloud()
            "resume" -> resumeReadAloud()
            "stop" -> stopReading()
            "setTimer" -> setTimer(intent.getIntExtra("minute", 0))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /** Takes the chapter text and position from ReadBook and starts reading. */
    private fun newReadAloud() {
        // Without a laid-out current chapter there is nothing to read, so the service stops.
        val chapter = ReadBook.curTextChapter ?: return stopReading()
        // The pages are joined back into the chapter text and split at line breaks. A trailing
        // line break would leave an empty last item, which is dropped. For example, "T\nab\ncde\n"
        // gives ["T", "ab", "cde"].
        paragraphs = chapter.pages.joinToString("") { it.text }.split("\n").let {
            if (it.lastOrNull() == "") it.dropLast(1) else it
        }
        val start = chapter.getReadLength(ReadBook.durPageIndex)
        index = 0
        corOffset = 0
        // Skips whole paragraphs while the next one still starts at or before start, and each
        // paragraph counts its length plus one for the line break. With start 5 and ["T", "ab",
        // "cde"], the offset goes 0 → 2 → 5 and index ends at 2. The size - 1 bound keeps index on
        // a real paragraph even when start is past the end.
        while (index < paragraphs.size - 1 && corOffset + paragraphs[index].length + 1 <= start) {
            corOffset += paragraphs[index].length + 1
            index++
        }
        // Cleared before play, because every play implementation returns early while pause is set.
        pause = false
        upState(1)
        play()
    }

    /** Starts reading paragraph [index]. */
    abstract fun play()

    open fun pauseReadAloud() {
        pause = true
        upState(3)
    }

    open fun resumeReadAloud() {
        pause = false
        upState(1)
    }

    /** The paragraph at [index] has begun. */
    fun onParagraphStart() {
        LiveEventBus.get<Int>("ttsStart").post(corOffset)
    }

    fun setTimer(minute: Int) {
        timeMinute = minute
        handler.removeCallbacks(stopRunnable)
        // Multiplying by a Long literal makes the product a Long, so large minute values do not
        // overflow Int. For example, 30 gives 1,800,000 ms. A value of 0 or below only cancels the
        // earlier post.
        if (minute > 0) handler.postDelayed(stopRunnable, minute * 60_000L)
    }

    fun stopReading() {
        // Cleanup happens in onDestroy, which stopSelf brings about.
        stopSelf()
    }

    fun upState(state: Int) {
        LiveEventBus.get<Int>("aloud_state").post(state)
    }

    private fun notification(text: String) = NotificationCompat.Builder(this, "readAloud")
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(ReadBook.book?.bookName ?: getString(R.string.read_aloud))
        .setContentText(text)
        .build().also {
            // The channel is created after build() and before startForeground posts the
            // notification, so it exists in time on API 26 and later.
            if (Build.VERSION.SDK_INT >= 26) {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel("readAloud", getString(R.string.read_aloud), NotificationManager.IMPORTANCE_LOW)
                )
            }
        }

    /**
     * Resets the static flags and posts state 0, so ReadBook stops reading on chapter changes.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(stopRunnable)
        mediaSession.release()
        isRun = false
        pause = true
        upState(0)
    }
}
