package com.belbezo.yoxinovel.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseService
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.help.BookContentCache
import com.belbezo.yoxinovel.network.repository.BookRequestHelper
import com.belbezo.yoxinovel.network.repository.fetchChapterContentCall
import database.appDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Downloads a range of chapters of a book into the chapter cache, in the foreground with a
 * progress notification. Start: action "start" with extras "bookId", "start", "end" (chapter
 * indexes, both included); action "stop" ends it.
 */
class CacheBookService : BaseService() {

    /** Chapters asked for and chapters done, per book. */
    class Progress(var requested: Int = 0, var completed: Int = 0)

    companion object {
        var isRun = false

        fun start(context: Context, bookId: String, start: Int, end: Int) {
            val intent = Intent(context, CacheBookService::class.java).setAction("start")
                .putExtra("bookId", bookId).putExtra("start", start).putExtra("end", end)
            ContextCompat.startForegroundService(context, intent)
        }
    }

    val pendingChapters = ConcurrentHashMap<String, CopyOnWriteArraySet<BookChapter>>()
    val completedChapters = ConcurrentHashMap<String, CopyOnWriteArraySet<BookChapter>>()
    val progress = ConcurrentHashMap<String, Progress>()
    val loadingChapterIds: MutableSet<String> = CopyOnWriteArraySet()
    private val books = ConcurrentHashMap<String, Book>()
    var statusText = ""
    val notificationBuilder = lazy {
        if (Build.VERSION.SDK_INT >= 26) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel("cacheBook", getString(R.string.reader_offline_cache), NotificationManager.IMPORTANCE_LOW)
            )
        }
        NotificationCompat.Builder(this, "cacheBook")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(getString(R.string.reader_offline_cache))
            .setOnlyAlertOnce(true)
    }
    val mainHandler = Handler(Looper.getMainLooper())
    val progressRunnable = DispatchRunnable(this, 1)
    private val requestHelper by lazy { BookRequestHelper() }

    /** Chapters pending over all books. */
    val total: Int get() = pendingChapters.values.sumOf { it.size }

    /** Chapters done or being fetched over all books. */
    val completed: Int get() = completedChapters.values.sumOf { it.size } + loadingChapterIds.size

    override fun onCreate() {
        super.onCreate()
        isRun = true
        statusText = getString(R.string.reader_offline_cache)
        startForeground(1144774, notificationBuilder.value.setContentText(statusText).build())
        mainHandler.postDelayed(progressRunnable, 1000L)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "start" -> {
                val bookId = intent.getStringExtra("bookId") ?: return super.onStartCommand(intent, flags, startId)
                val start = intent.getIntExtra("start", 0)
                val end = intent.getIntExtra("end", start)
                launch(Dispatchers.IO) {
                    val book = findBook(bookId) ?: return@launch
                    books[bookId] = book
                    progress.getOrPut(bookId) { Progress() }
                    cacheChapters(bookId, start, end)
                    startCaching(false)
                }
            }
            "stop" -> stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    fun findBook(bookId: String): Book? = books[bookId] ?: appDb.bookDao.getBook(bookId)

    /** Fetches the next pending chapter not yet done nor being fetched. */
    fun startNextChapter() {
        for ((bookId, chapters) in pendingChapters) {
            val done = completedChapters[bookId]
            val chapter = chapters.firstOrNull {
                (done == null || !done.contains(it)) && !loadingChapterIds.contains(it.chapterId)
            } ?: continue
            val book = findBook(bookId) ?: continue
            loadingChapterIds.add(chapter.chapterId)
            launch(Dispatchers.IO) {
                try {
                    if (BookContentCache.isChapterCached(book, chapter)) {
                        saveChapter(book, chapter, com.belbezo.yoxinovel.data.model.ChapterContentResp(0, "", ""))
                    } else {
                        saveChapter(book, chapter, requestHelper.fetchChapterContentCall(book, chapter))
                    }
                    loadingChapterIds.remove(chapter.chapterId)
                } catch (e: Exception) {
                    handleCacheError(this@CacheBookService, chapter, e)
                }
                if (pendingChapters.isEmpty()) mainHandler.post { finishCaching() }
            }
            return
        }
    }

    /** Starts fetching every pending chapter; [resume]: after an error, retry the rest. */
    suspend fun startCaching(resume: Boolean) {
        if (resume) loadingChapterIds.clear()
        repeat(total) {
            if (completed < total) startNextChapter()
        }
        if (pendingChapters.isEmpty()) mainHandler.post { finishCaching() }
    }

    fun notifyProgress(p: Progress, size: Int?, chapterName: String) {
        statusText = "${p.completed}/${size ?: p.requested} $chapterName"
    }

    fun showStatus(text: String) {
        val notification = notificationBuilder.value.setContentText(text).build()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(1144774, notification)
    }

    private fun finishCaching() {
        if (pendingChapters.isNotEmpty()) return
        statusText = getString(R.string.reader_cache_finished)
        showStatus(statusText)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacks(progressRunnable)
        isRun = false
    }
}
