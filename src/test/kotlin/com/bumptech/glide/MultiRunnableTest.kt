/*
 * Checks MultiRunnable, which takes a target and, in most cases, a kind number that selects what
 * to do with it. Each block builds the target from real or minimal library objects, runs the
 * runnable once on the test thread and asserts the visible effect. Kinds that only need to finish
 * quietly, such as 2 and 5, pass just by not throwing. The reference-cleaner kind is the
 * exception: it runs on its own thread and is stopped by interrupting it.
 */
package com.bumptech.glide

import analytics.AnalyticsConfig
import analytics.AnalyticsRuntime
import analytics.AnalyticsUtils
import analytics.BackgroundEvent
import analytics.EngagementTimer
import analytics.Flags
import analytics.RemoteService
import analytics.ServiceManager
import analytics.SessionManager
import appset.AppSetIdStore
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.google.android.gms.internal.consent_sdk.ConsentFormLoadFailureListener
import com.google.android.gms.internal.consent_sdk.ConsentTask
import com.google.android.gms.internal.consent_sdk.zzg
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetInternals
import com.google.android.material.bottomsheet.SettleRunnableState
import com.google.android.material.textfield.TextInputLayout
import keys.Key
import keys.KeyDispatcher
import loadmore.LoadMoreModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reference.ReferenceCleaner
import reference.TrackedReference

@RunWith(RobolectricTestRunner::class)
class MultiRunnableTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun libraryRunnablesRegisterCleanLoadSwallowAndRetouchViews() {
        val added = ArrayList<LifecycleListener>()
        // This lifecycle only records additions, so the registrations can be counted.
        val lifecycle = object : Lifecycle {
            override fun addListener(listener: LifecycleListener) { added.add(listener) }
            override fun removeListener(listener: LifecycleListener) {}
        }
        val manager = RequestManager(Glide.get(app), lifecycle, RequestManagerTreeNode { emptySet() }, app)
        MultiRunnable(manager, 0).run()
        // Two registrations are expected: Glide's RequestManager constructor adds itself once on
        // this thread, and kind 0 adds it again.
        assertEquals(2, added.count { it === manager })

        val cleaner = ReferenceCleaner()
        val ref = TrackedReference(Any(), cleaner.queue)
        // The thread is a daemon, so a cleaner that never stops cannot keep the test JVM alive.
        val cleanerThread = Thread(MultiRunnable(cleaner, 1)).apply { isDaemon = true }
        cleanerThread.start()
        // Enqueues the reference by hand instead of waiting for garbage collection, so the cleaner
        // has exactly one reference to handle.
        ref.enqueue()
        val deadline = System.currentTimeMillis() + 60_000
        // Polls every 10 ms for up to 60 s, because the cleaner works asynchronously on its own
        // thread.
        while (cleaner.cleaned.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf(ref), cleaner.cleaned)
        // An interrupt stops the cleaner.
        cleanerThread.interrupt()
        // The join has a timeout, so a cleaner that ignores the interrupt fails the assertion
        // below instead of hanging the test.
        cleanerThread.join(60_000)
        assertFalse(cleanerThread.isAlive)

        // Passes as long as run() does not throw; no state is checked.
        MultiRunnable(LoadMoreModule(), 2).run()
        // The thrown exception must not escape run(), or the test fails at this line.
        MultiRunnable(Runnable { throw IllegalStateException("swallowed") }, 5).run()
        val text = TextView(app).apply { text = "same" }
        MultiRunnable(text, 4).run()
        // Kind 4 must leave the text exactly as it was.
        assertEquals("same", text.text.toString())
    }

    @Test
    fun materialRunnablesSettleSheetAndClickEndIcon() {
        val behavior = BottomSheetBehavior<TextView>()
        // The sheet starts out settling, and the runnable is marked as posted with the expanded
        // state as its target. Kind 11 must complete the move and clear the posted flag.
        BottomSheetInternals.setStateInternal(behavior, BottomSheetBehavior.STATE_SETTLING)
        val settle = SettleRunnableState(behavior).apply { isPosted = true; targetState = BottomSheetBehavior.STATE_EXPANDED }
        MultiRunnable(settle, 11).run()
        assertFalse(settle.isPosted); assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)

        // Material widgets need a MaterialComponents theme, so the layout gets one through a theme
        // wrapper.
        val layout = TextInputLayout(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light))
        var clicked = false
        // The end-icon mode is set before the listener, so that a custom end icon exists for kind
        // 12 to click.
        layout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        layout.setEndIconOnClickListener { clicked = true }
        MultiRunnable(layout, 12).run()
        assertTrue(clicked)
    }

    @Test
    fun keyDispatchAndAppSetExpiry() {
        val key = Key("k")
        // The single-argument form dispatches the key. The dispatcher keeps every key it
        // dispatches, so only the last one is checked.
        MultiRunnable(key).run()
        assertEquals(key, KeyDispatcher.dispatched.last())
        val store = AppSetIdStore(app)
        // Stores an ID last used 391 days ago (391 × 86,400,000 ms). Running the store must then
        // remove both the ID and its timestamp.
        AppSetIdStore.getPreferences(app).edit().putString("app_set_id", "id")
            .putLong("app_set_id_last_used_time", System.currentTimeMillis() - 391L * 86_400_000L).commit()
        MultiRunnable(store).run()
        assertFalse(AppSetIdStore.getPreferences(app).contains("app_set_id"))
        assertFalse(AppSetIdStore.getPreferences(app).contains("app_set_id_last_used_time"))
    }

    @Test
    fun consentRunnablesFailFormOnceAndRunTask() {
        val loader = com.google.android.gms.internal.consent_sdk.ConsentFormLoader()
        val failures = ArrayList<zzg>()
        loader.failureListener.set(object : ConsentFormLoadFailureListener { override fun onConsentFormLoadFailure(error: zzg) { failures.add(error) } })
        // Kind 7 runs twice, but only one failure, with error code 4, may reach the listener.
        MultiRunnable(loader, 7).run()
        MultiRunnable(loader, 7).run()
        assertEquals(listOf(4), failures.map { it.errorCode })
        val task = ConsentTask()
        MultiRunnable(task, 8).run()
        assertEquals(1, task.runs)
    }

    @Test
    fun analyticsBackgroundRecordsEngagementAndTriggerNeedsEligibility() {
        // Only UPLOAD_ON_BACKGROUND is listed, so the background kind must queue exactly one task
        // on the remote service.
        val config = AnalyticsConfig().apply { enabledFlags.add(Flags.UPLOAD_ON_BACKGROUND) }
        val remote = RemoteService()
        val session = SessionManager(config, ServiceManager(config, remote))
        // 1500 is the elapsed engagement time and 99 the timestamp. Kind 9 must record the 1500,
        // mark the session as backgrounded both in memory and in its preferences, and cancel the
        // engagement timer.
        MultiRunnable(BackgroundEvent(BackgroundEvent.Tracker(session), 1500L, 99L), 9).run()
        assertTrue(session.inBackground); assertTrue(session.preferences.backgrounded.get())
        assertEquals(listOf(1500L), session.engagements)
        assertTrue((session.timers.engagement as EngagementTimer).cancelled)
        assertEquals(1, remote.tasks.size)

        // A fresh AnalyticsUtils reports eligibility 0, so kind 10 must only log the not-eligible
        // warning.
        val runtime = AnalyticsRuntime(AnalyticsUtils(), ServiceManager(config, remote))
        MultiRunnable(runtime, 10).run()
        assertEquals(listOf("registerTrigger called but app not eligible"), runtime.logger.warning.lines)
    }
}
