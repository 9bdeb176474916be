/*
 * Runs one of a dozen unrelated actions on a single subject, picked by kind when the runnable
 * runs, so one class can be posted wherever a runnable is needed. The subject and kind are fixed
 * at construction, and run() casts the subject afresh in each case. The secondary constructors fix
 * the kind for the two subject types they take. Every other pairing depends on the caller choosing
 * the matching kind. The analytics cases call checkOnWorkerThread on their managers before using
 * them.
 */
package com.bumptech.glide

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.customview.widget.ViewDragHelper

import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.gms.internal.consent_sdk.zzg

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetInternals
import com.google.android.material.bottomsheet.SettleRunnableState
import com.google.android.material.textfield.TextInputLayout

import com.belbezo.yoxinovel.ui.channel.BookListLoadMoreListener

import analytics.AnalyticsRuntime
import analytics.BackgroundEvent
import analytics.EngagementTimer
import analytics.Flags
import analytics.ServiceTask
import analytics.SessionManager
import analytics.TriggerTask

import appset.AppSetIdStore
import guard.CrashGuard
import keys.Key
import keys.KeyDispatcher
import loadmore.LoadMoreModule
import reference.ReferenceCleaner
import reference.TrackedReference

/**
 * Runnable that performs one of several actions on subject, chosen by kind. Each case casts subject to the type
 * it expects, so pairing a value of kind with the wrong kind of subject throws ClassCastException.
 */
class MultiRunnable(
    @JvmField val subject: Any?,
    // Selects which action run() performs.
    @JvmField val kind: Int
) : Runnable {

    /**
     * Pins the action to case 6, the app set ID expiry check.
     */
    constructor(store: AppSetIdStore) : this(store, 6)

    /**
     * Pins the action to case 3, the guarded key dispatch.
     */
    constructor(key: Key) : this(key, 3)

    /**
     * Any exception a branch does not catch itself propagates to whatever thread is running this
     * runnable.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val target = subject as RequestManager
                // The request manager registers itself as a listener on its own lifecycle, so it
                // is told of lifecycle events from then on.
                target.lifecycle.addListener(target)
            }
            1 -> {
                // This case turns the calling thread into the cleaner's dedicated loop. It returns
                // only on interrupt, so it must run on a thread of its own.
                val cleaner = subject as ReferenceCleaner
                // remove() blocks until a reference is enqueued; an interrupt ends the loop.
                while (true) {
                    try {
                        while (true) {
                            // An exception from cleanUp, or a queued reference that is not a
                            // TrackedReference, propagates out of run() and ends the loop.
                            cleaner.cleanUp(cleaner.queue.remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        // Catching InterruptedException clears the thread's interrupt flag, so it
                        // is set again here before the cleaner stops.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            2 -> {
                val listener = (subject as LoadMoreModule).listener
                // With no listener nothing happens. A listener of any other type throws on the
                // cast.
                if (listener != null) {
                    (listener as BookListLoadMoreListener).onLoadMore()
                }
            }
            3 -> {
                // Dispatch is skipped while CrashGuard reports a crash for this runnable. Any
                // Throwable from dispatch goes to CrashGuard instead of the calling thread.
                if (!CrashGuard.isCrashing(this)) {
                    try {
                        // The cast sits inside the try, so a subject that is not a Key is also
                        // handed to CrashGuard instead of being thrown.
                        KeyDispatcher.dispatch(subject as Key)
                    } catch (throwable: Throwable) {
                        CrashGuard.handleThrowable(this, throwable)
                    }
                }
            }
            5 -> {
                // Exceptions from the wrapped runnable stop here. Errors still propagate.
                try {
                    (subject as Runnable).run()
                } catch (exception: Exception) {
                    Log.isLoggable(Logging.getTag("Executor"), Log.ERROR)
                }
            }
            6 -> {
                // Example: last used at 1,000,000,000,000 ms gives an expiry of 1,033,696,000,000
                // ms, and the ID is cleared only once the clock passes that.
                val lastUsed = AppSetIdStore.getPreferences((subject as AppSetIdStore).context)
                    .getLong("app_set_id_last_used_time", -1L)
                // The app set ID expires 390 days after it was last used.
                val expiry = if (lastUsed != -1L) lastUsed + 33696000000L else -1L
                // -1 marks a missing timestamp, so an ID that was never used is not cleared here.
                // The offset is 390 × 86,400,000 ms per day = 33,696,000,000 ms.
                if (expiry != -1L && System.currentTimeMillis() > expiry) {
                    // The ID and its timestamp are removed in two separate commits, so a failure
                    // of one does not stop the other.
                    val context: Context = subject.context
                    // commit() writes synchronously and returns false on failure. The second
                    // removal is attempted whether or not the first one succeeds.
                    if (!AppSetIdStore.getPreferences(context).edit().remove("app_set_id").commit()) {
                        val packageName = "${context.packageName}"
                        if (packageName.length != 0) {
                            // Message is built but not logged.
                            "Failed to clear app set ID generated for App $packageName"
                        }
                    }
                    // The last-used time is removed from the private file app_set_id_storage,
                    // which is opened directly here rather than through
                    // AppSetIdStore.getPreferences.
                    if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit()
                            .remove("app_set_id_last_used_time").commit()
                    ) {
                        val packageName = "${context.packageName}"
                        if (packageName.length != 0) {
                            // Message is built but not logged.
                            "Failed to clear app set ID last used time for App $packageName"
                        }
                    }
                }
            }
            7 -> {
                // The error is built before the listener is checked, so it is created even when no
                // listener is waiting.
                val error = zzg(4, "Web view timed out.")
                // getAndSet(null) takes the listener and clears it in one step. Only one caller
                // can obtain it, so the failure is delivered at most once.
                val listener = (subject as com.google.android.gms.internal.consent_sdk.ConsentFormLoader).failureListener
                    .getAndSet(null) as com.google.android.gms.internal.consent_sdk.ConsentFormLoadFailureListener?
                if (listener != null) {
                    listener.onConsentFormLoadFailure(error.zza())
                }
            }
            // The consent task runs on this runnable's thread, and any exception it throws
            // propagates.
            8 -> (subject as com.google.android.gms.internal.consent_sdk.ConsentTask).run()
            // The background state is marked in preferences and on the manager before any
            // engagement is recorded.
            9 -> {
                // The event carries the tracker, the elapsed time and the timestamp used below.
                val event = subject as BackgroundEvent
                val tracker = event.tracker
                (tracker.sessionManager as SessionManager).checkOnWorkerThread()
                tracker.sessionManager.getLogger().debug.log("Application going to the background")
                // The backgrounded flag is set first in the stored preferences and then in memory
                // on the manager. Both happen before the disabled check, so they are set even when
                // the config is disabled.
                tracker.sessionManager.getPreferences().backgrounded.set(true)
                val manager = tracker.sessionManager
                manager.checkOnWorkerThread()
                manager.inBackground = true
                // With the config disabled, no engagement is recorded and the timer is left
                // running, but the timestamp log and the upload check below still run.
                if (!tracker.sessionManager.getConfig().isDisabled()) {
                    val recordFirst = tracker.sessionManager.getConfig()
                        .isEnabled(null, Flags.RECORD_BEFORE_CANCEL)
                    val elapsedTime = event.elapsedTime
                    // RECORD_BEFORE_CANCEL decides whether engagement is recorded before or after
                    // the engagement timer is cancelled.
                    if (recordFirst) {
                        tracker.sessionManager.recordEngagement(elapsedTime, false, false)
                        (tracker.sessionManager.timers.engagement as EngagementTimer).cancel()
                    } else {
                        (tracker.sessionManager.timers.engagement as EngagementTimer).cancel()
                        tracker.sessionManager.recordEngagement(elapsedTime, false, false)
                    }
                }
                val logger = tracker.sessionManager.getLogger()
                val timestamp = event.timestamp
                logger.verbose.logValue(timestamp, "Application backgrounded at: timestamp_millis")
                val config = tracker.sessionManager.getConfig()
                val uploadFlag = Flags.UPLOAD_ON_BACKGROUND
                // Upload on background must be enabled in the session manager's config and then
                // again in the service manager's config.
                if (config.isEnabled(null, uploadFlag)) {
                    val serviceManager = tracker.sessionManager.getServiceManager()
                    serviceManager.checkOnWorkerThread()
                    serviceManager.checkInitialized()
                    if (serviceManager.getConfig().isEnabled(null, uploadFlag)) {
                        val service = serviceManager.getRemoteService()
                        service.checkOnWorkerThread()
                        service.checkInitialized()
                        // Upload on background needs a local service, or a remote one reporting
                        // version 242600 or higher.
                        if (!service.isRemote() || service.getUtils().getVersion() >= 242600) {
                            // Example: a remote service reporting 242599 skips the upload, one
                            // reporting 242600 goes ahead, and a local service goes ahead whatever
                            // its version. The service is fetched and checked again before the
                            // request is built.
                            val remoteService = serviceManager.getRemoteService()
                            remoteService.checkOnWorkerThread()
                            remoteService.checkInitialized()
                            val request = remoteService.createRequest(true)
                            // The request, created with true, is handed to runOnService wrapped in
                            // a ServiceTask.
                            remoteService.runOnService(ServiceTask(remoteService, request, 2))
                        }
                    }
                }
            }
            10 -> {
                val runtime = subject as AnalyticsRuntime
                val utils = runtime.utils
                // Each of utils, the service manager and the logger passes its static check just
                // before it is used.
                AnalyticsRuntime.checkUtils(utils)
                utils.checkOnWorkerThread()
                // Only an eligibility of exactly 1 starts the trigger task, on a new thread. Any
                // other value only logs a warning.
                if (utils.getEligibility() == 1L) {
                    val serviceManager = runtime.serviceManager
                    AnalyticsRuntime.checkServiceManager(serviceManager)
                    val task = TriggerTask(serviceManager, 3)
                    // Each eligible run starts another unpooled thread, and run() returns without
                    // waiting for it.
                    Thread(task).start()
                } else {
                    val logger = runtime.logger
                    AnalyticsRuntime.checkLogger(logger)
                    logger.warning.log("registerTrigger called but app not eligible")
                }
            }
            11 -> {
                val settle = subject as SettleRunnableState
                // isPosted is cleared before any other step in this case.
                settle.isPosted = false
                // A null drag helper goes straight to the else branch, the same as a helper that
                // has finished settling.
                val helper: ViewDragHelper? = BottomSheetInternals.dragHelper(settle.behavior as BottomSheetBehavior<*>)
                // While continueSettling(true) reports the drag is still settling, continueSettlingToState
                // runs again. Otherwise setStateInternal runs only when the state is 2.
                if (helper != null && helper.continueSettling(true)) {
                    val runnable = subject as SettleRunnableState
                    // Settling continues toward the same target state the runnable already holds.
                    runnable.continueSettlingToState(runnable.targetState)
                } else {
                    val runnable = subject as SettleRunnableState
                    val behavior = runnable.behavior as BottomSheetBehavior<*>
                    // If the sheet has left the settling state in the meantime, the target state
                    // is not applied.
                    if (behavior.state == BottomSheetBehavior.STATE_SETTLING) {
                        BottomSheetInternals.setStateInternal(behavior, runnable.targetState)
                    }
                }
            }
            12 -> {
                // The layout must contain the end icon view, or the null lookup fails when it is
                // assigned to the non-null View.
                val view: View = (subject as TextInputLayout).findViewById(com.google.android.material.R.id.text_input_end_icon)
                view.performClick()
                // Drawables jump straight to their new state after the click instead of animating.
                view.jumpDrawablesToCurrentState()
            }
            else -> {
                // Case 4 and any unlisted value of kind land here. Setting the text to itself makes
                // the view process it again.
                val textView = subject as TextView
                textView.text = textView.text
            }
        }
    }
}
