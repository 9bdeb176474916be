/*
 * Runs DispatchTask with one kind number at a time and checks the effect of each kind on the
 * objects passed as its two arguments. Several kinds reach static state, such as settings, retry
 * queues and the transport runtime, so tests reset or restore that state around their calls. Kinds
 * that are checked only for running without an exception are grouped at the end of the first test.
 */
package app.task

import android.app.Activity
import android.app.Application
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import androidx.concurrent.futures.ResolvableFuture
import billing.PurchaseHistoryManager
import com.facebook.appevents.cloudbridge.ConversionsRetryState
import com.facebook.login.LoginLogger
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.internal.measurement.FutureHolder
import com.google.android.material.datepicker.DateFormatWatcher
import com.google.android.material.textfield.TextInputLayout
import common.AppSettings
import common.SettingsManager
import common.TaskNode
import common.TaskScheduler
import components.DeferredCollection
import components.DeferredProvider
import concurrent.ThreadConfig
import crash.CrashController
import crash.CrashCore
import indexing.IndexingManager
import inject.ProviderCallback
import inject.ProviderResult
import java.text.SimpleDateFormat
import java.util.TimerTask
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import matching.EditTextWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runtime.TransportImpl
import runtime.TransportRuntime
import sdk.SdkContext
import send.TransportSender
import transport.ContextInfo
import transport.Priority

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DispatchTaskTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun appEventKindsKeepKitMaskRetryQueueAndRunTheirWork() {
        // The stored mask starts at -1, so any rewrite by kind 0 shows.
        val prefs = app.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
        prefs.edit().putInt("kitsBitmask", -1).commit()
        DispatchTask(0, app, EventLogger(app, null)).run()
        assertNotEquals(-1, prefs.getInt("kitsBitmask", -1))

        // The retry queue and count are static, so they are emptied before counting.
        ConversionsRetryState.retryEvents().clear(); ConversionsRetryState.retryCount = 0
        DispatchTask(2, 503, listOf("a")).run()
        DispatchTask(2, 429, listOf("b")).run()
        DispatchTask(2, 200, listOf("c")).run()
        // 503 and 429 queue their events, newest first, raising the count to 2; 200 queues
        // nothing.
        assertEquals(listOf("b", "a"), ConversionsRetryState.retryEvents()); assertEquals(2, ConversionsRetryState.retryCount)
        // At a count of 5, another 503 drops the queue and resets the count.
        ConversionsRetryState.retryCount = 5
        DispatchTask(2, 503, listOf("d")).run()
        assertTrue(ConversionsRetryState.retryEvents().isEmpty()); assertEquals(0, ConversionsRetryState.retryCount)

        var queried = false
        DispatchTask(6, PurchaseHistoryManager(), Runnable { queried = true }).run()
        assertTrue(queried)
        // The kinds below need only run without throwing; the SDK context is set before them.
        SdkContext.appContext = app
        DispatchTask(1, EditText(app), EditTextWatcher()).run()
        DispatchTask(3, "fb_event", Bundle()).run()
        DispatchTask(7, "app-id", AppEvent()).run()
        DispatchTask(8, null, null).run()
        DispatchTask(10, LoginLogger(EventLogger(app, null)), Bundle()).run()
    }

    @Test
    fun viewIndexingRestartsTimerAndSendsChangedTree() {
        // lastHash starts non-null so that the reset by kind 4 shows.
        val manager = IndexingManager().apply { lastHash = "old" }
        DispatchTask(4, manager, object : TimerTask() { override fun run() {} }).run()
        assertNull(manager.lastHash)
        // Kind 4 leaves a timer set; !! fails when it did not, and cancelling keeps the timer from
        // firing after the test.
        manager.timer!!.cancel()
        DispatchTask(5, "tree", manager).run()
        // The hash for "tree" is pinned, so a change in how the tree is hashed fails here.
        assertEquals("c0af77cf8294ff93a5cdb2963ca9f038", manager.lastHash)
    }

    @Test
    fun loginButtonShowsTooltipOnlyWhenVisible() {
        val button = LoginButton(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Settings are static; the last line sets them back to null for other tests.
        SettingsManager.settings = AppSettings().apply { nuxEnabled = true; nuxContent = "Hi" }
        DispatchTask(11, "app-id", button).run()
        // The tooltip is applied by a task posted to the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Hi", button.toolTipText)
        button.visibility = View.GONE
        DispatchTask(12, button, AppSettings().apply { nuxEnabled = true; nuxContent = "Bye" }).run()
        // A hidden button keeps its old tooltip text.
        assertEquals("Hi", button.toolTipText)
        SettingsManager.settings = null
    }

    @Test
    fun componentKindsRunNodesProvideOnceAndCompleteFutures() {
        var finished: TaskNode? = null
        val node = TaskNode(Runnable {})
        // Kind 9 runs the node, then reports that same node as finished.
        DispatchTask(9, node, object : TaskScheduler { override fun onNodeFinished(node: TaskNode) { finished = node } }).run()
        assertSame(node, finished)

        var resolved: Any? = null
        val provider = DeferredProvider<Any?>(ProviderCallback { resolved = it.get() })
        DispatchTask(21, provider, ProviderResult<Any?> { "v" }).run()
        assertEquals("v", resolved)
        // A provider takes one result; a second throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { DispatchTask(21, provider, ProviderResult<Any?> { "w" }).run() }

        val set = DeferredCollection<Any?>()
        DispatchTask(22, set, ProviderResult<Any?> { 1 }).run()
        // Before the set is resolved, values wait in pending.
        assertEquals(1, set.pending.size)
        set.resolved = HashSet()
        DispatchTask(22, set, ProviderResult<Any?> { 2 }).run()
        // Once resolved exists, values go straight into it.
        assertEquals(setOf<Any?>(2), set.resolved)

        var ran = false
        // Kind 24 runs the runnable with the given thread configuration.
        DispatchTask(24, ThreadConfig(10, null), Runnable { ran = true }).run()
        assertTrue(ran)
        val future = ResolvableFuture.create<Any?>()
        DispatchTask(25, Callable { 5 }, FutureHolder(future)).run()
        // Kind 25 completes the future with the callable's value.
        assertEquals(5, future.get())
        val failed = ResolvableFuture.create<Any?>()
        DispatchTask(25, Callable { throw java.io.IOException("x") }, FutureHolder(failed)).run()
        // A throwing callable still completes the future; only isDone is checked.
        assertTrue(failed.isDone)
    }

    @Test
    fun crashlyticsKindsSetSessionAndRecordNonFatalInSeconds() {
        val controller = CrashController()
        DispatchTask(26, controller, "s1").run()
        // Kind 26 makes the string the current session.
        assertEquals("s1", controller.currentSessionId())
        val error = RuntimeException("x")
        DispatchTask(27, CrashCore(controller), error).run()
        val event = controller.sessionReporter.events.single()
        // Event fields by position: the throwable, the session id and the string "error".
        assertSame(error, event[0]); assertEquals("s1", event[2]); assertEquals("error", event[3])
        // The timestamp is in seconds; a value in milliseconds would exceed now / 1000.
        assertTrue(event[4] as Long <= System.currentTimeMillis() / 1000)
    }

    @Test
    fun transportKindsFinishJobAndForceHighestUpload() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        // allocateInstance makes a JobParameters without running a constructor, since
        // JobParameters offers no public one.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val params = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JobParameters::class.java)
        DispatchTask(13, service, params).run()
        // Kind 13 must report the job as finished to the service.
        assertTrue(shadowOf(service).isJobFinished)

        val latch = CountDownLatch(2)
        DispatchTask(28, TransportSender(TransportImpl(ContextInfo("cct", Priority.DEFAULT, null))), latch).run()
        // Sending through a transport forces the upload to HIGHEST priority.
        assertEquals(Priority.HIGHEST, TransportRuntime.getInstance().uploader.requests.last().priority)
        DispatchTask(28, TransportSender("not a transport"), latch).run()
        // The latch starts at 2 and must reach 0, so both the transport path and the non-transport
        // path count it down.
        assertEquals(0, latch.count)
    }

    @Test
    fun playerKindsReachTheirListeners() {
        val seen = ArrayList<Any>()
        val audio = AudioRendererEventListener.EventDispatcher(object : AudioRendererEventListener {
            override fun onAudioDecoderReleased(decoderName: String) { seen.add(decoderName) }
        })
        val video = VideoRendererEventListener.EventDispatcher(object : VideoRendererEventListener {
            override fun onVideoSizeChanged(videoSize: VideoSize) { seen.add(videoSize) }
            override fun onVideoDecoderReleased(decoderName: String) { seen.add(decoderName) }
            override fun onVideoCodecError(videoCodecError: Exception) { seen.add(videoCodecError) }
        })
        val size = VideoSize(16, 9)
        val error = Exception("codec")
        DispatchTask(14, audio, "aac").run()
        DispatchTask(15, NetworkTypeObserver().apply { networkType = 2 }, NetworkTypeObserver.Listener { seen.add(it) }).run()
        DispatchTask(16, video, size).run()
        DispatchTask(17, video, "h264").run()
        DispatchTask(18, video, error).run()
        // The order shows that kinds 14 to 18 each reached their callback once, in call order.
        assertEquals(listOf("aac", 2, size, "h264", error), seen)
        val view = SphericalGLSurfaceView(app)
        val texture = SurfaceTexture(0)
        DispatchTask(19, view, texture).run()
        // Kind 19 hands the texture to the view.
        assertSame(texture, view.surfaceTexture)
    }

    @Test
    fun datePickerKindShowsInvalidFormatErrorWithExample() {
        val layout = TextInputLayout(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light))
        var invalid = false
        val watcher = object : DateFormatWatcher(layout, SimpleDateFormat("MM/dd/yyyy")) { override fun onInvalidDate() { invalid = true } }
        DispatchTask(20, watcher, "MM DD").run()
        assertTrue(layout.error.toString().contains("MM\u00a0DD"))
        // The watcher's onInvalidDate hook is called too.
        assertTrue(invalid)
    }

    @Test
    fun otherKindsRunTaskThenReleaseLatch() {
        val latch = CountDownLatch(1)
        var ran = false
        // Kind 23 runs the task, then counts the latch down to release any waiter.
        DispatchTask(23, Runnable { ran = true }, latch).run()
        assertTrue(ran); assertEquals(0, latch.count)
    }
}
